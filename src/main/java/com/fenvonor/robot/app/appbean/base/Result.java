/*
 * Empty serializable base that Response's T and the result classes here extend.
 */
package com.fenvonor.robot.app.appbean.base;

import java.io.Serializable;

public abstract class Result implements Serializable {
}
