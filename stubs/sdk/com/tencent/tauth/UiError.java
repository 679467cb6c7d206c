// Stand-in for QQ SDK's error (not served here; the stand-in shares never fail).
package com.tencent.tauth;

public class UiError {
}
