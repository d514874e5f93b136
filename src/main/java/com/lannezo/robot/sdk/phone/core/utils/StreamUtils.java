/*
 * Byte-stream plumbing in which copyStream pumps an InputStream into an OutputStream in fixed-size
 * chunks and reports the running total to a ProgressListener. The file and string helpers are thin
 * wrappers that choose the source or sink and call it. closeStreams is the cleanup step: it always
 * flushes the output and closes each side only when asked. Failures inside copying are rethrown as
 * RuntimeException after cleanup.
 */
package com.lannezo.robot.sdk.phone.core.utils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
    private static final String TAG = StreamUtils.class.getSimpleName();

    /**
     * The output is flushed even when it is not closed, so a caller keeping it open still sees all
     * buffered bytes.
     */
    public static void closeStreams(InputStream is, OutputStream os, boolean closeIS, boolean closeOS) {
        // flush remaining data
        if (os != null) {
            try {
                os.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // close streams
        if (closeIS && is != null) {
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (closeOS && os != null) {
            try {
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 复制流
     * @param bufferSize bufferSize
     */
    public static void copyStream(InputStream is,
                                  OutputStream os, int bufferSize, boolean closeInput, boolean closeOutput, ProgressListener listener) {
        int count = -1;
        int total = 0;
        try {
            final byte buf[] = new byte[bufferSize];
            // A read of 0 or -1 ends the loop. total is cumulative, so listeners see, for example,
            // 1048 and then 2096 for two full chunks.
            while ((count = is.read(buf, 0, bufferSize)) > 0) {
                total += count;
                os.write(buf, 0, count);
                if(listener != null){
                    listener.onProgress(total);
                }
            }
            closeStreams(is, os, closeInput, closeOutput);
        } catch (Exception e) {
            // Cleanup runs on the failure path too, so the close flags apply whether or not the
            // copy succeeded.
            closeStreams(is, os, closeInput, closeOutput);
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public static void writeStreamToFile(InputStream is, File file, int bufferSize, boolean closeStreams,boolean overwrite, ProgressListener listener) {
        if(!file.getParentFile().exists()){
            file.getParentFile().mkdirs();
        }
        // When overwrite is false and the file exists, nothing is written and the input stream is
        // neither read nor closed.
        if(overwrite && file.exists()){
            StreamUtils.deleteRecursively(file);
        }

        if(!file.exists()){
            try {
                file.createNewFile();
                OutputStream os = new BufferedOutputStream(new FileOutputStream(file), bufferSize);
                // The file stream is always closed here; the input is closed only when
                // closeStreams is true.
                copyStream(is, os, bufferSize, closeStreams, true,listener);
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
    }

    public static void writeStringToFile(String content, File file,boolean overwrite) {
        // getBytes uses the platform default charset, while readStreamToString decodes UTF-8 by
        // default.
        InputStream is = new ByteArrayInputStream(content.getBytes());
        int bufferSize = 1048;
        writeStreamToFile(is, file, bufferSize, true,overwrite, null);
    }

    /**
     * Unlike FileUtils.deleteRecursively it returns nothing and ignores individual delete
     * failures.
     */
    public static void deleteRecursively(File dirOrFile) {
        if (dirOrFile.exists()) {
            if (dirOrFile.isDirectory()) {
                File[] children = dirOrFile.listFiles();
                for (int i = 0; i < children.length; i++) {
                    deleteRecursively(children[i]);
                }
            }

            try {
                dirOrFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static String readStreamToString(InputStream is, String charsetName, int bufferSize, boolean closeStreams, ProgressListener listener) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        copyStream(is, os, bufferSize, closeStreams,true, listener);

        String result = null;
        try {
            // An unsupported charset name surfaces as a RuntimeException.
            result = os.toString(charsetName);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        return result;
    }

    public static String readStreamToString(InputStream is, boolean closeStreams, ProgressListener listener) {
        String charsetName = "UTF-8";
        int bufferSize = 1048;
       return readStreamToString(is, charsetName, bufferSize, closeStreams,listener);
    }


    /**
     * Throws FileNotFoundException before any reading; on success the file stream is closed.
     */
    public static String readFileToString(File file) throws FileNotFoundException {
        return readStreamToString(new FileInputStream(file), true,null);
    }
}
