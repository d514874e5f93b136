/*
 * Carries one book-reading record: book id and name, page counts, read count, time and duration,
 * the last page read, an optional audio id and a detail string.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class BookUploadReadAction extends BaseActionData {
	public int bookid;
	public String name;
	public Integer totalPage;
	public int readtimes;
	public Long readtime;
	public Integer readduration;
	public int readpage;
	public Integer audioid;

	public String readdetail;

	/**
	 * Leaves out totalPage and readdetail, so logged output never shows them.
	 */
	@Override
	public String toString() {
		return "BookUploadReadAction{" +
				"bookid=" + bookid +
				", name='" + name + '\'' +
				", readtimes=" + readtimes +
				", readtime=" + readtime +
				", readduration=" + readduration +
				", readpage=" + readpage +
				", audioid=" + audioid +
				'}';
	}
}
