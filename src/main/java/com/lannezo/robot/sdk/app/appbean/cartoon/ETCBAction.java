/*
 * Action payload for one book: text details, a cover image, and a list of cropped page images.
 * Each CropImageInfo keeps the source image, the cropped image, the crop rectangle and a rotation
 * angle.
 */
package com.lannezo.robot.sdk.app.appbean.cartoon;

import android.graphics.RectF;

import com.lannezo.robot.sdk.app.appbean.base.BaseActionData;

import java.io.Serializable;
import java.util.List;

/**
 * 书的采集
 */
public class ETCBAction extends BaseActionData {
    public String image;
    public String doubanCover;
    public String isbn;
    public String name;
    public String author;
    public String tags;
    public String briefintro;
    public String link;
    public int status;
    public List<CropImageInfo> images;
    public CropImageInfo tempCover;
    public CropImageInfo tempBackCover;

    public static class CropImageInfo implements Serializable {
        /**
         * Only the angle is set; rectF stays null, so readers have to check it before use.
         */
        public CropImageInfo() {
            mAngle=0f;
        }

        /**
         * Copies the four edges into MyRectF because android.graphics.RectF does not implement
         * Serializable; the angle stays 0.
         */
        public CropImageInfo(RectF rectF) {
            this.rectF=new MyRectF(rectF.left, rectF.top, rectF.right, rectF.bottom);
        }

        public String oldimage;
        public String cropimage;
        public MyRectF rectF;
        //Only need left,top,right,bottom
        public float mAngle;

        /**
         * 将 RectF 改造为内部类
         */
        public class MyRectF implements Serializable {
            public float left, top, right, bottom;
            public MyRectF(float left, float top, float right, float bottom) {
                this.left = left;
                this.top = top;
                this.right = right;
                this.bottom = bottom;
            }
        }
    }
}
