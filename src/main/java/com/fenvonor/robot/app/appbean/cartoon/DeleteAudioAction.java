/*
 * Request data carrying one audio id, which has to be given when it is built.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class DeleteAudioAction extends BaseActionData {
    public int audioid;

    /**
     * Declaring this constructor removes the implicit no-argument one.
     */
    public DeleteAudioAction(int audioid) {
        this.audioid = audioid;
    }
}
