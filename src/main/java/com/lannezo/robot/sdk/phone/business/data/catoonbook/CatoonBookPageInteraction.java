/*
 * Describes the interactive questions on one page of a cartoon book: a page index and a list of
 * interaction entries. Each entry has question and ask time points and either a speech or a
 * gesture answer block. Time points are stored as strings and are converted to int by
 * DateUtils.parseTime each time a getter runs. An entry's right, wrong and second-wrong getters
 * read the speech block when answerType is 1 and the gesture block otherwise, so the block they
 * pick must be set.
 */
package com.lannezo.robot.sdk.phone.business.data.catoonbook;

import com.lannezo.robot.sdk.phone.core.utils.DateUtils;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class CatoonBookPageInteraction implements Serializable{

	/**
	 * The entry getters test only the literal 1. Any other answerType, including 2 and the int
	 * default 0, selects the gesture block.
	 */
	public static final int ANSWER_TYPE_SPEECH = 1;
	public static final int ANSWER_TYPE_GESTURE = 2;

	/**
	 * Index of the page these interactions belong to; 0 until set, since it is a primitive int.
	 */
	@Expose
	private int pageIndex;
	@Expose
	private List<CatoonBookInteractionEntity> pageInteraction;

	/**
	 * Returns the stored list itself; null until set.
	 */
	public List<CatoonBookInteractionEntity> getPageInteraction() {
		return pageInteraction;
	}


	public void setPageInteraction(
			List<CatoonBookInteractionEntity> pageInteraction) {
		this.pageInteraction = pageInteraction;
	}


	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}



	/**
	 * One question on the page. Each int getter runs DateUtils.parseTime on every call, so nothing
	 * is cached and a changed string shows up at once.
	 */
	public class CatoonBookInteractionEntity implements Serializable{
		@Expose
		private int interactionIndex;
		@Expose
		private String questionPoint;
		@Expose
		private String questionEndPoint;
		@Expose
		private String askStart;
		@Expose
		private String askEnd;
		@Expose
		private int answerType;
		@Expose
		private AnswerSpeech answerSpeech;
		@Expose
		private AnswerGesture answerGesture;
		
		
		private int rightStart;
		private int wrongStart;
		private int secondWrongStart;
		private int wrongEnd;
		private int secondWrongEnd;
		private int rightEnd;

		public int getInteractionIndex() {
			return interactionIndex;
		}
		public void setInteractionIndex(int interactionIndex) {
			this.interactionIndex = interactionIndex;
		}
		/**
		 * Parses questionPoint on each call; what a null or malformed string yields is up to
		 * DateUtils.parseTime.
		 */
		public int getQuestionPoint() {
			int point = DateUtils.parseTime(questionPoint);
			return point;
		}
		public void setQuestionPoint(String questionPoint) {
			this.questionPoint = questionPoint;
		}
		public int getQuestionEndPoint() {
			return DateUtils.parseTime(questionEndPoint);
		}
		public void setQuestionEndPoint(String questionEndPoint) {
			this.questionEndPoint = questionEndPoint;
		}
		public int getAskStart() {
			return DateUtils.parseTime(askStart);
		}
		public void setAskStart(String askStart) {
			this.askStart = askStart;
		}
		public int getAskEnd() {
			return DateUtils.parseTime(askEnd);
		}
		public void setAskEnd(String askEnd) {
			this.askEnd = askEnd;
		}
		public int getAnswerType() {
			return answerType;
		}
		public void setAnswerType(int answerType) {
			this.answerType = answerType;
		}
		public AnswerSpeech getAnswerSpeech() {
			return answerSpeech;
		}
		public void setAnswerSpeech(AnswerSpeech answerSpeech) {
			this.answerSpeech = answerSpeech;
		}
		public AnswerGesture getAnswerGesture() {
			return answerGesture;
		}
		public void setAnswerGesture(AnswerGesture answerGesture) {
			this.answerGesture = answerGesture;
		}
		/**
		 * Dispatches on answerType: 1 reads the speech block and anything else reads the gesture
		 * block. For example, answerType 2 returns the gesture block's rightStart, parsed. The
		 * selected block must be non-null, or the call throws NullPointerException.
		 */
		public int getRightStart() {
			return getAnswerType() == 1 ? getAnswerSpeech().getRightStart() : getAnswerGesture().getRightStart();
		}
		public int getWrongStart() {
			return getAnswerType() == 1 ? getAnswerSpeech().getWrongStart() : getAnswerGesture().getWrongStart();
		}
		public int getSecondWrongStart() {
			return getAnswerType() == 1 ? getAnswerSpeech().getSecondWrongStart() : getAnswerGesture().getSecondWrongStart();
		}
		public int getWrongEnd() {
			return getAnswerType() == 1 ? getAnswerSpeech().getWrongEnd() : getAnswerGesture().getWrongEnd();
		}
		public int getSecondWrongEnd() {
			return getAnswerType() == 1 ? getAnswerSpeech().getSecondWrongEnd() : getAnswerGesture().getSecondWrongEnd();
		}
		public int getRightEnd() {
			return getAnswerType() == 1 ? getAnswerSpeech().getRightEnd() : getAnswerGesture().getRightEnd();
		}
		
		
		
	}
	
	/**
	 * Speech answer: six time-point strings for the right, wrong and second-wrong responses, each
	 * parsed on read, plus an answer string returned unchanged.
	 */
	public class AnswerSpeech implements Serializable{
		@Expose
		private String rightStart;
		@Expose
		private String rightEnd;
		@Expose
		private String wrongStart;
		@Expose
		private String wrongEnd;
		@Expose
		private String secondWrongStart;
		@Expose
		private String secondWrongEnd;
		@Expose
		private String answer;

		public int getRightStart() {
			return DateUtils.parseTime(rightStart);
		}
		public void setRightStart(String rightStart) {
			this.rightStart = rightStart;
		}
		public int getRightEnd() {
			return DateUtils.parseTime(rightEnd);
		}
		public void setRightEnd(String rightEnd) {
			this.rightEnd = rightEnd;
		}
		public int getWrongStart() {
			return DateUtils.parseTime(wrongStart);
		}
		public void setWrongStart(String wrongStart) {
			this.wrongStart = wrongStart;
		}
		public int getWrongEnd() {
			return DateUtils.parseTime(wrongEnd);
		}
		public void setWrongEnd(String wrongEnd) {
			this.wrongEnd = wrongEnd;
		}
		public int getSecondWrongStart() {
			return DateUtils.parseTime(secondWrongStart);
		}
		public void setSecondWrongStart(String secondWrongStart) {
			this.secondWrongStart = secondWrongStart;
		}
		public int getSecondWrongEnd() {
			return DateUtils.parseTime(secondWrongEnd);
		}
		public void setSecondWrongEnd(String secondWrongEnd) {
			this.secondWrongEnd = secondWrongEnd;
		}
		public String getAnswer() {
			return answer;
		}
		public void setAnswer(String answer) {
			this.answer = answer;
		}

      
	}
	
	/**
	 * Gesture answer: the same six time-point strings as AnswerSpeech, plus two location strings
	 * returned unchanged.
	 */
	public class AnswerGesture implements Serializable{
		@Expose
		private String rightStart;
		@Expose
		private String rightEnd;
		@Expose
		private String wrongStart;
		@Expose
		private String wrongEnd;
		@Expose
		private String secondWrongStart;
		@Expose
		private String secondWrongEnd;
		@Expose
		private String answerLoc;

		@Expose
		private String answerLoc2P;

		/**
		 * Returned as stored; this class does no parsing of the location string.
		 */
		public String getAnswerLoc2P() {
			return answerLoc2P;
		}

		public void setAnswerLoc2P(String answerLoc2P) {
			this.answerLoc2P = answerLoc2P;
		}

		public int getRightStart() {
			return DateUtils.parseTime(rightStart);
		}
		public void setRightStart(String rightStart) {
			this.rightStart = rightStart;
		}
		public int getRightEnd() {
			return DateUtils.parseTime(rightEnd);
		}
		public void setRightEnd(String rightEnd) {
			this.rightEnd = rightEnd;
		}
		public int getWrongStart() {
			return DateUtils.parseTime(wrongStart);
		}
		public void setWrongStart(String wrongStart) {
			this.wrongStart = wrongStart;
		}
		public int getWrongEnd() {
			return DateUtils.parseTime(wrongEnd);
		}
		public void setWrongEnd(String wrongEnd) {
			this.wrongEnd = wrongEnd;
		}
		public int getSecondWrongStart() {
			return DateUtils.parseTime(secondWrongStart);
		}
		public void setSecondWrongStart(String secondWrongStart) {
			this.secondWrongStart = secondWrongStart;
		}
		public int getSecondWrongEnd() {
			return DateUtils.parseTime(secondWrongEnd);
		}
		public void setSecondWrongEnd(String secondWrongEnd) {
			this.secondWrongEnd = secondWrongEnd;
		}
		public String getAnswerLoc() {
			return answerLoc;
		}
		public void setAnswerLoc(String answerLoc) {
			this.answerLoc = answerLoc;
		}

     
	}
}
