/*
 * Runs when the online-success prompt started by BookQueryCallback finishes playing, and then
 * hands the chosen book to the fragment's online download path, onClickOnlineCartoonBook.
 */
package com.lannezo.robot.sdk.phone.ui.capture;

import com.lannezo.robot.sdk.app.appbean.cartoon.BookQueryResult;
import com.lannezo.robot.sdk.phone.core.utils.AudioPlayer;
import com.lannezo.robot.sdk.phone.core.utils.PlaybackEndListener;

class BookOnlineEndCallback implements PlaybackEndListener {
    final BookQueryCallback bookQueryCallback;
    final BookQueryResult.Book book;

    BookOnlineEndCallback(BookQueryCallback bookQueryCallback, BookQueryResult.Book book) {
        this.bookQueryCallback = bookQueryCallback;
        this.book = book;
    }

    @Override
    public void onEnd() {
        bookQueryCallback.owner.onClickOnlineCartoonBook(book);
    }
}
