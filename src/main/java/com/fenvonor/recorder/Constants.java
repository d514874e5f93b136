/*
 * The external storage root, and the folder below it where RecordManager keeps its segment files.
 */
package com.fenvonor.recorder;

import android.os.Environment;

import java.io.File;

public interface Constants {
	String sdCardPath = Environment.getExternalStorageDirectory()
			.getAbsolutePath();
	
	String crashFolderPath = sdCardPath + File.separator + "crash_folder";
}
