package com.fenvonor.robot.app.appbean.readcard;

import java.io.Serializable;
import java.util.List;

/**
 * The reading cards (books) of the card service; also kept as the local card list file.
 */
public class MyCardResult extends Result {
    private List<BooklistBean> booklist;

    public List<BooklistBean> getBooklist() {
        return booklist;
    }

    public void setBooklist(List<BooklistBean> booklist) {
        this.booklist = booklist;
    }

    /**
     * One card: its book name and cover, and the selection marks the card screens set.
     */
    public static class BooklistBean implements Serializable {
        private String name;
        private String image;
        private boolean addCard;
        private boolean showCircle;
        private boolean showShade;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public boolean isAddCard() {
            return addCard;
        }

        public void setAddCard(boolean addCard) {
            this.addCard = addCard;
        }

        public boolean isShowCircle() {
            return showCircle;
        }

        public void setShowCircle(boolean showCircle) {
            this.showCircle = showCircle;
        }

        public boolean isShowShade() {
            return showShade;
        }

        public void setShowShade(boolean showShade) {
            this.showShade = showShade;
        }
    }
}
