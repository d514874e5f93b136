/*
 * Extends Result with a list of serializable book entries. Each entry can be built from a
 * BookQueryResult.Book, a SearchAudioResult.Audio or a MyBookResult.Book, and each source copies a
 * different subset of fields. A ContentType enum names three content codes.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

import java.io.Serializable;
import java.util.List;

public class BookRecommendResult extends Result {

    public List<Recommend> booklist;

    public static class Recommend implements Serializable{

        public int bookid;

        public int id;

        public String briefintro;

        public int version;

        public String buyurl;

        public String image;

        public String name;

        public String tags;

        public int isnew;

        public int contenttype;

        public String age;

        public String score;

        public String author;


        public boolean isrecommend;

        public boolean isread ;


        // 展示故事集

        public boolean showSet;

        public List<CartoonSetRecommend> CartoonSetRecommend;

        /**
         * Maps the query book's id onto bookid. The id, author, score and age fields stay at their
         * defaults.
         */
        public Recommend(BookQueryResult.Book bookBean) {
            this.bookid = bookBean.id;
            this.briefintro = bookBean.briefintro;
            this.isnew = bookBean.isnew;
            this.contenttype = bookBean.contenttype;
            this.image = bookBean.image;
            this.name = bookBean.name;
            this.tags = bookBean.tags;
        }

        /**
         * Fills only bookid, name, briefintro and image.
         */
        public Recommend(SearchAudioResult.Audio audio) {
            this.bookid = audio.bookid;
            this.name = audio.name;
            this.briefintro = audio.description;
            this.image = audio.image;
        }

        /**
         * True only when contenttype is 0, so the set code 2 and the picture-only code 1 both give
         * false.
         */
        public boolean hasSystemRecord(){
            return contenttype == BookDetailResult.Contenttype.has_audio_pic.getType();
        }

        /**
         * Unlike the other constructors, this one also copies author, score and age, but it leaves
         * id, isnew and version at their defaults.
         */
        public Recommend(MyBookResult.Book bookBean) {
            this.bookid = bookBean.bookid;
            this.name = bookBean.name;
            this.briefintro = bookBean.briefintro;
            this.image = bookBean.image;
            this.tags = bookBean.tags;
            this.contenttype = bookBean.contenttype;
            this.author = bookBean.author;
            this.score = bookBean.score;
            this.age = bookBean.age;
        }
    }



    public enum ContentType {

        /**
         * The codes are declared in the order 2, 0, 1, so ordinal() does not match getType();
         * compare values by getType().
         */
        cartoonset(2), normal(0),onlypic(1);

        public int type;

        public int getType() {
            return type;
        }

        ContentType(int type) {
            this.type = type;
        }
    }
}
