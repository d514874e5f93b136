/*
 * Wraps the WeChat open SDK in a lazily created shared instance. init must run first to create and
 * register the IWXAPI, which the share methods and handleIntent then use. Each share method builds
 * a media object and wraps it in a WXMediaMessage. It then sends a SendMessageToWX request to
 * either the chat scene or the timeline scene. Every request gets a time-based transaction id from
 * buildTransaction.
 */
package com.fenvonor.robot.sdk.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.fenvonor.base.util.Logger;
import com.fenvonor.base.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * 分享管理，请使用单例模式
 * 详见{@link #getInstance()}单例
 * @see IWXAPI
 */
public class ShareManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ShareManager instance;

    /**
     * 分享的Api
     */
    private IWXAPI api;

    /**
     * 是否开启日志
     */
    private boolean enabled = true;
    /**
     * 日志Tag
     */
    private String tag = "ShareTask";


    /**
     * 微信android sdk 的 AppId
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Set by init; the share methods use the context passed to them instead.
     */
    Context context;

    private ShareManager() {
        //禁止外部访问
    }

    /**
     * 单例获取
     * @return ShareManager
     */
    public static ShareManager getInstance(){
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    /**
     * 初始化SHARE SDK
     * @param context
     * @return IWXAPI
     */
    public IWXAPI init(Context context){
        // The registration result is logged as "ShareTask+" followed by true or false.
        this.context = context;
        //通过WXAPIFactory工厂,获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        //注册的第三方应用到微信中
        log("ShareTask+"+api.registerApp(APP_ID));
        // The api is returned as well, so callers can use it directly.
        return api;
    }

    /**
     * api stays null until init has run, so this method and every share method require init to be
     * called first.
     */
    public void handleIntent(Intent intent, IWXAPIEventHandler handler){
        api.handleIntent(intent, handler);
    }
    /**
     * 分享web URL
     * @param webUrl
     * @param title
     * @param description
     * @param thumb 缩略图
     * @param isTimeline true - 分享至朋友圈， false-分享至好友/会话
     */
    public void shareWebpage(String webUrl, String title, String description, Bitmap thumb, boolean isTimeline){

        // 初始化WXWebpageObject，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        // The URL, title, description and thumbnail are placed on the message as given.
        webpage.webpageUrl = webUrl;

        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = title;

        msg.description = description;

        msg.setThumbImage(thumb);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;

        // true sends to the timeline; false sends to a chat session.
        req.scene = isTimeline ?
                SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        // 调用api接口发送数据到微信
        api.sendReq(req);
    }

    /**
     * 分享音频
     * @param musicUrl 音频url
     * @param musicDataUrl 音频数据源地址
     * @param title
     * @param description
     * @param thumb 缩略图
     * @param isTimeline true - 分享至朋友圈， false-分享至好友/会话
     */
    public void shareMusic(String musicUrl, String musicDataUrl, String title, String description, Bitmap thumb, boolean isTimeline ){
        WXMusicObject music = new WXMusicObject();
        music.musicUrl = musicUrl;
        // The low-bandwidth URLs reuse the normal ones, so both bandwidths point to the same
        // links.
        music.musicLowBandUrl = music.musicUrl;
        music.musicDataUrl = musicDataUrl;
        music.musicLowBandDataUrl = music.musicDataUrl;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;

        msg.title = title;

        msg.description = description;

        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("music");
        req.message = msg;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 分享本地图片
     * @param context
     * @param isTimeline true - 分享至朋友圈， false-分享至好友/会话
     * @param imagePath 本地路径
     *
     */
    public void shareImage(Activity context, boolean isTimeline, String imagePath){

        // A missing file shows a warning toast and returns before any request is built.
        File file = new File(imagePath);
        if (!file.exists()) {
            ToastUtil.show(context, " path = " + imagePath + "not exist", ToastUtil.STYLE_WARN);
            ToastUtil.clear();
            return;
        }

        //缩略图上限32kB
        WXImageObject imgObj = new WXImageObject();
        // The full image is referenced by its path; only the thumbnail is embedded as bytes.
        imgObj.setImagePath(imagePath);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // decodeFile returns null for data it cannot decode, which is reported as not an image.
        Bitmap bmp = BitmapFactory.decodeFile(imagePath);
        if (bmp == null) {
            ToastUtil.show(context, " path = " + imagePath + " not an image", ToastUtil.STYLE_WARN);
            ToastUtil.clear();
            return;
        }
        // The image is scaled to a fixed 150x150 with filtering, whatever its aspect ratio.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        // The source bitmap is released once the thumbnail exists; compressToPng recycles the
        // thumbnail after encoding it.
        bmp.recycle();
        msg.thumbData = ImageUtils.compressToPng(thumbBmp, true);

        // 检查大小
        if (msg.thumbData.length > 32 * 1024) {
            // The size check compares bytes, so anything over 32768 bytes stops the share with
            // an alert.
            ToastUtil.show(context, "您分享的图片过大",ToastUtil.STYLE_ALERT);
            ToastUtil.clear();
            return;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // The type is prefixed to the current milliseconds, so "img" at 12345 ms gives "img12345".
        // A null type gives just the milliseconds.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 输出日志
     * @param str
     */
    protected void log(String str) {
        // Text is logged only while enabled is true and the text is non-empty.
        if (enabled) {
            if (!TextUtils.isEmpty(str)) {
                Logger.debug(tag, str);
            }
        }
    }

}
