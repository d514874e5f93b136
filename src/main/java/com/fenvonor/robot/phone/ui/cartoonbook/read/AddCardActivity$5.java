package com.fenvonor.robot.phone.ui.cartoonbook.read;

import android.text.TextUtils;

import com.fenvonor.robot.app.appbean.readcard.MyCardResult;

/**
 * Runs 200 ms after a download reaches 100. It clears the flags of the first card with that name
 * and then starts the next missing card, so downloads continue one at a time.
 */
class AddCardActivity$5 implements Runnable {
    final AddCardActivity activity ;
    final String bookName;
    AddCardActivity$5(AddCardActivity activity, String bookName) {
        this.activity = activity;
        this.bookName = bookName;
    }

    @Override
    public void run() {
        if (activity.progressRing != null)
            activity.progressRing.setProgress(100);
        for (int i = 1; i < activity.bookList.size(); i++) {
            MyCardResult.BooklistBean temp = activity.bookList.get(i);
            if (temp != null && TextUtils.equals(bookName, temp.getName())) {
                activity.bookList.get(i).setShowCircle(false);
                activity.bookList.get(i).setShowShade(false);
                break;
            }
        }
        activity.downloadFirstMissing(activity.bookList);
        activity.cardAdapter.notifyDataSetChanged();
    }
}
