/*
 * Captures mono audio at 44100 Hz into the owning AudioRecorder's sample buffer, hands each read
 * to that recorder's encoder thread, and updates the recorder's volume from every read.
 * initAudioRecord sizes the buffer, initialises the MP3 encoder and starts the encoder thread,
 * which is registered for periodic position notifications. The loop runs until stopRecording
 * clears the flag. Cleanup then releases the AudioRecord, waits 300 ms, sends message 1 to the
 * encoder's handler to drain, flush and close the file, and marks the thread finished.
 */
package com.fenvonor.recorder;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Message;

import com.audio.encoder.mp3.Mp3Encoder;

import java.io.FileNotFoundException;

public class RecordingThread extends Thread {

	final AudioRecorder recorder;

	/**
	 * Volatile because stopRecording writes it from another thread while the loop reads it.
	 */
	private volatile boolean recording = false;
	/**
	 * AudioRecorder.start reads this flag to decide whether a new thread may be created.
	 */
	private volatile boolean finished = false;

	public RecordingThread(AudioRecorder audioRecorder) {
		recorder = audioRecorder;
	}

	public boolean isFinished() {
		recorder.logMessage(this + "hasFinished? :" + finished);
		return finished;
	}

	public void beginRecording() {
		recorder.logMessage("begin Record");
		recording = true;
	}

	public void stopRecording() {
		recorder.logMessage("record over");
		recording = false;
	}

	public boolean isRecording() {
		return recording;
	}

	@Override
	public void run() {

		AudioRecord audioRecord = null;
		try {
			beginRecording();
			audioRecord = initAudioRecord();
			int sampleCount;
			audioRecord.startRecording();
			android.os.Process
					.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
			while (isRecording()) {

				// read returns a sample count or a negative error code, and only positive counts
				// are queued.
				sampleCount = audioRecord.read(recorder.sampleBuffer, 0,
						recorder.bufferSize);

				// push the data off to the encoder thread
				if (sampleCount > 0) {
					// queueFrame copies the samples into a pooled frame, so the next read may
					// overwrite sampleBuffer.
					recorder.writer.queueFrame(recorder.sampleBuffer,
							sampleCount);
				}

				// use the current sample buffer to compute a volume

				computeVolume(recorder.sampleBuffer, sampleCount);

			}

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			// graceful stop
			try {

				if (audioRecord != null) {
					audioRecord.stop();
					audioRecord.release();
				}
				Thread.sleep(300);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (recorder.writer != null) {
				// ask the AudioEncoderThread to flush output and close the file
				Message.obtain(recorder.writer.getHandler(), 1).sendToTarget();
				recorder.logMessage(this + "finished");
			}

			// Set in finally even after an exception, so AudioRecorder.start can create a new
			// thread.
			finished = true;
		}
	}

	private void computeVolume(short[] samples, int length) {
		double amplitude = 0;
		// Computes the root mean square. Samples 3 and -4 give sqrt(25 / 2), about 3.5, stored as
		// 3. Each square is at most 2^30, so it fits in an int. A negative length skips both steps
		// and leaves the volume as it was.
		for (int i = 0; i < length; i++) {
			amplitude += samples[i] * samples[i];
		}
		if (length > 0) {
			recorder.volume = (int) Math.sqrt(amplitude / length);
		}
	}

	private AudioRecord initAudioRecord() throws FileNotFoundException {
		final int sampleRate = 44100;

		recorder.bufferSize = AudioRecord.getMinBufferSize(sampleRate,
				android.media.AudioFormat.CHANNEL_IN_MONO, recorder.audioFormat.getEncoding());

		// calculate the buffer size we need
		int bytesPerSample = recorder.audioFormat.getBytesPerSample();
		// Rounds up to whole 80-sample frames. A minimum of 3528 bytes is 1764 samples, and 1764 %
		// 80 = 4, so it becomes 1840 samples or 3680 bytes.
		int buffersizeInSamples = recorder.bufferSize / bytesPerSample;
		// round up to a whole number of 80-sample frames
		int frameSize = 80;
		if (buffersizeInSamples % frameSize != 0) {
			buffersizeInSamples += (frameSize - (buffersizeInSamples % frameSize));
			recorder.bufferSize = buffersizeInSamples * bytesPerSample;
		}

		AudioRecord audioRecord = new AudioRecord(
				MediaRecorder.AudioSource.DEFAULT, sampleRate,
				android.media.AudioFormat.CHANNEL_IN_MONO, recorder.audioFormat.getEncoding(),
				recorder.bufferSize);

		recorder.logMessage("Audio init");

		// The array has bufferSize elements, while each read asks for bufferSize samples.
		recorder.sampleBuffer = new short[recorder.bufferSize];

		// The encoder is initialised before the encoder thread that uses it is started.
		Mp3Encoder.init(sampleRate, 1, sampleRate, 32, 4);
		recorder.writer = new AudioEncoderThread(recorder.outputFile, recorder.bufferSize);
		recorder.writer.start();
		// The callbacks are delivered through the encoder's handler, so encodeFrame runs on that
		// thread's looper.
		audioRecord.setRecordPositionUpdateListener(recorder.writer,
				recorder.writer.getHandler());
		// Notifies every 80 frames, matching the 80-sample rounding above.
		audioRecord.setPositionNotificationPeriod(80);
		return audioRecord;

	}

}
