/*
 * A serializable record of one book's id, name, intro, image and tags that can be built empty or
 * with every field at once, and that prints as readable text.
 */
package com.fenvonor.robot.app.appbean.booklist;

import java.io.Serializable;

public class BookInfo implements Serializable {
    public int bookid;
    public String name;
    public String briefintro;
    public String image;
    public String tags;

    public BookInfo() {

    }

    /**
     * The breifintro parameter fills the briefintro field, and all arguments are stored as given
     * without checks.
     */
    public BookInfo(int bookid, String name, String breifintro, String image, String tags) {
        this.bookid = bookid;
        this.name = name;
        this.briefintro = breifintro;
        this.image = image;
        this.tags = tags;
    }

    @Override
    public String toString() {
        return "BookInfo{" +
                "bookid=" + bookid +
                ", name='" + name + '\'' +
                ", briefintro='" + briefintro + '\'' +
                ", image='" + image + '\'' +
                ", tags=" + tags +
                '}';
    }
}
