// Stand-in for WeChat's API handle (old SDK package, not served; no WeChat app here): records each request and accepts it.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

public class IWXAPI {
    public static final List<SendMessageToWX.Req> SENT = new ArrayList<>();
    private String appId;

    IWXAPI(String appId) {
        this.appId = appId;
    }

    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    public boolean isWXAppInstalled() {
        return true;
    }

    public boolean sendReq(SendMessageToWX.Req req) {
        SENT.add(req);
        return true;
    }
}
