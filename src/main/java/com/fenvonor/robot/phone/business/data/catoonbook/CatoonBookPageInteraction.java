/*
 * Describes the interactions on one picture-book page, as parsed from JSON. Each interaction
 * records a question and an ask window, plus an answer part that is either speech or gesture,
 * chosen by answerType. Every time point is stored as text and is turned into an int only in its
 * getter, by DateUtils.parseDurationMillis. The interaction's right, wrong and second-wrong
 * getters pass the call on to whichever answer part answerType selects.
 */
package com.fenvonor.robot.phone.business.data.catoonbook;

import com.fenvonor.robot.phone.util.DateUtils;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class CatoonBookPageInteraction implements Serializable {
    /**
     * Values for answerType. Only ANSWER_TYPE_SPEECH is tested below, so 2, and any other value,
     * leads to the gesture part.
     */
    public static final int ANSWER_TYPE_GESTURE = 2;
    public static final int ANSWER_TYPE_SPEECH = 1;
    @Expose
    private List<CatoonBookInteractionEntity> pageInteraction;

    /**
     * Holds the page this list belongs to, as given in the JSON.
     */
    @Expose
    private int pageIndex;


    public List<CatoonBookInteractionEntity> getPageInteraction() {
        return pageInteraction;
    }

    public void setPageInteraction(List<CatoonBookInteractionEntity> pageInteraction) {
        this.pageInteraction = pageInteraction;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * An inner class that is not static, so each instance is tied to an enclosing
     * CatoonBookPageInteraction.
     */
    public class CatoonBookInteractionEntity implements Serializable {

        @Expose
        private int interactionIndex;

        /**
         * Time points are kept as the raw JSON strings and are only converted when read.
         */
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

        private int rightStart, rightEnd, wrongStart, wrongEnd, secondWrongStart, secondWrongEnd;

        public int getInteractionIndex() {
            return interactionIndex;
        }

        public void setInteractionIndex(int interactionIndex) {
            this.interactionIndex = interactionIndex;
        }

        /**
         * Parses on every call instead of caching. The result is whatever int
         * DateUtils.parseDurationMillis returns for the stored string, including when that string
         * is null.
         */
        public int getQuestionPoint() {
            return DateUtils.parseDurationMillis(questionPoint);
        }

        public void setQuestionPoint(String questionPoint) {
            this.questionPoint = questionPoint;
        }

        public int getQuestionEndPoint() {
            return DateUtils.parseDurationMillis(questionEndPoint);
        }

        public void setQuestionEndPoint(String questionEndPoint) {
            this.questionEndPoint = questionEndPoint;
        }

        /**
         * Converts askStart with the same helper, and getAskEnd does the same for askEnd. The
         * setters take text, but these getters return int.
         */
        public int getAskStart() {
            return DateUtils.parseDurationMillis(askStart);
        }

        public void setAskStart(String askStart) {
            this.askStart = askStart;
        }

        public int getAskEnd() {
            return DateUtils.parseDurationMillis(askEnd);
        }

        public void setAskEnd(String askEnd) {
            this.askEnd = askEnd;
        }

        /**
         * Selects the answer part used by every delegating getter below.
         */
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
         * Picks the speech part only when answerType is 1; otherwise it reads the gesture part.
         * For example, answerType 2 returns answerGesture.getRightStart(). The selected part must
         * be non-null, or the call throws NullPointerException.
         */
        public int getRightStart() {
            return getAnswerType() == CatoonBookPageInteraction.ANSWER_TYPE_SPEECH ? getAnswerSpeech().getRightStart() : getAnswerGesture().getRightStart();
        }

        /**
         * Uses the same selection as getRightStart, and so do the other getters in this group;
         * each reads the matching field of the chosen part.
         */
        public int getWrongStart() {
            return getAnswerType() == CatoonBookPageInteraction.ANSWER_TYPE_SPEECH ? getAnswerSpeech().getWrongStart() : getAnswerGesture().getWrongStart();
        }

        public int getSecondWrongStart() {
            return getAnswerType() == CatoonBookPageInteraction.ANSWER_TYPE_SPEECH ? getAnswerSpeech().getSecondWrongStart() : getAnswerGesture().getSecondWrongStart();
        }

        public int getWrongEnd() {
            return getAnswerType() == CatoonBookPageInteraction.ANSWER_TYPE_SPEECH ? getAnswerSpeech().getWrongEnd() : getAnswerGesture().getWrongEnd();
        }

        public int getSecondWrongEnd() {
            return getAnswerType() == CatoonBookPageInteraction.ANSWER_TYPE_SPEECH ? getAnswerSpeech().getSecondWrongEnd() : getAnswerGesture().getSecondWrongEnd();
        }

        public int getRightEnd() {
            return getAnswerType() == CatoonBookPageInteraction.ANSWER_TYPE_SPEECH ? getAnswerSpeech().getRightEnd() : getAnswerGesture().getRightEnd();
        }
    }

    /**
     * Timings for a spoken answer, plus the expected answer text. Every timing getter parses its
     * string on each call.
     */
    public class AnswerSpeech implements Serializable {

        @Expose
        private String answer;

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

        /**
         * Reads the right timings from their strings; the wrong and second-wrong pairs that follow
         * work the same way.
         */
        public int getRightStart() {
            return DateUtils.parseDurationMillis(rightStart);
        }

        public void setRightStart(String rightStart) {
            this.rightStart = rightStart;
        }

        public int getRightEnd() {
            return DateUtils.parseDurationMillis(rightEnd);
        }

        public void setRightEnd(String rightEnd) {
            this.rightEnd = rightEnd;
        }

        public int getWrongStart() {
            return DateUtils.parseDurationMillis(wrongStart);
        }

        public void setWrongStart(String wrongStart) {
            this.wrongStart = wrongStart;
        }

        public int getWrongEnd() {
            return DateUtils.parseDurationMillis(wrongEnd);
        }

        public void setWrongEnd(String wrongEnd) {
            this.wrongEnd = wrongEnd;
        }

        public int getSecondWrongStart() {
            return DateUtils.parseDurationMillis(secondWrongStart);
        }

        public void setSecondWrongStart(String secondWrongStart) {
            this.secondWrongStart = secondWrongStart;
        }

        public int getSecondWrongEnd() {
            return DateUtils.parseDurationMillis(secondWrongEnd);
        }

        public void setSecondWrongEnd(String secondWrongEnd) {
            this.secondWrongEnd = secondWrongEnd;
        }

        /**
         * Returns the expected answer as stored, with no parsing.
         */
        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }

    /**
     * Timings for a gesture answer, plus two location strings that are returned as stored, unlike
     * the timing fields. The timing getters mirror those of AnswerSpeech.
     */
    public class AnswerGesture implements Serializable {
        @Expose
        private String answerLoc;

        @Expose
        private String answerLoc2P;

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

        /**
         * Returned raw; nothing in this class parses it.
         */
        public String getAnswerLoc2P() {
            return answerLoc2P;
        }

        public void setAnswerLoc2P(String answerLoc2P) {
            this.answerLoc2P = answerLoc2P;
        }

        public int getRightStart() {
            return DateUtils.parseDurationMillis(rightStart);
        }

        public void setRightStart(String rightStart) {
            this.rightStart = rightStart;
        }

        public int getRightEnd() {
            return DateUtils.parseDurationMillis(rightEnd);
        }

        public void setRightEnd(String rightEnd) {
            this.rightEnd = rightEnd;
        }

        public int getWrongStart() {
            return DateUtils.parseDurationMillis(wrongStart);
        }

        public void setWrongStart(String wrongStart) {
            this.wrongStart = wrongStart;
        }

        public int getWrongEnd() {
            return DateUtils.parseDurationMillis(wrongEnd);
        }

        public void setWrongEnd(String wrongEnd) {
            this.wrongEnd = wrongEnd;
        }

        public int getSecondWrongStart() {
            return DateUtils.parseDurationMillis(secondWrongStart);
        }

        public void setSecondWrongStart(String secondWrongStart) {
            this.secondWrongStart = secondWrongStart;
        }

        public int getSecondWrongEnd() {
            return DateUtils.parseDurationMillis(secondWrongEnd);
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
