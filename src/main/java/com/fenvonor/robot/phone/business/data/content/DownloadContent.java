/*
 * Integer codes for a content item's download state: not downloaded, downloading, stopped,
 * downloaded, and unzipping or unzip failure.
 */
package com.fenvonor.robot.phone.business.data.content;

public class DownloadContent {

    public static final int STATUS_UNDOWNLOAD = 0;
    public static final int STATUS_DOWNLOADED = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_DOWNLOAD_STOP = 3;
    public static final int STATUS_DOWNLOADED_ZIPING = 5;
    public static final int STATUS_DOWNLOADED_ZIP_ERROR = 6;

}
