/*
 * Result with reading-habit figures (index, day count, books read and liked, a ratio) and a list
 * of books.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

import java.util.List;

public class HabitAnasResult extends Result {
	public int rearindex;
	public int reachdays;

	public int readbooks;
	public int likebooks;

	public double dfparentratio;

	public List<Book> booklist;

	/**
	 * Non-static inner class, so each Book is tied to an enclosing result; owndays and readtimes
	 * are Strings here, not numbers.
	 */
	public class Book{
		public int id;
		public String image;
		public String name;
		public String url;
		public String owndays;
		public String readtimes;
	}
}
