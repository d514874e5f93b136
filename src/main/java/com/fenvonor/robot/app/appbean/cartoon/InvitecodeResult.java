/*
 * Serializable result holding a count of books read, a rank, a name, a code and a url.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

import java.io.Serializable;

public class InvitecodeResult extends Result implements Serializable {
	public int readbooks;
	public double readrank;
	public String name;
	public String code;
	public String url;
}
