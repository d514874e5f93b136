/*
 * Computes a file's MD5 as uppercase hex and checks it against an expected value. verifyMd5 calls
 * md5File, trims and lowercases both values, and logs each check to Logger and DocDownloadLog.
 * Errors in either method end as null or false, not as exceptions.
 */
package com.fenvonor.robot.phone.util;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.debug.DocDownloadLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Util {
  private static final String TAG = Md5Util.class.getSimpleName();
  private static final char[] HEX_DIGITS = { 
    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 
    'A', 'B', 'C', 'D', 'E', 'F' };

  /**
   * Each byte becomes two uppercase digits, high nibble first: 0x3c gives 3C.
   */
  public static String toHex(byte[] bytes) {
    StringBuilder ret = new StringBuilder(bytes.length * 2);
    for (int i = 0; i < bytes.length; ++i) {
      ret.append(HEX_DIGITS[((bytes[i] & 0xF0) >>> 4)]);
      ret.append(HEX_DIGITS[(bytes[i] & 0xF)]);
    }
    return ret.toString();
  }

  public static String md5File(String fileUrl)
  {
    String code = null;
    byte[] buf = new byte[1024];
    // The file is read in 1024-byte chunks. Any failure, including a missing file, is caught below
    // and leaves code null.
    try (InputStream in = new FileInputStream(fileUrl))
    {
      MessageDigest md5 = MessageDigest.getInstance("MD5");
      int len;
      while ((len = in.read(buf)) > 0)
        md5.update(buf, 0, len);
      in.close();
      code = toHex(md5.digest());

    }
    catch (Exception e)
    {
      System.out.println("error");
    }
    return code;
  }

  public static boolean verifyMd5(File inDestFile, String verfiyKey)
  {
    boolean isOK = false;
    try {
      if ((inDestFile != null) && (inDestFile.exists())) {
        String inDestFileMd5 = md5File(inDestFile.getAbsolutePath());
        if (inDestFileMd5 != null)
          inDestFileMd5 = inDestFileMd5.trim().toLowerCase();
        if (verfiyKey != null)
          verfiyKey = verfiyKey.trim().toLowerCase();
        log(inDestFile.getAbsolutePath() + " md5 is..." + inDestFileMd5 + ",verifly: " + verfiyKey);
        // A null expected value or an unreadable file gives false.
        if ((verfiyKey != null) && (verfiyKey.equals(inDestFileMd5)))
        {
          isOK = true;
        }
      } else {
        log((inDestFile != null ? inDestFile.getAbsolutePath() : null) + " md5 is...NO EXISTS..." + inDestFile);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      log((inDestFile != null ? inDestFile.getAbsolutePath() : null) + " md5 get fail..." + e);
    }

    return isOK;
  }

  private static void log(String msg) {
    Logger.debug(TAG, "" + msg);
    DocDownloadLog.logBook(msg);
  }
}
