/*
 * File helpers for reading, listing, moving and deleting files, and for keeping a directory under
 * a file count. Most deletions go through deleteRecursive. trimDir combines it with
 * FileTimeComparator to drop the oldest entries. Each message goes through log, which sends it to
 * both Logger and DocDownloadLog.
 */
package com.fenvonor.robot.phone.util;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.debug.DocDownloadLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FileUtil {
  private static final String TAG = FileUtil.class.getSimpleName();

  public static boolean exists(String filepath) {
    File f = new File(filepath);
    return f.exists();
  }

  /**
   * Returns the file's text with the line breaks removed, because readLine strips them and nothing
   * adds them back. Returns null for a null path, a missing file or a read error.
   */
  public static String readFile(String filepath)
  {
    String res = null;
    if (filepath == null)
    {
      return res;
    }
    File f = new File(filepath);
    if (!f.exists())
    {
      return res;
    }
    BufferedReader reader = null;
    StringBuilder writer = null;
    try
    {
      // If opening the file fails, writer is still null at this point, so the method returns null
      // rather than an empty string.
      FileReader fileReader = new FileReader(f);
      writer = new StringBuilder();
      reader = new BufferedReader(fileReader);
      String line;
      while ((line = reader.readLine()) != null)
      {
        writer.append(line);
      }
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
      writer = null;
    }
    finally {
      try {
        if (reader != null)
          reader.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return writer == null ? res : writer.toString();
  }

  public static void createDir(String targetPath)
  {
    File dirFile = new File(targetPath);
    if (!dirFile.exists())
    	dirFile.mkdirs();
  }

  public static void touch(File exactTxt)
  {
    if ((exactTxt == null) || (!exactTxt.exists()))
    {
      log("file is not exist ... path:" + exactTxt);
      return;
    }

    exactTxt.setLastModified(System.currentTimeMillis());
  }

  /**
   * A missing path counts as success. Otherwise both single files and whole directory trees are
   * removed.
   */
  public static boolean deleteFile(String exactTxt)
  {
    if (!exists(exactTxt)) {
      Logger.debug(TAG, "file is not exist ... path:" + exactTxt);
      return true;
    }
    return deleteRecursive(new File(exactTxt), false);
  }
  /**
   * Returns true only if every delete in the tree succeeded, and also true for a null or missing
   * file. With isDeleteFile true, each child gets one plain delete, so a non-empty child directory
   * stays in place and the result is false.
   */
  public static boolean deleteRecursive(File downloadinfoFile, boolean isDeleteFile) {
    boolean okStatus = true;
    if ((downloadinfoFile == null) || (!downloadinfoFile.exists()))
    {
      log("file is not exist....");
      return okStatus;
    }
    if (!downloadinfoFile.isDirectory()) {
      okStatus = downloadinfoFile.delete();
      log("delete file: " + downloadinfoFile.getAbsolutePath() + " ... " + okStatus);
    }
    else
    {
      for (String childName : downloadinfoFile.list()) {
        File info = new File(downloadinfoFile.getAbsolutePath() + File.separator + childName);

        boolean childOk = (isDeleteFile) ? info.delete() : deleteRecursive(info, isDeleteFile);
        okStatus = (okStatus) && (childOk);
      }
      // the directory itself is only removed once all its children are gone
      okStatus = (okStatus) && (downloadinfoFile.delete());
      log("delete dir: " + downloadinfoFile.getAbsolutePath() + " end..." + okStatus);
    }
    return okStatus;
  }

  public static void trimDir(String dir, int maxNum, int numTrim)
  {
    try
    {
      // A missing directory makes listFiles return null. The exception that follows is caught and
      // logged below.
      File[] listFiles = new File(dir).listFiles();
      if (listFiles.length <= maxNum) {
        log("begin check dir,now count: " + listFiles.length);
      } else {
        log("begin check dir, size is too big ... will del " + numTrim + " files ,now count: " + listFiles.length);

        // newest first, so the oldest files sit at the end and are removed
        Collections.sort(Arrays.asList(listFiles), new FileTimeComparator());
        // Arrays.asList is backed by the array, so the sort reorders listFiles itself and the
        // oldest files end up last. With 12 files, maxNum 10 and numTrim 3, indices 11, 10 and 9
        // are removed, leaving 9 files.
        for (int index = listFiles.length - 1; index >= listFiles.length - numTrim; index--) {
          deleteRecursive(listFiles[index], false);
          log("rem file: " + listFiles[index].getName());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      log("checkDirFileNum has error:" + e);
    }
  }

  /**
   * Returns bare names, not paths. A null, blank or missing path gives an empty list.
   */
  public static List<String> listNames(String dirPath, boolean listDirOnly)
  {
    List rs = new ArrayList();
    File dir = dirPath == null ? null : new File(dirPath);
    if ((dirPath == null) || (dirPath.trim().equals("")) || (!dir.exists()))
      return rs;
    File[] cl = dir.listFiles();
    if (cl != null)
      for (File name : cl)
        if (listDirOnly)
        {
          if (name.isDirectory())
            rs.add(name.getName());
        }
        else rs.add(name.getName());
    return rs;
  }

  /**
   * Whether the file's MD5 equals md5 (case ignored).
   */
  public static boolean checkFileMD5(String path, String md5) {
    return Md5Util.verifyMd5(new File(path), md5);
  }

  /**
   * Moves the file, replacing one already at the target; copies and deletes when a rename is not
   * possible (another file system).
   */
  public static void moveFile(String fromPath, String toPath) throws IOException {
    File from = new File(fromPath);
    File to = new File(toPath);
    // Parent directories are created first, so both the rename and the copy have a place to write.
    if (to.getParentFile() != null && !to.getParentFile().exists()) {
      to.getParentFile().mkdirs();
    }
    if (to.exists()) {
      deleteRecursive(to, false);
    }
    // The copy closes the input stream it opens. The source is removed only after the copy returns
    // without throwing.
    if (!from.renameTo(to)) {
      IoUtil.copyToFile(new FileInputStream(from), to, 8192, true, true, null);
      deleteRecursive(from, false);
    }
    log("move file: " + fromPath + " -> " + toPath);
  }

  public static boolean deleteDir(String path) {
    return deleteRecursive(new File(path), false);
  }

  private static void log(String msg)
  {
    // Concatenating with an empty string turns a null message into the text null.
    Logger.debug(TAG, "" + msg);
    DocDownloadLog.logBook(msg);
  }
}
