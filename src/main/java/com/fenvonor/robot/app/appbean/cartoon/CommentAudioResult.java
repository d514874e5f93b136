/*
 * Result carrying a single integer id, which stays 0 if never set.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

public class CommentAudioResult extends Result {
    public int id;
}
