/*
 * Static helpers for checking, reading, creating, touching and deleting files and directories,
 * plus free-storage queries in megabytes. Deletion works bottom-up because a directory can only be
 * removed once it is empty. deletePath and both trimming methods funnel into deleteFileTree. The
 * trimming methods sort a listing newest-first with FileModifiedComparator and delete from the
 * tail, so the oldest entries go first. Many methods catch their own exceptions, print them and
 * return false, null or an empty list instead of throwing.
 */
package com.lannezo.robot.sdk.phone.core.utils;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.lannezo.robot.sdk.app.biz.DIYFmDbManager;
import com.lannezo.robot.utils.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 操作文件相关
 */
public class FileUtils {
    static private final String TAG = FileUtils.class.getSimpleName();
    static private String cache = "";

    /**
     * Returns false for a null or empty path without touching the file system.
     */
    static public boolean fileExists(String path) {
        boolean ret = false;
        if (!TextUtils.isEmpty(path)) {
            File f = new File(path);
            ret = f.exists();
        }
        return ret;
    }

    /**
     * Returns null when the name is null or the file is missing, otherwise the whole file as one
     * string.
     */
    static public String readFile(String fileFullName) {
        String ret = null;
        if (fileFullName == null) {
            return ret;
        }
        File file = new File(fileFullName);
        if (!file.exists()) {
            return ret;
        }
        BufferedReader reader = null;
        StringBuilder sb = null;
        try {
            // The reader is opened before sb is created, so if opening fails sb stays null and the
            // method returns null rather than an empty string.
            FileReader in = new FileReader(file);
            sb = new StringBuilder();
            reader = new BufferedReader(in);
            String line = null;
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators and none are added back, so a file holding "a",
                // a newline and "b" reads as "ab".
                sb.append(line);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (sb != null)
            ret = sb.toString();

        return ret;
    }

    /**
     * Returns true only if the top-level delete succeeds. It stops at the first child that cannot
     * be deleted and returns false, leaving the remaining children in place.
     */
    public static boolean deleteRecursively(File dirOrFile) {
        boolean ret = false;
        try {
            if (dirOrFile != null && dirOrFile.exists()) {
                if (dirOrFile.isDirectory()) {
                    String[] children = dirOrFile.list();
                    for (int i = 0; i < children.length; i++) {
                        //noinspection UnnecessaryLocalVariable
                        boolean success = deleteRecursively(new File(dirOrFile, children[i]));
                        if (!success) {
                            return ret;
                        }
                    }
                }
                // Children are removed first because File.delete only removes empty directories.
                ret = dirOrFile.delete();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static void makeDirs(String fileName) {
        File file = new File(fileName);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static void makeParentDirs(String fileName) {
        File parentFile = new File(fileName).getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
    }

    /**
     * Returns the File whether it already existed or was just created, and null only when
     * createNewFile throws.
     */
    public static File createFile(String fileName) {
        File file = new File(fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                file = null;
            }
        }
        return file;
    }

    /**
     * Sets the modification time to now; a null or missing file is only logged.
     */
    public static void touch(File fileName) {
        if (fileName != null && fileName.exists()) {
            fileName.setLastModified(System.currentTimeMillis());
        } else {
            logDebug("file is not exist ... path:" + fileName);
        }
    }

    /**
     * Treats a missing path as already deleted and returns true; otherwise deletes the whole tree.
     */
    public static boolean deletePath(String path) {
        if (!fileExists(path)) {
            Log.d(TAG, "file is not exist ... path:" + path);
            return true;
        }
        return deleteFileTree(new File(path), false);
    }

    /**
     * With firstFile false it recurses into every subdirectory. With firstFile true it calls
     * File.delete on the immediate children only, so a non-empty subdirectory survives, its result
     * is false, and the directory itself is kept.
     */
    public static boolean deleteFileTree(File filePath, boolean firstFile) {
        // a missing path returns true; otherwise the outcome of the file or directory delete
        boolean ret = true;
        try {
            if (filePath == null || !filePath.exists()) {
                logDebug("file is not exist....");

            } else {
                if (!filePath.isDirectory()) {
                    ret = filePath.delete();
                    logDebug("delete file: " + filePath.getAbsolutePath() + " ... " + ret);

                } else {
                    // b starts true for an empty directory or one whose listing is null, so such a
                    // directory goes straight to the delete below.
                    boolean b = filePath.list() == null || filePath.list().length <= 0;
                    if (!b) {
                        // from here on: whether all children were deleted
                        b = true;

                        String[] childDirList = filePath.list();
                        for (String name : childDirList) {
                            File child = new File(filePath.getAbsolutePath() + File.separator + name);

                            boolean retChild;
                            if (firstFile) {
                                retChild = child.delete();
                            } else {
                                retChild = deleteFileTree(child, firstFile);
                            }
                            // The loop keeps deleting the remaining children after a failure; one
                            // false child makes b false for good.
                            if (b && retChild) {
                                b = true;
                            } else {
                                b = false;
                            }
                        }
                    }
                    boolean dirDeleted;
                    // Short-circuit: the directory delete is only attempted when every child was
                    // removed.
                    if (b && filePath.delete()) {
                        dirDeleted = true;
                    } else {
                        dirDeleted = false;
                    }
                    logDebug("delete dir: " + filePath.getAbsolutePath() + " end..." + dirDeleted);
                    ret = dirDeleted;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * When the directory holds more than maxCount entries, deletes the trimCount oldest ones; at
     * or below maxCount it only logs the count.
     */
    public static void trimDirFilesIfOver(String dirPath, int maxCount, int trimCount) {
        try {


            File dirFile = new File(dirPath);
            File[] files = dirFile.listFiles();

            if (files.length <= maxCount) {
                logDebug("begin check dir,now count: " + files.length);
            } else {
                // Going over the limit also deletes the whole tree at
                // DIYFmDbManager.BASEFILEPATHFENGMIAN, before any sorting.
                File del = new File(DIYFmDbManager.BASEFILEPATHFENGMIAN);
                if (del.exists()) {
                    FileUtils.deleteFileTree(del, false);
                }
                logDebug("begin check dir, size is too big ... will del " + trimCount + " files ,now count: " + files.length);

                // Arrays.asList is backed by files, so this sorts the array itself newest-first.
                Collections.sort(Arrays.asList(files), new FileModifiedComparator());
                // Walks back from the tail, which is the oldest end: with 12 entries and trimCount
                // 3, i runs 11, 10, 9. A trimCount above the entry count drives i below zero, and
                // the resulting exception ends the loop in the catch.
                for (int i = files.length - 1; i >= (files.length - trimCount); i--) {
                    deleteFileTree(files[i], false);
                    logDebug("rem file: " + files[i].getName() + "       " + files.length);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logDebug("checkDirFileNum has error:" + e);
        }
    }

    /**
     * Deletes the keepCount oldest entries with no threshold check: with 8 entries and keepCount
     * 5, indices 7 down to 3 are deleted and the 3 newest remain.
     */
    public static void keepLatestFiles(String dirPath, int keepCount) {
        try {
            File dirFile = new File(dirPath);
            File[] files = dirFile.listFiles();

            logDebug("begin check dir, size is too big ... will del " + keepCount + " files ,now count: " + files.length);

            Collections.sort(Arrays.asList(files), new FileModifiedComparator());
            for (int i = files.length - 1; i >= (files.length - keepCount); i--) {
                deleteFileTree(files[i], false);
                logDebug("rem file: " + files[i].getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
            logDebug("checkDirFileNum has error:" + e);
        }
    }

    /**
     * Returns bare names, not paths, of the entries in dirPath, optionally only subdirectories. A
     * null, blank or missing path gives an empty list.
     */
    public static List<String> listFileNames(String dirPath, boolean onlyFolder) {
        List<String> ret = new ArrayList<String>();
        try {
            File fileTmp = new File(dirPath);

            if (dirPath != null && !dirPath.trim().equals("") && fileTmp.exists()) {
                File[] files = fileTmp.listFiles();

                if (files != null) {
                    for (File file : files) {
                        if (onlyFolder) {
                            if (file.isDirectory()) {
                                ret.add((file.getName()));
                            }
                        } else {
                            ret.add(file.getName());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    static private void logDebug(String msg) {
        Log.d(TAG, "" + msg);
    }


    /**
     * 获取手机内部空闲空间/data 目录的空间
     */
    public static long getDataFreeSpace() {
        // Free space of the data partition in whole megabytes: 262144 available blocks of 4096
        // bytes give 1073741824 bytes, which is 1024 MB.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long freeBlocks = statFs.getAvailableBlocks();
        long fressSpace = (freeBlocks * blockSize) / 1024 / 1024;
        return fressSpace;
    }

    /**
     * 判断SDCard是否存在
     */
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 根据文件夹判断剩余空间
     *
     * @return -1 sdcard未装载
     */
    public static long getAvailableSpaceMb(String dirPath) {
        long avaiSpace = -1L;
        // 如果没有sdcard或未装载
        if (!isExternalStorageMounted()) {
            return avaiSpace;
        }
        StatFs stat = new StatFs(dirPath);
        long avaBlock;
        // From API 18 the long getters are used; the older branch widens to long before
        // multiplying so the byte count cannot overflow int.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            avaBlock = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } else {
            avaBlock = (long) stat.getAvailableBlocks() * stat.getBlockSize();
        }
        avaiSpace = avaBlock / 1024 / 1024;// MB
        Log.d(TAG, "path:" + dirPath + "avai space :" + avaiSpace / 1024 / 1024);
        return avaiSpace;
    }
}
