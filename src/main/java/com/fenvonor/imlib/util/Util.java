/*
 * Static helpers that hash a string to lowercase hex and append a timestamped line to a per-user
 * log file on external storage. encode passes the digest bytes through byte2hex; saveInfo2File
 * builds a file name, writes one line and returns the name.
 */
package com.fenvonor.imlib.util;

import android.annotation.SuppressLint;
import android.os.Environment;

import com.fenvonor.common.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {

    /**
     * showHint is the MessageDigest algorithm name; "MD5" gives 16 bytes and so 32 hex characters.
     * The string is hashed from its default-charset bytes. An unknown algorithm is caught, and
     * null is returned.
     */
    public static String encode(String str, String showHint) {
        String resultString = null;
        try {
            MessageDigest md = MessageDigest.getInstance(showHint);
            md.update(str.getBytes());
            resultString = byte2hex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return resultString;
    }

    /**
     * Each byte is masked with 0xFF so that negative values become 0 to 255, and single digits are
     * padded: -1 gives ff, and 10 gives a, padded to 0a. An empty array gives an empty string.
     */
    public static String byte2hex(byte[] mBytes) {
        String hex = "";
        String stmp;
        for (int n = 0; n < mBytes.length; n++) {
            stmp = Integer.toHexString(mBytes[n] & 0xFF);
            hex += (stmp.length() == 1) ? "0" + stmp : stmp;
        }
        return hex;
    }

    /**
     * 保存数据到 SD 卡文件
     */
    @SuppressLint("SimpleDateFormat")
    public static String saveInfo2File(String dir, String uid, String info,
                                       boolean hasTime) {
        // The formats are made on each call, as the SDK's threads log at the same time and a
        // shared SimpleDateFormat is not safe across threads.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
        DateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
        String fileName;
        try {
            // When hasTime is true, the file is named by the day alone, so calls on the same day
            // append to one file. When it is false, the name holds the millisecond timestamp, so
            // calls usually land in separate files.
            if (hasTime) {
                fileName = "my-" + uid + "-" + formatter2.format(new Date())
                        + ".log";
            } else {
                fileName = "my-" + uid + "-" + formatter.format(new Date())
                        + ".log";
            }
            // When external storage is not mounted, nothing is written, but the file name is still
            // returned.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                final String filePath = "/sdcard/" + dir + "/";
                File fDir = new File(filePath);
                if (!fDir.exists()) {
                    fDir.mkdirs();
                }
                FileOutputStream fout = new FileOutputStream(filePath
                        + fileName, true);
                try {
                    byte[] bytes = (formatter.format(new Date()) + "\t" + info
                            + "\r\n").toString().getBytes();
                    fout.write(bytes);
                } finally {
                    fout.close();
                }
            }
            return fileName;
        } catch (Exception e) {
            Logger.error("EMGcmListenerService", "saveInfo2File:an error occured while writing file...", e);
        }
        return null;
    }
}
