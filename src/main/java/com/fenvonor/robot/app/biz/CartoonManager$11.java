/*
 * Callback for a book data download. On success it logs, stamps the loaded CartoonBookEntity with
 * the captured version and URL, and passes it with the captured mode to
 * syncCheckLocalCartoonDownload. On failure it only logs.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.business.data.catoonbook.CartoonBookEntity;

class CartoonManager$11 implements TaskCallback<CartoonBookEntity> {
    final /* synthetic */ CartoonManager this$0;
    final /* synthetic */ String val$bookName;
    final /* synthetic */ CartoonManager.CartoonMode val$mode;
    final /* synthetic */ int val$newVer;
    final /* synthetic */ String val$url;

    CartoonManager$11(CartoonManager this$0, String str, CartoonManager.CartoonMode cartoonMode, int i, String str2) {
        this.this$0 = this$0;
        this.val$bookName = str;
        this.val$mode = cartoonMode;
        this.val$newVer = i;
        this.val$url = str2;
    }

    @Override
    public void taskOk(String key, CartoonBookEntity r) {
        // The ldd flag is true only when the captured version equals -11, and taskFail uses the
        // same test.
        this.this$0.ldd("download etcb ok...book:" + this.val$bookName + ";mode:" + this.val$mode, this.val$newVer == -11);
        // Version and URL are set before the sync call, so the entity handed on carries the values
        // captured when the download was started.
        r.setVersion(this.val$newVer);
        r.setEtcbUrl(this.val$url);
        this.this$0.syncCheckLocalCartoonDownload(r, this.val$mode);
    }

    @Override
    public void taskFail(String key, int httpStatus, Object msg) {
        this.this$0.ldd("download etcb fail...book:" + this.val$bookName + ";url:" + key, this.val$newVer == -11);
    }
}
