/*
 * Sends a recommended book to one of two places. shareCartoon reads a send-to-friend flag from the
 * sender activity. When the flag is set, it posts a CartoonRecommendEvent on the engine's bus and
 * closes the sender. Otherwise ContentManager pushes the book over IM, and the callback shows a
 * toast and stores a local copy of the message with its outcome.
 */
package com.fenvonor.robot.phone.ui.cartoonbook;

import android.app.Activity;

import com.fenvonor.imlib.MsgBean;
import com.fenvonor.imlib.inf.MessageSendCallback;
import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult;
import com.fenvonor.robot.app.biz.ContentManager;
import com.fenvonor.robot.app.biz.DBOperation;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.im.ImLogger;

public class CartoonShareManager {
    private static CartoonShareManager INSTANCE = new CartoonShareManager();

    public static CartoonShareManager getInstance() {
        return INSTANCE;
    }

    private CartoonShareManager() {
    }

    public void shareCartoon(final BookRecommendResult.Recommend recommend, Activity sender) {
        // The flag is read from the sender activity through IntentExtras.
        boolean isSendToFriend = IntentExtras.isSendToFriend(sender);
        ImLogger.getInstance().info("sendCartoon " + isSendToFriend);
        if (isSendToFriend) {
            ServiceLocator.getEngine().getBus().post(new CartoonRecommendEvent(recommend));
            // The sender closes right after posting, so a bus subscriber picks up the
            // recommendation from here.
            sender.finish();
        } else {
            ContentManager.getInstance().pushCartoonWithIM(recommend, new MessageSendCallback() {
                @Override
                public void success() {
                    ToastUtil.show("send ok");
                    importMessage(true);
                }

                // Stores a Cartoon-type message under the robot id with the user id, the
                // recommendation as JSON and the send outcome, so success and failure both leave a
                // record.
                private void importMessage(boolean isSuccess) {
                    DBOperation.use().importSingleMsg(String.valueOf(ServiceLocator.getEngine().getRobotId()),
                            new MsgBean(MsgBean.Type.Cartoon,
                                    ServiceLocator.getEngine().getUserId(),
                                    GsonHelper.toJson(recommend), String.valueOf(ServiceLocator.getEngine().getRobotId()), isSuccess));
                }

                @Override
                public void fail(int errorCode) {
                    ToastUtil.show("send failed");
                    importMessage(false);
                }

                // Progress updates are ignored.
                @Override
                public void onProgress(int progress, String msg) {

                }
            });
        }
    }
}
