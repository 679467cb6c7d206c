// Stand-in for WeChat's shared web page (old SDK package, not served here).
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
