/*
 * Serializable result with three invite counts, a list of invite details and a list of books.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

import java.io.Serializable;
import java.util.List;

public class InvitecodeInfoResult extends Result implements Serializable {
	public int nodrawnum;
	public int invitesucc;

	public int inviteeffect;

	public List<Detail> detail;

	/**
	 * Inner classes here are non-static, so each instance keeps a reference to its enclosing
	 * result.
	 */
	public class Detail implements Serializable{
		public int inviteid;
		public String mobile;

		/**
		 * A boolean status for each invite.
		 */
		public boolean status;
	}

	public List<BookList> booklist;

	public class BookList implements Serializable {
		public int bookid;
		public String name;
		public String briefintro;
		public String image;
		public String author;
	}
}
