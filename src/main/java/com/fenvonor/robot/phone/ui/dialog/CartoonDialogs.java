/*
 * Builds and tracks the app's dialogs on top of the inherited toast helper. The class holds two
 * static slots: one progress dialog, shared by showLoadingView, showLoadingWithCallback and show,
 * and one custom dialog owned by showCustomDialog. Because both slots are static, the last show of
 * each kind replaces the one before it, whatever instance made the call. Most public methods are
 * aliases. They funnel into these two paths, and every option dialog ends in showDetailedDialog,
 * which inflates one shared layout and passes a binder that fills it. The static prompts for
 * recorded books go through DialogHelper's factory, and the push confirmation chains three steps:
 * set the current audio, send an IM record message, then ask about sharing.
 */
package com.fenvonor.robot.phone.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.fenvonor.imlib.IMAgent;
import com.fenvonor.imlib.MsgBean;
import com.fenvonor.robot.app.appbean.cartoon.BookDetailResult;
import com.fenvonor.robot.app.appbean.cartoon.BookQueryResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.cartoonbook.UploadAudioEvent;
import com.fenvonor.robot.phone.ui.cartoonbook.anchor.OtherAnchorFragment;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

/**
 * Extends ToastUtil, which supplies showToast and attach, used by showShortRecordDialog and
 * bindActivity.
 */
public class CartoonDialogs extends ToastUtil {
    /**
     * Layout inflated by showLoading and by the transparent branch of showLoadingOrView.
     */
    static private final int loadingLayoutId = R.layout.cover_iv_layout;

    /**
     * Theme for the normal progress dialog, for showLoadingWithCallback and for every custom
     * dialog.
     */
    private static final int dialogThemeId = R.style.custom_dialog;
    /**
     * Used only when showLoadingOrView is called with showLoading false.
     */
    private static final int transparentThemeId = R.style.transparent_dialog;

    /**
     * Theme of the styled progress dialog shown by showStyledDialog and its aliases.
     */
    private static final int dismissThemeId = R.style.no_title_activity_dialog;

    /**
     * Made on the first getInstance call and reused after that; the dialog slots below are static,
     * so they do not depend on which instance is used.
     */
    private static CartoonDialogs instance;

    /**
     * The single custom-dialog slot; showCustomDialog replaces it and dismissCustomDialog empties
     * it.
     */
    private static InflatedDialog customDialog;

    /**
     * The single progress-dialog slot; it is emptied on dismiss, and on cancel when show installed
     * its listener.
     */
    private static LayoutAlertDialog progressDialog;

    public static CartoonDialogs getInstance() {
        if (instance == null) instance = new CartoonDialogs();
        return instance;
    }

    /**
     * A null context does nothing. If a progress dialog already exists for the same activity, it
     * is shown again as it is, and the layoutId and themeId given here are ignored.
     */
    private void showLoadingView(Context context, int layoutId, int themeId) {
        if (context != null) {
            // A dialog belonging to another activity is dismissed and dropped so it is not shown
            // on that activity's window. A context that is not an Activity can never equal
            // getOwnerActivity(), so such callers get a new dialog on each call.
            if (progressDialog != null && progressDialog.getOwnerActivity() != context) {
                if (progressDialog.isShowing()) progressDialog.dismiss();
                progressDialog = null;
            }
            if (progressDialog != null) {
                // Calling show() on a dialog that is already visible leaves it up, so repeated
                // loading calls do not stack dialogs.
                progressDialog.show();
            } else {
                progressDialog = new LayoutAlertDialog(this, context, themeId, layoutId);
                // Not cancelable, so the back key leaves it open; only a dismiss, or show() with
                // cancelable true, changes that.
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }
    }

    /**
     * 显示对话框
     */
    private void showLayoutDialog(Context context, int layoutId) {
        showLoadingView(context, layoutId, dialogThemeId);
    }

    /**
     * 显示不可取消的进度对话框
     */
    public void showLoading(Context context) {
        showLayoutDialog(context, loadingLayoutId);
    }

    private void hideLoadingDialog() {
        dismissLoadingDialog();
    }

    /**
     * 关闭进度对话框
     */
    public void dismissLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the slot makes the next loading call build a fresh dialog instead of
            // reshowing this one.
            progressDialog = null;
        }
    }

    /**
     * 关闭自定义对话框
     */
    final void dismissCustomDialog() {
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        }
    }

    public void showCustomDialog(Context context, int layoutId, boolean touchOutside,
                                 OnDialogCreatedListener dialogCreatedListener) {
        // Only one custom dialog exists at a time; a new request closes the previous one first.
        if (customDialog != null) {
            if (customDialog.isShowing()) customDialog.dismiss();
            customDialog = null;
        }
        customDialog = new InflatedDialog(this, context, dialogThemeId, layoutId);
        customDialog.setCanceledOnTouchOutside(touchOutside);
        customDialog.show();
        // The listener runs after show(), because show() triggers onCreate, which inflates the
        // layout; only then can a binder find the dialog's views.
        if (dialogCreatedListener != null) dialogCreatedListener.onCreated(customDialog);
    }

    public void showConfirmDialog(Context context, Runnable action) {
        // Goes through DialogHelper's factory rather than this instance, with a fixed layout;
        // TabDialogBinder receives this object, the context and the action.
        DialogHelper.getDialogFactory().showCustomDialog(context, R.layout.activity_master_add_ifrendlayer, false,
                new TabDialogBinder(this, context, action));
    }

    public void showLoadingWithCallback(Context context, int layoutId, boolean touchOutside,
                                        OnDialogShownListener dialogShownListener) {
        // Unlike showLoadingView, this replaces the dialog even for the same activity, so the new
        // layout and listener always take effect; setCancelable is not called here.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new LayoutAlertDialog(this, context, dialogThemeId, layoutId);
        progressDialog.setCanceledOnTouchOutside(touchOutside);
        progressDialog.show();
        if (dialogShownListener != null) dialogShownListener.onShown(progressDialog);
    }

    /**
     * Does nothing unless event.success is set. An audioId of -1 shows a failure toast instead
     * of the dialog.
     */
    public static void promptPushRecord(final Activity activity, final BookDetailResult bookDetailResult, final String cartoonName, final UploadAudioEvent event) {
        // Static, so it reaches the dialogs through DialogHelper's factory and not through this
        // instance.
        if (event.success) {
            if (event.audioId == -1) {
                ToastUtil.showToast("设置失败了,请稍后重试一下哟");
            } else {
                DialogHelper.getDialogFactory().showTitledOptionDialog(activity, "提示", "立即推送", "考虑一下",
                        String.format("是否把录音推送到%s?" +
                                "下次%s读这个绘本的时候读的就是这个录音了", ServiceLocator.getEngine().getDisplayName(), ServiceLocator.getEngine().getDisplayName()), new ConfirmCallback() {
                            @Override
                            public void onConfirm(boolean isChecked) {
                                // On confirm, the audio is recorded through CartoonManager,
                                // announced to the group over IM, and then sharing is offered;
                                // cancel does nothing.
                                setCurrentCartoonAudio(event.audioId, bookDetailResult);
                                sendCartoonRecord(event.audioId);
                                promptShareRecord(activity, bookDetailResult, cartoonName, event);
                            }

                            @Override
                            public void onCancel(boolean isChecked) {
                            }
                        });
            }
        }
    }

    /**
     * After the recording's anchor is followed (the recording is now the one the robot plays).
     */
    public static void promptAnchorDialog(Activity activity, int audioId) {
        // The tip dialog has a single button and a null callback, so nothing runs when it closes.
        DialogHelper.getDialogFactory().showTipDialog(activity, "提示", "知道了",
                String.format("小宝宝可以在%s上听到这个录音了。", ServiceLocator.getEngine().getDisplayName()), null);
    }

    /**
     * A tap on a commenter's name: opens the recording's comment input to answer them.
     */
    public static void replyComment(Activity activity, String replyName, OtherAnchorFragment fragment) {
        fragment.comment();
    }

    static void setCurrentCartoonAudio(int audioId, BookDetailResult bookDetailResult) {
        // SetRecordingCallback is given the book detail so it can handle the result of the change.
        CartoonManager.getInstance().setCurrentAudio(audioId, bookDetailResult.bookid,
                new SetRecordingCallback(bookDetailResult));
    }

    static void sendCartoonRecord(int raid) {
        // The action "cartoon_record_add" carries raid as the audio id; the object is turned into
        // JSON and sent as a RecordCartoon custom message to the engine's group id.
        CartoonManager.SyncCartoonRecord syncCartoonRecord = new CartoonManager.SyncCartoonRecord("cartoon_record_add", null, raid);
        String mContent = GsonHelper.toJson(syncCartoonRecord);
        IMAgent.getAgent().createCustomMsg(true, MsgBean.Type.RecordCartoon, mContent, ServiceLocator.getEngine().getGroupId(), null);
    }

    static void promptShareRecord(final Activity activity, final BookDetailResult bookDetailResult, final String cartoonName, final UploadAudioEvent event) {
        // promptPushRecord opens the dialog that leads here only after checking that audioId is
        // not -1.
        if (event.audioId == -1) {
            ToastUtil.showToast("分享失败");
        } else {
            // ShareCallback keeps the activity, the book, the name and the event for the share
            // step.
            DialogHelper.getDialogFactory().showTitledOptionDialog(activity, "提示", "立即分享", "暂不分享", "是否立即分享您录制的绘本呢？",
                    new ShareCallback(activity, bookDetailResult, cartoonName, event));
        }
    }

    /**
     * 显示确定与取消的选择对话框
     */
    public void showOptionDialog(Context context, String leftBtnText, String rightBtnText, String message, ConfirmCallback callback) {
        // The arguments shift by one slot: leftBtnText fills the title slot, rightBtnText fills
        // the left-button slot, and the right button gets null. Taps outside do not close the
        // dialog.
        showDetailedDialog(context, leftBtnText, "", false, false, rightBtnText, null,
                message, callback, false, false);
    }

    public void showOptionDialogWithFlag(Context context, String leftBtnText, String rightBtnText, String message,
                                         ConfirmCallback callback, boolean tapOutsideToDismiss) {
        showDetailedDialog(context, leftBtnText, "", false, false, rightBtnText, null,
                message, callback, tapOutsideToDismiss, false);
    }

    /***
     * 确定、取消对话框
     */
    public void showTitledOptionDialog(Context context, String title, String leftBtnText, String rightBtnText, String message, ConfirmCallback callback) {
        // Unlike showOptionDialog, the texts map to matching slots and a tap outside closes the
        // dialog.
        showDetailedDialog(context, title, "", false, false, leftBtnText, rightBtnText,
                message, callback, true, false);
    }

    public void showTitledOptionDialogWithFlag(Context context, String title, String leftBtnText, String rightBtnText, String message,
                                               ConfirmCallback callback, boolean tapOutsideToDismiss) {
        // The flag is passed as touchOutside. closeAfterAction is false.
        showDetailedDialog(context, title, "", false, false, leftBtnText, rightBtnText,
                message, callback, tapOutsideToDismiss, false);
    }

    public void showFullOptionDialog(Context context, String title, String hint, String leftBtnText, String rightBtnText, String message, ConfirmCallback callback) {
        // The same as showTitledOptionDialog, except that hint is passed through to the binder.
        showDetailedDialog(context, title, hint, false, false, leftBtnText, rightBtnText,
                message, callback, true, false);
    }

    /**
     * 显示全参数的对话框
     */
    public void showDetailedDialog(Context context, String title, String hint, boolean displayCheckbox, boolean isChecked, String leftBtnText, String rightBtnText, String message,
                                   ConfirmCallback confirmCallback, boolean touchOutside, boolean closeAfterAction) {
        // Every option and confirm dialog uses this one layout; ConfirmDialogBinder fills the
        // title, message, checkbox and buttons once the layout is inflated.
        showCustomDialog(context, R.layout.dialog_failure_layout, touchOutside,
                new ConfirmDialogBinder(this, title, hint, displayCheckbox, isChecked, message, confirmCallback, leftBtnText, rightBtnText, closeAfterAction, context));
    }

    public void showIndexedDialog(Context context, String title, int buttonType, String leftBtnText,
                                  String rightBtnText, String message, ConfirmCallback callback, boolean touchOutside) {
        // buttonType is passed as the layout to inflate.
        showCustomDialog(context, buttonType, touchOutside, new SimpleDialogBinder(this, title, message,
                callback, leftBtnText, rightBtnText));
    }

    public void showSelectableDialog(Context context, int layoutId, int textViewId, int messageViewId, int buttonId, int buttonType, String tag, String hint, String message,
                                     StringCallback resultCallback) {
        showCustomDialog(context, layoutId, false,
                new InputDialogBinder(this, tag, textViewId, messageViewId, message, buttonId, resultCallback, context, buttonType));
    }

    /**
     * 显示按钮对话框
     */
    public void showActionDialog(Context context, final boolean touchOutside, final ActionCallback actionCallback) {
        // The layout is fixed; ButtonDialogBinder sends the two buttons to the callback.
        showCustomDialog(context, R.layout.dialog_facerecord_layout, touchOutside, new ButtonDialogBinder(this, actionCallback));
    }

    /**
     * 显示安全的进度对话框
     */
    public void showLoadingSafely(Context context) {
        // Any exception from showing is printed and swallowed, so the caller continues without a
        // dialog.
        try {
            showLoading(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 显示安全的进度对话框,用变量区分是否显示自定义加载
     */
    public void showLoadingOrView(Context context, boolean showLoading) {
        try {
            // The slot is shared, so the theme depends on which call came first:
            // showLoadingOrView(ctx, false) and then showLoadingOrView(ctx, true) on the same
            // activity reshows the transparent dialog.
            if (showLoading) {
                showLoading(context);
            } else {
                showLoadingView(context, loadingLayoutId, transparentThemeId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showStyledDialog(Context context) {
        // Fills the same progress slot as showLoading, so the existing-dialog rule in
        // showLoadingView applies here too.
        showLoadingView(context, R.layout.layout_ui_loading, dismissThemeId);
    }

    /**
     * 关闭安全的进度对话框
     */
    public void hideLoadingSafely() {
        try {
            // If dismiss throws, the slot is not cleared, and a later loading call for the same
            // activity reshows that dialog.
            hideLoadingDialog();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds the factory to the activity that hosts the screens; toasts use its application context.
     */
    public void bindActivity(Activity activity) {
        // attach comes from ToastUtil.
        attach(activity);
    }

    public void showLoadingDialog(Context context) {
        showLoading(context);
    }

    public void showLoading(Context context, boolean showLoading) {
        showLoadingOrView(context, showLoading);
    }

    /**
     * The five showDialog overloads reach different places: (context, boolean) and (context) use
     * the progress slot, (context, layoutId, ...) the custom slot, and the text overloads an
     * option dialog.
     */
    public void showDialog(Context context, boolean showLoading) {
        showLoadingOrView(context, showLoading);
    }

    /**
     * The shared progress dialog in its styled form; dismissDialog closes it.
     */
    public void showDialog(Context context) {
        showStyledDialog(context);
    }

    public void showProgress(Context context) {
        showStyledDialog(context);
    }

    /**
     * The progress dialog with the back key allowed when cancelable; a cancel reaches the listener.
     * The loading layout shows no title or message.
     */
    public void show(Context context, String title, String message, boolean cancelable,
                     final DialogHelper.OnCancelListener cancelListener) {
        // showLoading does nothing for a null context, so the slot may still be null here.
        showLoading(context);
        if (progressDialog != null) {
            // This overrides the setCancelable(false) set when the dialog was created; on a reused
            // dialog the new value stays for later showLoading calls.
            progressDialog.setCancelable(cancelable);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // The slot is cleared only if it still holds this dialog, so a cancel cannot
                    // drop a newer dialog; the listener is replaced on each call to show.
                    if (progressDialog == dialog) progressDialog = null;
                    if (cancelListener != null) cancelListener.onCancel();
                }
            });
        }
    }

    /**
     * dismissLoading and the five aliases after it all route to hideLoadingSafely; none of them
     * closes the custom dialog.
     */
    public void dismissLoading() {
        hideLoadingSafely();
    }

    public void hideLoading() {
        hideLoadingSafely();
    }

    public void dismiss() {
        hideLoadingSafely();
    }

    public void dismissDialog() {
        hideLoadingSafely();
    }

    public void hideProgress() {
        hideLoadingSafely();
    }

    public void dismissProgress() {
        hideLoadingSafely();
    }

    /**
     * Closes both the progress dialog and the custom dialog.
     */
    public void onDestroy() {
        hideLoadingSafely();
        // This runs outside any try, so an exception here reaches the caller after the progress
        // dialog has been handled.
        dismissCustomDialog();
    }

    /**
     * Uses the custom slot; compare showDialog(context), which uses the progress slot.
     */
    public void showDialog(Context context, int layoutId, boolean touchOutside,
                           OnDialogCreatedListener dialogCreatedListener) {
        showCustomDialog(context, layoutId, touchOutside, dialogCreatedListener);
    }

    public void showLayoutDialog(Context context, int layoutId, boolean touchOutside,
                                 OnDialogCreatedListener dialogCreatedListener) {
        // The two showLayoutDialog overloads differ only in listener type, so a literal null
        // listener is ambiguous and does not compile without a cast.
        showCustomDialog(context, layoutId, touchOutside, dialogCreatedListener);
    }

    public void showLayoutDialog(Context context, int layoutId, boolean touchOutside,
                                 OnDialogShownListener dialogShownListener) {
        // Uses the progress slot, not the custom one.
        showLoadingWithCallback(context, layoutId, touchOutside, dialogShownListener);
    }

    public void showDialog(Context context, String title, String buttonText, String message, ConfirmCallback callback) {
        // Through showOptionDialog, title fills the title slot and buttonText the only button.
        showOptionDialog(context, title, buttonText, message, callback);
    }

    public void showAlert(Context context, String title, String buttonText, String message, ConfirmCallback callback) {
        showOptionDialog(context, title, buttonText, message, callback);
    }

    public void showTipDialog(Context context, String title, String buttonText, String message, ConfirmCallback callback) {
        showOptionDialog(context, title, buttonText, message, callback);
    }

    public void showConfirmDialog(Context context, String title, String buttonText, String message, ConfirmCallback callback) {
        showOptionDialog(context, title, buttonText, message, callback);
    }

    public void showMessageDialog(Context context, String title, String buttonText, String message,
                                  ConfirmCallback callback, boolean tapOutsideToDismiss) {
        // tapOutsideToDismiss becomes touchOutside; otherwise this is the same as
        // showOptionDialog.
        showOptionDialogWithFlag(context, title, buttonText, message, callback, tapOutsideToDismiss);
    }

    public void showConfirmDialog(Context context, String title, String leftBtnText, String rightBtnText, String message, ConfirmCallback callback) {
        showTitledOptionDialog(context, title, leftBtnText, rightBtnText, message, callback);
    }

    public void showConfirm(Context context, String title, String leftBtnText, String rightBtnText, String message, ConfirmCallback callback) {
        showTitledOptionDialog(context, title, leftBtnText, rightBtnText, message, callback);
    }

    public void showPromptDialog(Context context, String title, String leftBtnText, String rightBtnText, String message, ConfirmCallback callback) {
        showTitledOptionDialog(context, title, leftBtnText, rightBtnText, message, callback);
    }

    public void showConfirmDialog(Context context, String title, String leftBtnText, String rightBtnText, String message,
                                  ConfirmCallback callback, boolean tapOutsideToDismiss) {
        showTitledOptionDialogWithFlag(context, title, leftBtnText, rightBtnText, message, callback, tapOutsideToDismiss);
    }

    public void showConfirm(Context context, String title, String leftBtnText, String rightBtnText, String message,
                            ConfirmCallback callback, boolean tapOutsideToDismiss) {
        showTitledOptionDialogWithFlag(context, title, leftBtnText, rightBtnText, message, callback, tapOutsideToDismiss);
    }

    public void showConfirm(Context context, String title, String hint, String leftBtnText, String rightBtnText, String message, ConfirmCallback callback) {
        // The only showConfirm overload that passes a hint.
        showFullOptionDialog(context, title, hint, leftBtnText, rightBtnText, message, callback);
    }

    public void showDialog(Context context, String title, String hint, String leftBtnText, String rightBtnText, String message, ConfirmCallback callback) {
        showFullOptionDialog(context, title, hint, leftBtnText, rightBtnText, message, callback);
    }

    public void showInputDialog(Context context, int layoutId, int textViewId, int messageViewId, int buttonId, int buttonType, String tag, String hint, String message,
                                StringCallback resultCallback) {
        // An alias; hint is handled as in showSelectableDialog.
        showSelectableDialog(context, layoutId, textViewId, messageViewId, buttonId, buttonType, tag, hint, message, resultCallback);
    }

    public void showImageSourceDialog(Context context, boolean touchOutside, ActionCallback actionCallback) {
        showActionDialog(context, touchOutside, actionCallback);
    }

    /**
     * The image source choice: the positive button picks from the gallery, the negative one takes
     * a photo.
     */
    public void showPickDialog(Context context, boolean touchOutside, final DialogHelper.OnPickListener listener) {
        // The positive button maps to GALLERY and the negative button to CAMERA.
        showActionDialog(context, touchOutside, new ActionCallback() {
            @Override
            public void onPositive() {
                listener.onPick(DialogHelper.OnPickListener.GALLERY);
            }

            @Override
            public void onNegative() {
                listener.onPick(DialogHelper.OnPickListener.CAMERA);
            }
        });
    }

    public void showGuideDialog(Context context, Runnable action) {
        // The same dialog as showConfirmDialog(context, action).
        showConfirmDialog(context, action);
    }

    /**
     * The book a cover photo was recognized as: the left button takes it, the right one does not.
     */
    public static void promatBookDetailGetSucess(Activity activity, BookQueryResult.Book book, ConfirmCallback callback) {
        // Static, so it also goes through DialogHelper's factory; book.name is put inside the
        // question.
        DialogHelper.getDialogFactory().showTitledOptionDialog(activity, "识别成功", "是的", "不是",
                String.format("识别到的绘本是《%s》吗?", book.name), callback);
    }

    /**
     * Asks whether to add the recognized book to the shelf, which the robot reads from.
     */
    public void promptDataPush(Activity activity, ConfirmCallback callback) {
        // Uses the titled form, so both button texts are shown as given.
        showTitledOptionDialog(activity, "提示", "加入书架", "考虑一下",
                String.format("是否把这本绘本加入书架,让%s读给宝宝听?", ServiceLocator.getEngine().getDisplayName()), callback);
    }

    public void promptDataPushSucess(Activity activity, ConfirmCallback callback) {
        // Traced through showOptionDialog: "提示" becomes the title and "知道了" the single button.
        showDialog(activity, "提示", "知道了", "绘本已经加入书架", callback);
    }

    public void promptDataPushFaild(Activity activity, String message, ConfirmCallback callback) {
        // message is appended right after the fixed text with no separator.
        showDialog(activity, "提示", "知道了", "加入书架失败了,请稍后重试" + message, callback);
    }

    /**
     * The book was added but cannot be read yet.
     */
    public void promptSupportTool(Activity activity, BookQueryResult.Book book, ConfirmCallback callback) {
        // book.name goes inside the title marks of the message.
        showDialog(activity, "提示", "知道了", String.format("《%s》暂时还不能读,我们会尽快支持", book.name), callback);
    }

    public void showShortRecordDialog() {
        // A toast from ToastUtil, not a dialog.
        showToast("录音时间太短了,请重新录制");
    }

    /**
     * Marks a tab view selected or not; the listen screens call it as a tab is switched.
     */
    public void setTabSelected(boolean selected, View tab) {
        tab.setSelected(selected);
    }
}
