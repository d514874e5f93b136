/*
 * Holds the mistake-book configuration that SeriesBookFiller saves to and loads from JSON files: a
 * version number compared between a local and an online copy, a list of entries read by filler
 * name, a list read by OCR book name, and per-model device entries.
 */
package com.lannezo.robot.sdk.phone.ui.capture.handle;

import java.util.List;

public class Mistake {
    /**
     * SeriesBookFiller writes 0 into a generated default file, and copies the online file over the
     * local one only when the online value is strictly greater.
     */
    public int versionCode;
    public List<FillerListBean> fillerList;
    public List<FillerListBean> getOcrBookList() {
        return ocrBookList;
    }

    public void setOcrBookList(List<FillerListBean> ocrBookList) {
        this.ocrBookList = ocrBookList;
    }

    /**
     * This list shares its bean type with fillerList, but SeriesBookFiller reads only ocrBookName
     * from these entries and only fillerName from fillerList entries.
     */
    public List<FillerListBean> ocrBookList;

    private List<SpecialDevListBean> specialDevList;

    @Override
    public String toString() {
        return "Mistake{" +
                "versionCode=" + versionCode +
                ", fillerList=" + fillerList +
                ", ocrBookList=" + ocrBookList +
                ", specialDevList=" + specialDevList +
                '}';
    }

    public void setFillerList(List<FillerListBean> fillerList) {
        this.fillerList = fillerList;
    }

    public List<SpecialDevListBean> getSpecialDevList() {
        return specialDevList;
    }

    public void setSpecialDevList(List<SpecialDevListBean> specialDevList) {
        this.specialDevList = specialDevList;
    }

    /**
     * A freshly generated default file sets just one field per bean, the one matching the list it
     * is placed in, so the other field stays null.
     */
    public static class FillerListBean {
        public String fillerName;
        public String ocrBookName;


        @Override
        public String toString() {
            return "FillerListBean{" +
                    "fillerName='" + fillerName +
                    "'fillerName='" + ocrBookName +
                    "'}";
        }
    }

    public static class SpecialDevListBean {
        private String model;
        private int transe;
        private int flip;
        private int previewflip;

        @Override
        public String toString() {
            return "SpecialDevListBean{" +
                    "model='" + model + '\'' +
                    ", transe=" + transe +
                    ", flip=" + flip +
                    ", previewflip=" + previewflip +
                    '}';
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public int getTranse() {
            return transe;
        }

        public void setTranse(int transe) {
            this.transe = transe;
        }

        public int getFlip() {
            return flip;
        }

        public void setFlip(int flip) {
            this.flip = flip;
        }

        public int getPreviewflip() {
            return previewflip;
        }

        public void setPreviewflip(int previewflip) {
            this.previewflip = previewflip;
        }
    }
}
