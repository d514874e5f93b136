/*
 * Computes MD5 digests of files as uppercase hex and checks a file against an expected digest.
 * verifyMd5 hashes through md5OfFile, normalises both sides to trimmed lower case and compares
 * them. logMd5 sends each outcome to both the app log and DocDownloadLog.
 */
package com.lannezo.robot.sdk.phone.core.utils;

import com.lannezo.robot.sdk.app.doclog.DocDownloadLog;
import com.lannezo.robot.utils.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Utils {
    static private final char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F',};
    static private final String TAG = Md5Utils.class.getSimpleName();

    /**
     * Emits two hex digits per byte, high nibble first: byte 0x3A becomes "3A", and a 16-byte MD5
     * digest gives 32 characters.
     */
    static public String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            sb.append(HEX_CHARS[(b[i] & 0xf0) >>> 4]);
            sb.append(HEX_CHARS[b[i] & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * 获取文件md5
     */
    public static String md5OfFile(String filePath) {
        // Returns null if the file cannot be opened or read, or if MD5 is unavailable.
        String ret = null;
        byte[] buffer = new byte[1024];
        try (InputStream fis = new FileInputStream(filePath)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");

            int numRead = 0;
            while ((numRead = fis.read(buffer)) > 0) {
                md5.update(buffer, 0, numRead);
            }
            fis.close();
            ret = Md5Utils.toHexString(md5.digest());
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("error");
        }
        return ret;
    }

    public static boolean verifyMd5(File file, String md5) {
        boolean ok = false;
        try {
            if (file != null && file.exists()) {
                String md5Cur = md5OfFile(file.getAbsolutePath());
                // Both digests are lower-cased, so the comparison ignores the upper case produced
                // by toHexString.
                if (md5Cur != null) {
                    md5Cur = md5Cur.trim().toLowerCase();
                }

                if (md5 != null) {
                    md5 = md5.trim().toLowerCase();
                }
                logMd5(file.getAbsolutePath() + " md5 is..." + md5Cur + ",verifly: " + md5);
                // A null expected digest, or a null computed one, never matches, so the result
                // stays false.
                if (md5 != null && md5.equals(md5Cur)) {
                    ok = true;
                }

            } else {
                logMd5((file == null ? null : file.getAbsolutePath()) + " md5 is...NO EXISTS..." + file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logMd5((file == null ? null : file.getAbsolutePath()) + " md5 get fail..." + e);
        }

        return ok;
    }

    static private void logMd5(String msg) {
        Log.d(TAG, "" + msg);
        DocDownloadLog.logEmpty(msg);
    }
}
