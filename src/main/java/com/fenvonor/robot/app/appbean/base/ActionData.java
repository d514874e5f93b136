/*
 * Abstract serializable base that Request carries as actiondata; it holds only a token.
 */
package com.fenvonor.robot.app.appbean.base;

import java.io.Serializable;

public abstract class ActionData implements Serializable {
    public String token;
}
