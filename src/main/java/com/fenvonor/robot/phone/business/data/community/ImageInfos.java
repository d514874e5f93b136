/*
 * Serializable record of one stored file: name, type, hash, URL, a numeric time and a date string.
 */
package com.fenvonor.robot.phone.business.data.community;

import java.io.Serializable;

public class ImageInfos implements Serializable {
    public String filename;

    public String filetype;

    public String filehash;

    public String fileurl;

    /**
     * 0 when absent.
     */
    public long filetime;

    public String date;


    @Override
    public String toString() {
        // Prints every field except date.
        return "ImageInfos{" +
                "filename='" + filename + '\'' +
                ", filetype='" + filetype + '\'' +
                ", filehash='" + filehash + '\'' +
                ", fileurl='" + fileurl + '\'' +
                ", filetime=" + filetime +
                '}';
    }
}
