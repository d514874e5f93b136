/*
 * Serializable message carrying an expression string and its numeric id.
 */
package com.fenvonor.robot.phone.business.data.grimace;

import java.io.Serializable;

public class FaceMsg implements Serializable {
    public int id;
    public String expression;
}
