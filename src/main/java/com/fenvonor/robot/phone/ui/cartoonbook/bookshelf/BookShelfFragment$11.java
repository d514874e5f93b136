/*
 * Otto subscriber that, whenever a PushMsgExtra event is posted while it is registered, marks the
 * fragment as syncing and reloads the list for the currently selected tag.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import com.fenvonor.robot.phone.business.data.push.PushMsgExtras;
import com.fenvonor.robot.phone.ui.mine.first.MineCallback;
import com.squareup.otto.Subscribe;

class BookShelfFragment$11 implements MineCallback {
    final BookShelfFragment fragment;

    BookShelfFragment$11(BookShelfFragment bookShelfFragment) {
        this.fragment = bookShelfFragment;
    }

    @Subscribe
    public void hasMsgNotRead(PushMsgExtras.PushMsgExtra pushMsgExtra) {
        this.fragment.syncing = true;
        this.fragment.refreshByTag(this.fragment.selectedTag);
    }
}
