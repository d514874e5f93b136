/*
 * Runs when the local-success prompt from noResourceUpdata ends, and opens the book with the
 * entity loaded there. onClickOfflineCartoonBook still checks that the book is complete and
 * touches its files before showing it.
 */
package com.lannezo.robot.sdk.phone.ui.capture;

import com.lannezo.robot.sdk.phone.business.data.catoonbook.CartoonBookEntity;
import com.lannezo.robot.sdk.phone.core.utils.AudioPlayer;
import com.lannezo.robot.sdk.phone.core.utils.PlaybackEndListener;

class OfflineEndCallback implements PlaybackEndListener {
    private final String bookRealName;
    private final CartoonBookEntity cartoonBookEntity;
    final CameraFragment owner;

    OfflineEndCallback(CameraFragment cameraFragment, String bookName, CartoonBookEntity entity) {
        super();
        owner=cameraFragment;
        bookRealName=bookName;
        cartoonBookEntity=entity;
    }

    @Override
    public void onEnd() {
        owner.onClickOfflineCartoonBook(bookRealName, cartoonBookEntity);
    }
}
