/*
 * Builds share messages for a carpool trip and sends them to WeChat or QQ through the Tencent
 * SDKs. Callers fill a ShareBean, whose zoom picks chat versus timeline or Qzone and whose id
 * forms the shared link. The WX methods create and register their own API object on each call,
 * while the Tencent methods rely on mTencent set earlier by regisstTencent. The static format
 * methods build the description text from a time and two places.
 */
package com.dalraro.pinche.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.dalraro.pinche.R;
import com.dalraro.pinche.common.utils.CommonUtils;
import com.dalraro.pinche.model.LoadingPlaceModel;
import com.dalraro.pinche.models.DepartureBean;
import com.dalraro.pinche.models.DestinationBean;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.UUID;

public class ShareManager {
    private final Context mContext;
    private static String WXAPP_id = "YOUR_WX_APP_ID";
    private IWXAPI mWxapi;
    public static final String SHARE_URL_T = "http://share.carpool.example/share?id=%s";
    private static final String QQAPP_id="YOUR_QQ_APP_ID";
    /**
     * Public and set lazily by getInstance; the first context passed in is the one kept.
     */
    public static ShareManager INSTANCE;
    public static int SHARE_SCENE=0;//分享
    public static int SHARE_FRIENDS=1;//朋友圈
    private Tencent mTencent;
    public ShareManager(Context context) {
        this.mContext=context;
    }
    public static ShareManager getInstance(Context context){
        if(INSTANCE==null){
            INSTANCE=new ShareManager(context);
        }
        return INSTANCE;
    }

    /**
     * Joins the time and both places with no separator after the time, using
     * CommonUtils.formatPlace for each place.
     */
    public static String formatDesc(String time, LoadingPlaceModel.PlaceBean one,LoadingPlaceModel.PlaceBean two){
        String one_ = CommonUtils.formatPlace(one);
        String two_ =CommonUtils.formatPlace(two);
        return "拼车信息:"+time+one_+" 至 "+two_;
    }
    /**
     * Same text as formatDesc but each place is shown as city·name; e.g. time 8:00, from city A
     * place B to city C place D gives the fixed prefix, then 8:00A·B 至 C·D.
     */
    public static String formatDDesc(String time, DepartureBean one,DestinationBean two){
        String one_ = one.getCity()+"·"+one.getName();
        String two_ =two.getCity()+"·"+two.getName();
        return "拼车信息:"+time+one_+" 至 "+two_;
    }

    /**
     * Creates and registers the WeChat API; WXWebShare does the same itself, so it does not depend
     * on this call.
     */
    public void registWX(){
        mWxapi = WXAPIFactory.createWXAPI(mContext, WXAPP_id, true);
        mWxapi.registerApp(WXAPP_id);
    }

    /**
     * Must run before TencentWebShare or TencentWebShare1, since mTencent is set only here.
     */
    public void regisstTencent(){
        mTencent = Tencent.createInstance(QQAPP_id, mContext);
    }



    /**
     * Shares a web page card whose link, title and description come from the bean, with the app's
     * share_icon as thumbnail.
     */
    public void WXWebShare(ShareBean mShareBean){
        mWxapi = WXAPIFactory.createWXAPI(mContext, WXAPP_id, true);
        mWxapi.registerApp(WXAPP_id);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = mShareBean.getWebUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = mShareBean.getTitle() ;
        msg.description = mShareBean.getDesc();
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.share_icon);
        msg.thumbData = CommonUtils.bmpToByteArray(bmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A fresh random transaction id tags each request.
        req.transaction = UUID.randomUUID().toString();
        req.message = msg;
        // Zoom 1 sends to a chat session; any other value, including the default 0, posts to the
        // timeline.
        req.scene = mShareBean.getZoom()==1 ? SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
        // Logs the boolean returned by sendReq.
        Log.e("Dalraro",Boolean.toString(mWxapi.sendReq(req)));
    }

    /**
     * Sends the same card to QQ, handing the caller's listener to shareToQQ.
     */
    public void TencentWebShare(Activity mActivity, IUiListener mIUiListener, ShareBean mShareBean){
        final Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, mShareBean.getTitle());
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY,mShareBean.getDesc());
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,  mShareBean.getWebUrl());
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME,    mShareBean.getAppName());
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "http://static.carpool.example/images/app_logo.png");
        // Any zoom other than 1 adds the flag to open Qzone automatically, matching the timeline
        // choice in WXWebShare.
        if (mShareBean.getZoom()!=1) {
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
        }

        mTencent.shareToQQ(mActivity, params, mIUiListener);
    }

    /**
     * Input for the share methods; getTitle returns a fixed text and getWebUrl derives the link
     * from id.
     */
    public static class ShareBean{
        private String title;
        private String desc;
        private String webUrl;
        private String imageUrl;
        private int id;
        private String appName;
        private int zoom;//1分享，其他朋友圈
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return "来回拼车-河南省更好用的跨城拼车平台";
        }

        public void setTitle(String mTitle) {
            this.title = mTitle;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String mDesc) {
            this.desc = mDesc;
        }

        public String getWebUrl() {
            // E.g. id 42 fills the %s in SHARE_URL_T with 42; an unset id gives 0.
            String msg = String.format(SHARE_URL_T,id);
            return msg;
        }

        public void setWebUrl(String mWebUrl) {
            this.webUrl = mWebUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String mImageUrl) {
            this.imageUrl = mImageUrl;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String mAppName) {
            this.appName = mAppName;
        }

        public int getZoom() {
            return zoom;
        }

        public void setZoom(int mZoom) {
            this.zoom = mZoom;
        }
    }
    /**
     * Variant of WXWebShare where the caller supplies the link and desc becomes the title; the
     * description still comes from the bean and the sendReq result is not logged.
     */
    public void WXWebShare1(ShareBean mShareBean,String url,String desc){
        mWxapi = WXAPIFactory.createWXAPI(mContext, WXAPP_id, true);
        mWxapi.registerApp(WXAPP_id);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = desc;
        msg.description = mShareBean.getDesc();
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.share_icon);
        msg.thumbData = CommonUtils.bmpToByteArray(bmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = UUID.randomUUID().toString();
        req.message = msg;
        req.scene = mShareBean.getZoom()==1 ? SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
        mWxapi.sendReq(req);
    }

    /**
     * QQ variant of the same idea: url and desc replace the bean's link and title, and mTencent
     * must already be set by regisstTencent.
     */
    public void TencentWebShare1(Activity mActivity, IUiListener mIUiListener, ShareBean mShareBean,String url,String desc){
        final Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE,desc);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY,mShareBean.getDesc());
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,  url);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME,    mShareBean.getAppName());
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "http://static.carpool.example/images/app_logo.png");
        if (mShareBean.getZoom()!=1) {
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
        }

        mTencent.shareToQQ(mActivity, params, mIUiListener);
    }

}
