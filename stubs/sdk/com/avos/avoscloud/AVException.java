// Stand-in for LeanCloud's error type (not served here; the stand-in saves never fail).
package com.avos.avoscloud;

public class AVException extends Exception {
}
