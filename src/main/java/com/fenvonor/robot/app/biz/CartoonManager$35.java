/*
 * Gson type token capturing Response<CommentAudioResult>, so Gson parses the comment response into
 * its typed result class.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.CommentAudioResult;
import com.google.gson.reflect.TypeToken;

class CartoonManager$35 extends TypeToken<Response<CommentAudioResult>> {
    final /* synthetic */ CartoonManager this$0;

    CartoonManager$35(CartoonManager this$0) {
        this.this$0 = this$0;
    }
}
