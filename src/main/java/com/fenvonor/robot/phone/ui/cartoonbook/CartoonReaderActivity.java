/*
 * Hosts the cartoon reader fragment, fetches the book entity for the id given at launch and hands
 * it to the fragment. start puts a Recommend and the cartoon id into the intent. On each onResume,
 * loadCartoon reads them back, shows a loading dialog and asks CartoonManager for the entity.
 * CartoonEntityCallback dismisses the dialog on failure. On success it either closes the activity
 * when the book has no audio or passes the book and the recommend's id to the fragment. Key
 * presses go to the fragment before the default handling.
 */
package com.fenvonor.robot.phone.ui.cartoonbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.fenvonor.robot.app.appbean.cartoon.AudioAuthorsResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.business.data.catoonbook.CartoonBookEntity;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

public class CartoonReaderActivity extends StatActivity{

    private CartoonManager cartoonManager;

    /**
     * Set by loadCartoon and read by the callback when the book loads, so the launch intent has to
     * carry it.
     */
    AudioAuthorsResult.Recommend recommend;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartoon_reader);
        ToastUtil.attach(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        CartoonReaderActivityFragment fragment = (CartoonReaderActivityFragment)getSupportFragmentManager().findFragmentById(R.id.cartoon_reader_fragment);
        // The fragment sees every key first, but the return value comes only from the default
        // activity handling.
        fragment.handleKeyDown(keyCode, event);
        return  super.onKeyDown(keyCode, event);
    }

    public static void start(Context context, String cartoonId, AudioAuthorsResult.Recommend recommend) {
        Intent intent = new Intent(context, CartoonReaderActivity.class);
        IntentExtras.putObjectExtra(intent, recommend);
        IntentExtras.putStringExtra(intent, cartoonId);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the activity fetches and loads the entity again.
        loadCartoon();
    }

    private void loadCartoon() {
        cartoonManager = CartoonManager.getInstance(this);
        String bookId = IntentExtras.getStringExtra(this);
        recommend = (AudioAuthorsResult.Recommend)IntentExtras.getObjectExtra(this);

        DialogHelper.getDialogFactory().showLoading(this);
        // The callback holds the activity so it can find the fragment and read recommend when the
        // result arrives.
        cartoonManager.getCartoonEntity(bookId, new CartoonEntityCallback(this));
    }

    static class CartoonEntityCallback implements TaskCallback {
        final CartoonReaderActivity activity;

        CartoonEntityCallback(CartoonReaderActivity cartoonReaderActivity) {
            this.activity = cartoonReaderActivity;
        }

        @Override
        public void taskOk(String taskId, Object data) {
            onEntityLoaded(taskId, (CartoonBookEntity) data);
        }

        @Override
        public void taskFail(String taskId, int errorCode, Object data) {
            // On failure only the loading dialog closes; the activity stays open.
            DialogHelper.getDialogFactory().dismiss();
        }

        public void onEntityLoaded(String taskId, CartoonBookEntity result) {
            result.getLength();
            CartoonReaderActivityFragment fragment = (CartoonReaderActivityFragment) this.activity.getSupportFragmentManager().findFragmentById(R.id.cartoon_reader_fragment);
            // Dismissing the dialog and loading the book both happen only when the reader fragment
            // is found.
            if (fragment != null) {
                DialogHelper.getDialogFactory().dismiss();
                // A book without audio shows a toast and closes the reader instead of being
                // loaded.
                if (!result.hasAudio()) {
                    ToastUtil.show("\u8be5\u8d44\u6e90\u6ca1\u6709\u97f3\u9891");
                    this.activity.finish();
                    return;
                }
                fragment.loadBook(result, this.activity.recommend.id);
            }
        }
    }
}
