package com.fenvonor.recorder;

import java.io.File;

public class AudioRecorder {
	/**
	 * 16-bit PCM gives two bytes per sample, read into a short array.
	 */
	static final AudioFormat audioFormat = AudioFormat.PCM_16BIT;
	int volume;
	File outputFile;

	private RecordingThread recordThread;
	short[] sampleBuffer;
	int bufferSize;

	AudioEncoderThread writer;

	public AudioRecorder(File outputFile) {
		this.outputFile = outputFile;
	}

	/**
	 * If the previous recording thread is still finishing, this call only waits 50 ms and starts
	 * nothing.
	 */
	public synchronized void start() {
		if (recordThread != null && !recordThread.isFinished()) {
			logMessage("last recorder hasn't finish yet");
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} else {
			recordThread = new RecordingThread(this);
			recordThread.start();
		}

	}

	/**
	 * Waits for the recording thread and then for the encoder thread, which quits once it has
	 * written the last frames and closed the file.
	 */
	public void awaitFinished() {
		try {
			if (recordThread != null)
				recordThread.join();
			if (writer != null)
				writer.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public int getVolume() {
		return volume;
	}

	/**
	 * Only clears the recording flag. The thread then stops the device and tells the encoder to
	 * finish.
	 */
	public void stop() {
		logMessage("use stop");
		if (recordThread != null)
			recordThread.stopRecording();

	}

	public void logMessage(String msg) {
		Logger.getInstance().logDebug(msg);
	}

}
