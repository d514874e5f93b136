/*
 * Joins the recorded MP3 segment files listed by the manager into one file named after the base
 * name in the manager's cache dir, then clears the segments and reports the output path. It first
 * waits for the last recorder, so that recorder's encoder has flushed and closed the final
 * segment. Segments are copied in list order, and each one except the last loses its final byte. A
 * missing segment or an I/O failure ends the merge early and reports an error through the manager.
 */
package com.fenvonor.recorder;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

class MergeSegmentsTask implements Runnable {

	final RecordManager manager;
	private String outputPath;
	private final String baseName;
	private final AudioRecorder last;

	public MergeSegmentsTask(RecordManager manager, String baseName, AudioRecorder last) {
		this.manager = manager;
		this.baseName = baseName;
		this.last = last;
		// The path is fixed here; a cache dir of "/sdcard/" and the name "a" give "/sdcard/a.mp3".
		this.outputPath = this.manager.cacheDir + this.baseName + ".mp3";
	}

	@Override
	public void run() {
		// the last segment is only complete once its encoder has flushed and closed it
		if (last != null)
			last.awaitFinished();

		// With no segments, nothing is written and the listener is not called.
		if (manager.segmentPaths == null || manager.segmentPaths.isEmpty()) {
			manager.reportWarning("没有录制好的碎片");
			return;
		}
		File destFile = new File(outputPath);
		FileOutputStream fileOutput = null;
		try {
			fileOutput = new FileOutputStream(destFile);
		} catch (IOException e) {
			manager.reportError("创建输出流失败");
			manager.notifyError(baseName);
			e.printStackTrace();
			return;
		}
		manager.logDebug("Crash size " + manager.segmentPaths.size());
		for (int i = 0; i < manager.segmentPaths.size(); i++) {
			String inputPath = manager.segmentPaths.get(i);
			File file = new File(inputPath);
			// On a missing segment the listener gets onError, while the segment list and the
			// FINISHED state are kept.
			if (!file.exists()) {
				closeQuietly(fileOutput);
				manager.reportWarning("录音片段丢失录音失败");
				manager.notifyError(baseName);
				return;
			}
			manager.logDebug("start copy" + i);

			FileInputStream input = null;
			try {

				input = new FileInputStream(file);
				// available() is taken as the file size, and the whole segment is read into one
				// buffer.
				byte[] data = new byte[input.available()];
				int total = data.length;
				manager.logDebug("file length " + total);

				// every segment but the last is written without its final byte
				if (i != manager.segmentPaths.size() - 1) {
					manager.logDebug("copy " + i);
					// The total > 0 check keeps an empty segment from making total negative; a
					// 1000-byte segment writes 999 bytes.
					if (input.read(data) != -1 && total > 0) {
						manager.logDebug("copy pre...");
						total--;
						fileOutput.write(data, 0, total);
					}
				} else {
					manager.logDebug("copy last");
					if (input.read(data) != -1) {
						manager.logDebug("copy last...");
						fileOutput.write(data, 0, total);
					}
				}

				fileOutput.flush();
				input.close();
				manager.logDebug("合成文件长度：" + destFile.length());

				// After the last segment, a merged file of 0 or 104 bytes is deleted; the finish
				// callback below still runs.
				if (i == manager.segmentPaths.size() - 1 && (destFile.length() == 0 || destFile.length() == 104)) {
					destFile.delete();
				}

			} catch (Exception e) {
				e.printStackTrace();
				closeQuietly(input);
				closeQuietly(fileOutput);
				manager.reportError("合成文件出现问题");
				// clearSegments deletes the segment files and returns the state to IDLE before
				// onError is called.
				manager.clearSegments();
				if (manager.listener != null)
					manager.listener.onError(baseName);
				destFile.delete();
				return;
			}

		}
		try {
			fileOutput.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Segments are deleted only after every copy has succeeded, and the state is back to IDLE
		// before onRecordFinished runs.
		manager.clearSegments();

		if (manager.listener != null)
			manager.listener.onRecordFinished(outputPath);

	}

	/**
	 * Used on failure paths, so an exception from close is printed and does not stop the early
	 * return.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
