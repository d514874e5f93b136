package com.fenvonor.robot.phone.ui.cartoonbook.read;

import com.fenvonor.robot.app.appbean.readcard.MyCardResult;
import com.fenvonor.robot.app.appbean.readcard.User;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.IoUtil;
import com.fenvonor.robot.phone.ui.cartoonbook.read.net.callback.ResultCallback;
import com.fenvonor.robot.phone.ui.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Handles the token reply. The loading indicator is hidden on both success and error.
 */
class AddCardActivity$1 implements ResultCallback {
    final AddCardActivity activity ;
    AddCardActivity$1(AddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        handleToken((User)o);
    }

    @Override
    public void onError(Object o) {
        ToastUtil.showToast(o.toString());
        activity.hideLoading();
    }

    public void handleToken(User user) {
        activity.hideLoading();
        // The token is stored before the saved list below can start a download.
        ServiceLocator.getEngine().setAccessToken(user.getAccess_token());
        String dirPath = IoUtil.getStorageDir(activity, "demoData") + "cardList.txt";
        File cardListFile = new File(dirPath);
        // A missing or empty file leaves only the add tile. Saved cards are appended after it,
        // their states refreshed, and the first missing one downloaded.
        if (cardListFile.exists() && cardListFile.length() > 0) {
            //已经下载过一部分书籍
            try {
                MyCardResult cardResult = GsonHelper.loadJsonFile(cardListFile, MyCardResult.class);
                activity.bookList.addAll(cardResult.getBooklist());
                activity.refreshBookStates(activity.bookList);
                activity.downloadFirstMissing(activity.bookList);
                activity.cardAdapter.notifyDataSetChanged();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
