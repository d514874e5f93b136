/*
 * Bottom-anchored share sheet that reads a share type and its payload from intent extras, offers
 * two share targets plus cancel, and hands the content to ShareManager. Audio shares become a web
 * page with an encrypted id in the link, image shares send a local file, and music shares send a
 * music link with a bundled thumbnail. As the IWXAPIEventHandler it also receives the SDK's
 * responses. onResp deletes any image file recorded in the static tempFilePath, shows the outcome,
 * bumps the share count on success and finishes. The static launch helpers write the extras that
 * onCreate reads back.
 */
package com.fenvonor.huidu.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.base.util.Logger;
import com.fenvonor.robot.app.appbean.cartoon.BookDetailResult;
import com.fenvonor.robot.app.endpoints.ServerUrls;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.CipherUtil;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.core.util.ToastUtil;
import com.fenvonor.robot.phone.ui.MainActivity;
import com.fenvonor.robot.sdk.share.ShareManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.ExecutionException;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    static String TAG = WXEntryActivity.class.getSimpleName();
    BookDetailResult bookDetail;
    int musicId;
    private String musicName;
    Bitmap thumbnail;
    /**
     * Holds one of the ShareType values; which of the other fields get filled depends on it, and
     * any other value leaves them unset, so doShare does nothing.
     */
    int shareType;
    String shareText;
    int audioId;
    String author;
    String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the three share buttons
        // in it.
        setContentView(2130903138);
        ButterKnife.bind(this);
        Window window = this.getWindow();
        // With no decor padding, full width, content height and bottom gravity, the window sits as
        // a strip along the bottom of the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        shareType = IntentExtras.getShareType(this);
        shareText = IntentExtras.getText(this);
        if (shareType == ShareType.shareAUdio.value) {
            bookDetail = (BookDetailResult) IntentExtras.getBookDetail(this);
            // Read through the same getText accessor as shareText, so author and shareText hold
            // the same extra here.
            author = IntentExtras.getText(this);
            audioId = IntentExtras.getInt(this);
        } else if (shareType == ShareType.shareImage.value) {
            // Also read through getText, so imagePath equals shareText for image shares.
            imagePath = IntentExtras.getText(this);
        } else if (shareType == ShareType.share_music.value) {
            musicId = IntentExtras.getInt(this);
            musicName = IntentExtras.getExtraText(this);
        }
        // init runs before handleIntent, and this activity is passed along as the event handler so
        // SDK requests and responses reach onReq and onResp.
        ShareManager.getInstance().
                init(this);
        ShareManager.getInstance().
                handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent rather than the one the
        // activity started with.
        setIntent(intent);
        ShareManager.getInstance().
                handleIntent(intent, this);
    }


    /**
     * The first %s takes the author and the second the book name.
     */
    String shareTemplate = "我在[绘读]内发现了“%s”录制的《%s》，快来听听吧。";


    /**
     * Returns the encrypted text, or null if encrypt throws; callers concatenate the result, so a
     * failure yields a link ending in the text null.
     */
    public String resolveUrl(String url) {
        String enurl = null;
        try {
            enurl = CipherUtil.encrypt(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enurl;
    }

    // share_to_friend：分享给好友，share_to_timeline：分享到朋友圈，share_cancel：取消
    @OnClick({R.id.share_to_friend, R.id.share_to_timeline, R.id.share_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_to_friend:
                doShare(true);
                break;
            case R.id.share_to_timeline:
                doShare(false);
                break;
            case R.id.share_cancel:
                break;
            default:
                break;
        }
        finish();
    }

    /**
     * toweixin is true for the friend button and false for the timeline button.
     */
    private void doShare(final boolean toweixin) {
        if (shareType == ShareType.shareAUdio.value) {
            // For example, audioId 42 becomes the string "42", is encrypted, and the cipher text
            // is appended to tokenPath.
            String url = ServerUrls.tokenPath + resolveUrl("" + audioId);
            // bookDetail is only set for audio shares, and launchAudioShare does nothing when
            // given a null one.
            String title = String.format(shareTemplate, author, bookDetail.name);
            String description = bookDetail.briefintro;
            shareWeb(url, title, description, toweixin);
        } else if (shareType == ShareType.shareImage.value) {
            // Recorded statically so onResp can delete the image file once the SDK answers.
            tempFilePath = imagePath;
            ShareManager.getInstance().
                    shareImage(this, toweixin, imagePath);
        } else if (shareType == ShareType.share_music.value) {
            // Decoded from a bundled resource only once; later music shares in this activity reuse
            // the bitmap.
            if (thumbnail == null) {
                thumbnail = BitmapFactory.decodeResource(ServiceLocator.getEngine().getContext().getResources(), 2130838453);
            }
            String url = ServerUrls.pageTokenPath + resolveUrl("" + musicId);
            String title = toUtf8(musicName);
            String description = "升级教养观念，助力成长";
            ShareManager.getInstance().
                    shareMusic(url,title, shareText, description, thumbnail, toweixin);
        }

    }

    /**
     * Encodes and decodes with the same charset, so well-formed input comes back with the same
     * characters; UnsupportedEncodingException cannot occur for UTF-8, which every Java platform
     * supports, and a null str throws NullPointerException.
     */
    public static String toUtf8(String str) {
        String result = null;
        try {
            result = new String(str.getBytes("UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * A non-empty extra text is taken as the thumbnail's image address: the share is sent from the
     * download thread once the bitmap arrives, or not at all if the download fails. Otherwise a
     * bundled default bitmap is decoded once and the share is sent at once.
     */
    private void shareWeb(final String url, final String title, final String description, final boolean toweixin) {
        Logger.logDebug(TAG, "share url is ---->>" + url);
        if (!TextUtils.isEmpty(IntentExtras.getExtraText(this))) {
            downloadThumbnail(IntentExtras.getExtraText(this), new Runnable() {
                @Override
                public void run() {
                    ShareManager.getInstance().
                            shareWebpage(url, title, description, thumbnail, toweixin);
                }
            });
        } else {
            if (thumbnail == null) {
                thumbnail = BitmapFactory.decodeResource(ServiceLocator.getEngine().getContext().getResources(), 2130838183);
            }
            ShareManager.getInstance().
                    shareWebpage(url, title, description, thumbnail, toweixin);
        }
    }

    /**
     * Static, so it is shared by every instance of this activity; it is set only for image shares.
     */
    static String tempFilePath;

    @Override
    public void onResp(BaseResp resp) {
        // The file is deleted before the result code is checked, so it goes whether the share
        // succeeded, failed or was cancelled.
        if (!TextUtils.isEmpty(tempFilePath)) {
            File tmp = new File(tempFilePath);
            if (tmp.exists()) {
                tmp.delete();
            }
        }
        Logger.logDebug("ShareTask", "错误号：" + resp.errCode + "；信息：" + resp.errStr);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtil.showToast("分享失败");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtil.showToast("取消分享");
                break;
            case BaseResp.ErrCode.ERR_OK:
                // Only this code increments the count that launchAudioShare checks.
                ServiceLocator.getEngine().incrementShareCount();
                ToastUtil.showToast("分享成功");
                break;
            // Other codes show no toast but still finish the activity.
            default:
                break;
        }
        finish();
    }

    /**
     * Any incoming request opens MainActivity in a new task; a failure to start it is swallowed.
     */
    @Override
    public void onReq(BaseReq req) {
        try {
            Intent i = new Intent(this, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } catch (Exception ex) {

        }

    }

    /**
     * Writes the id, name, text and share type extras that onCreate reads for music shares;
     * context must be an Activity or the cast throws.
     */
    public static void launchMusicShare(Context context, int id, String musicName, String text) {
        Intent intent = new Intent(context, WXEntryActivity.class);
        IntentExtras.putInt(intent, id);
        IntentExtras.putString(intent, musicName);
        IntentExtras.putText(intent, text);
        IntentExtras.putShareType(intent, ShareType.share_music.value);
        ToastUtil.showToast("分享维护中...");
        ((Activity) context).overridePendingTransition(2130968595, 2130968596);
    }

    /**
     * A null bookDetail makes the whole call do nothing.
     */
    public static void launchAudioShare(Activity context, BookDetailResult bookDetail, String author, String text, int aid) {
        if (bookDetail != null) {
            int shareCount = ServiceLocator.getEngine().getShareCount();
            Logger.logDebug("wxEntryA", "shareTime " + shareCount);
            // Counts 0 to 4 pass; a count of 5 or more shows the limit message and returns before
            // any extras are written.
            if (shareCount > 4) {
                ToastUtil.showToast("亲，每次只能分享5个故事哦，明天再来吧！");
                return;
            }
            Intent intent = new Intent(context, WXEntryActivity.class);
            IntentExtras.putBookDetail(intent, bookDetail);
            IntentExtras.putInt(intent, aid);
            IntentExtras.putShareType(intent, ShareType.shareAUdio.value);
            IntentExtras.putString(intent, author);
            IntentExtras.putText(intent, text);
            ToastUtil.showToast("分享维护中...");
            context.overridePendingTransition(2130968595, 2130968596);
        }
    }

    /**
     * Stores imagePath and the image share type; the context must be an Activity for the cast
     * below.
     */
    public static void launchImageShare(Context context, String imagePath) {
        Intent intent = new Intent(context, WXEntryActivity.class);
        IntentExtras.putString(intent, imagePath);
        IntentExtras.putShareType(intent, ShareType.shareImage.value);
        ToastUtil.showToast("分享维护中...");
        ((Activity) context).overridePendingTransition(2130968595, 2130968596);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife binding made in onCreate.
        ButterKnife.unbind(this);
    }


    /**
     * Runs on a new thread per call: the image request, with a fixed query appended to src, is
     * sized to 150 by 150, and get() blocks that thread until the bitmap is ready. task runs on
     * the same background thread and only after a successful load; interruption or load failure is
     * logged and task is skipped.
     */
    public void downloadThumbnail(final String src, final Runnable task) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    thumbnail = ServiceLocator.getImageManager(WXEntryActivity.this).load(src + "?imageView2/0/w/120")
                            .asBitmap().dontAnimate().into(150, 150).get();
                    task.run();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Logger.logError("wxentryA", e.getMessage());
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    Logger.logError("wxentryA", e.getMessage());
                }
            }
        });
        t.start();
    }

}
