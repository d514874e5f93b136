/*
 * Stream and file helpers built around copyStream, which moves bytes in chunks, reports the
 * running count to a ProgressListener and closes streams as its flags say. copyToFile, writeString
 * and the read methods all go through it and wrap checked errors in RuntimeException. saveObject
 * and loadObject store objects with Java serialization. getStorageDir picks an app storage
 * directory based on the Android version and the media state.
 */
package com.fenvonor.robot.phone.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.fenvonor.common.log.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * IO流工具类
 */
public class IoUtil
{
	private static final String TAG = IoUtil.class.getSimpleName();

  public static void saveObject(Object obj, File file) throws IOException {
    // The object is written to a sibling file with a -tmp suffix first, so the target is replaced
    // only after the whole object has been written.
    File tempfile = new File(file.toString() + "-tmp");
    if(tempfile.isDirectory()){
    	// Only an empty directory can be removed this way. For any other directory, opening the
    	// stream below fails.
    	tempfile.delete();
    	Logger.debug(TAG, "saveObject:del dir...." + file + "-tmp");
    }
    
    FileOutputStream fos = new FileOutputStream(tempfile);
    try {
    BufferedOutputStream buf = new BufferedOutputStream(fos, 1024 * 64);
    ObjectOutputStream oos = new ObjectOutputStream(buf);
    oos.writeObject(obj);
    // Closing the object stream also closes the buffered and file streams. The finally block
    // closes the file stream when writeObject throws.
    oos.close();
    buf.close();
    } finally {
    fos.close();
    }
    // Deleting the target first lets renameTo succeed where it would not overwrite an existing
    // file.
    file.delete();
    tempfile.renameTo(file);
  }

  public static Object loadObject(File file) throws IOException,
      ClassNotFoundException {
    FileInputStream fis = new FileInputStream(file);
    try {
    BufferedInputStream buf = new BufferedInputStream(fis, 1024 * 64);
    ObjectInputStream ois = new ObjectInputStream(buf);
    Object result = ois.readObject();
    ois.close();
    buf.close();
    return result;
    } finally {
    fis.close();
    }
  }

  public static void flushAndClose(InputStream read, OutputStream write,
      boolean closeInput, boolean closeOutput) {
    // Each step has its own try block, so a failing flush or close does not skip the closes that
    // follow.
    try {
      if (write != null)
        write.flush();
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      if ((closeInput) && (read != null))
        read.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      if ((closeOutput) && (write != null))
        write.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void copyStream(InputStream read, OutputStream write,
      int bufferSize, boolean closeInput, boolean closeOutput,
      ProgressListener listener) {
    int total = 0;
    try {
      int len = 0;
      byte readByte[] = new byte[bufferSize];
      // total is the cumulative byte count. When each read fills the buffer, 3000 bytes with a
      // 1048-byte buffer report 1048, 2096 and 3000.
      while ((len = read.read(readByte, 0, readByte.length)) > 0) {
        	total = total + len;
        
        write.write(readByte, 0, len); 
        	if (listener != null)
        		listener.onProgress(total);
      }
      flushAndClose(read, write, closeInput, closeOutput);
    } catch (Exception e) {
      // The streams are closed according to the flags before the error is rethrown as an unchecked
      // exception.
      flushAndClose(read, write, closeInput, closeOutput);
      e.printStackTrace();
      throw new RuntimeException(e); //包装但不丢弃
    }
  }

  public static void copyToFile(InputStream srcFileInput, File destFile,
      int bufferSize, boolean closeInput, boolean deleteExisting,
      ProgressListener listener) {
    if (!destFile.getParentFile().exists()) {
      destFile.getParentFile().mkdirs();
    }
    // With deleteExisting false, an existing file is left as it is and nothing is copied. In that
    // case the input stream is not closed either.
    if ((deleteExisting) && (destFile.exists())) {
      deleteRecursive(destFile);
    }
    if (!destFile.exists()) {
      try {
        destFile.createNewFile();
        // The output stream is always closed after the copy. The input stream is closed only when
        // closeInput is true.
        copyStream(srcFileInput, new BufferedOutputStream(
            new FileOutputStream(destFile), bufferSize), bufferSize, closeInput,
            true, listener);
      } catch (Exception e) {
        e.printStackTrace();
        throw new RuntimeException(e); //包装但不丢弃
      }
    }
  }

  public static void writeString(String txt, File destFile, boolean deleteExisting){
    // getBytes uses the platform default charset, while readString decodes as UTF-8.
    copyToFile(new ByteArrayInputStream(txt.getBytes()), destFile, 1048,
        true, deleteExisting, null);
  }

  public static void deleteRecursive(File delFile) {
    if (delFile.exists()) {
      if (delFile.isDirectory()) {
        File delFileArray[] = delFile.listFiles();
        // Children are deleted first because File.delete removes only empty directories.
        for (int i = 0; i < delFileArray.length; i++) {
          deleteRecursive(delFileArray[i]);
        }
      }
      try {
        delFile.delete();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public static String readStringCharset(InputStream srcFileInput,
                                         String charsetName, final int bufferSize, boolean closeInput,
                                         final ProgressListener listener) {
    // The whole stream is held in memory before it is decoded.
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    copyStream(srcFileInput, bos, bufferSize, closeInput, true, listener);
    try {
      // An unknown charset name is rethrown as a RuntimeException.
      return bos.toString(charsetName);
    } catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException(e); //异常再加工
    }
  }

  public static String readString(InputStream srcFileInput, boolean closeInput,
      final ProgressListener listener) {
    return readStringCharset(srcFileInput, "UTF-8", 1048, closeInput, listener);
  }

  public static String readFileString(File file)
      throws FileNotFoundException
  {
    return readString(new FileInputStream(file), true, null);
  }

  public static String getStorageDir(Context context, String sub) {
  	String dir = "";
  	
  	try {
  		// From KitKat on, with external media mounted, the app-specific external directory for sub
  		// is used. Otherwise it is the internal files directory plus sub.
  		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
  			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
  	
  			  dir = context.getExternalFilesDir(sub).getAbsolutePath() + File.separator;
  			
  			} else {
  	
  			  dir = context.getFilesDir() + File.separator + sub + File.separator;
  	
  			}	
  		}else if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
  	
  		  // Before KitKat, the sub directory sits directly under the external storage root.
  		  dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + sub + File.separator;
  	
  		} else {
  	
  		  dir = context.getFilesDir() + File.separator + sub + File.separator;
  	
  		}
  		
  	} catch (Exception e) {
  	}
		// Each branch builds a path that ends with a separator. An exception in any branch leaves
		// the empty string.
		return dir;

  }
}
