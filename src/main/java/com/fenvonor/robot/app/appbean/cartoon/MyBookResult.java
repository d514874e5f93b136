/*
 * Result for a user's books: the book list, a feature descriptor and a total count. Book entries
 * take part of their fields from different calls, as the field comments note, so many stay unset
 * in a given reply. An entry with none of its checked fields set counts as empty, and isHead
 * treats that entry as the grid's head. BookInfo is a smaller record built by hand through its
 * constructor, and Audio holds one audio entry of a book.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

import java.io.Serializable;
import java.util.List;

public class MyBookResult extends Result {
	public List<Book> booklist;
	public FeatureInfo feature;
	public int booknum;

	/**
	 * booknum is left out; booklist prints through each Book's own toString.
	 */
	@Override
	public String toString() {
		return "MyBookResult{" +
				"booklist=" + booklist +
				", feature=" + feature +
				'}';
	}

	/**
	 * Non-static inner class holding two strings with a hash for each and an integer version.
	 */
	public class FeatureInfo implements Serializable {
		public String fea;
		public String fead;
		public String feahash;
		public String feadhash;
		public int version;

		@Override
		public String toString() {
			return "FeatureInfo{" +
					"fea='" + fea + '\'' +
					", fead='" + fead + '\'' +
					", feahash='" + feahash + '\'' +
					", feadhash='" + feadhash + '\'' +
					", version=" + version +
					'}';
		}
	}

	public static class Book implements Serializable {
		/**
		 * status of a finished book, and of a book whose making failed.
		 */
		public static final int SUCESS = 1;
		/**
		 * Status is compared against SUCESS and ERROR as plain integers.
		 */
		public static final int ERROR = 3;
		public String isbn;
		public String score;

		public int totalpage;
		/**
		 * filter starts false.
		 */
		public boolean filter = false;
		public int contenttype;
		/**
		 * Boxed, so a missing status stays null and counts toward an empty entry.
		 */
		public Integer status;

		public int bookid;
		public String author;
		public String url;
		public String image;
		//获取绘本列表接口使用
		public String tags;
		public String name;
		public String briefintro;

		public int version;

		public int readpage;
		public List<Audio> audiolist;
		public String desc;
		public int num;
		public int readtimes;

		public String age;
		public int readtime;
		//ETCB 接口使用
		public List<ETCBAction.CropImageInfo> images;
		//书架格子使用
		public int read_num;
		public int isSupport;
		public String type;
		public int red;
		public ETCBAction.CropImageInfo tempCover;
		public ETCBAction.CropImageInfo tempBackCover;

		@Override
		public String toString() {
			return "Book{" +
					"bookid=" + bookid +
					", status=" + status +
					", version=" + version +
					", name='" + name + '\'' +
					", url='" + url + '\'' +
					'}';
		}

		/**
		 * The empty placeholder entry is drawn as the head of the shelf grid.
		 */
		public boolean isHead() {
			// Delegates to idEmptyData, so the head entry is any entry that check finds empty.
			return idEmptyData();
		}

		/**
		 * Returns true only when bookid is 0 and every listed reference field is null. name,
		 * totalpage, version, readpage, num, read_num, isSupport, type and red are not checked, so
		 * new Book() with only name set still returns true.
		 */
		public boolean idEmptyData(){
			return this.age == null && this.score == null && this.briefintro == null && this.bookid == 0 && this.isbn == null
					&& this.image == null && this.status == null && this.audiolist == null && this.url == null
					&& this.desc == null && this.author == null && this.tags == null
					&& this.images == null && this.tempCover == null && this.tempBackCover == null;
		}
	}
	public static class BookInfo implements Serializable {
		public int bookid;
		public String name;
		public Integer audioId;
		public String isbn;
		public int version;

		/**
		 * Maps ttl to name and autId to audioId; the rest are copied directly.
		 */
		public BookInfo(int id, String isbn, String ttl, Integer autId, int version) {
			this.bookid = id;
			this.isbn = isbn;
			this.name = ttl;
			this.audioId = autId;
			this.version = version;
		}
	}
	/**
	 * Serializable entry of one audio: id, image and url.
	 */
	public static class Audio implements Serializable {
		@Override
		public String toString() {
			return "Audio{" +
					"id=" + id +
					", image='" + image + '\'' +
					", url='" + url + '\'' +
					'}';
		}

		public int id;
		public String image;
		public String url;
	}
}
