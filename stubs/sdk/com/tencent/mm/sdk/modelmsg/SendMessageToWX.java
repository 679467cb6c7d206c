// Stand-in for WeChat's share request (old SDK package, not served here).
package com.tencent.mm.sdk.modelmsg;

public final class SendMessageToWX {
    public static class Req {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
