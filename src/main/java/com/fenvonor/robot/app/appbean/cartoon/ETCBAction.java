/*
 * Request data describing one book: text details, an ISBN, a link, tags and a cover string, plus a
 * list of image entries. Each CropImageInfo entry pairs an old and a cropped image string with a
 * crop rectangle and an angle. tempCover and tempBackCover hold two such entries separately from
 * the images list, and status is a plain integer.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

import android.graphics.RectF;

import java.io.Serializable;
import java.util.List;

public class ETCBAction extends BaseActionData {
    public String name;
    public String briefintro;
    public String image;
    public String isbn;
    public String author;
    public String link;
    public String tags;
    public String doubanCover;

    public static class CropImageInfo implements Serializable {
        /**
         * Non-static inner class, so each instance keeps a reference to its enclosing
         * CropImageInfo; it stores the four edges as plain floats.
         */
        public class MyRectF implements Serializable {
            public float left;
            public float top;
            public float right;
            public float bottom;
            public MyRectF(float left, float top, float right, float bottom) {
                this.left = left;
                this.top = top;
                this.right = right;
                this.bottom = bottom;
            }
        }
        public MyRectF rectF;
        /**
         * Rotation starts at 0 until it is set.
         */
        public float mAngle = 0f;
        public String oldimage;
        public String cropimage;

        /**
         * Leaves rectF null; the other constructor fills it.
         */
        public CropImageInfo(){

        }

        /**
         * Copies the four edges of an Android RectF into a MyRectF; a null argument throws
         * NullPointerException when its fields are read.
         */
        public CropImageInfo(RectF rectF) {
            this.rectF = new MyRectF(rectF.left, rectF.top, rectF.right, rectF.bottom);
        }
    }

    public List<CropImageInfo> images;
    //以下两个解析临时保存
    public CropImageInfo tempCover;
    public CropImageInfo tempBackCover;
    public int status;
}
