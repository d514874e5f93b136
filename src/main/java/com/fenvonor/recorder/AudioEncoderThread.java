package com.fenvonor.recorder;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import com.audio.encoder.mp3.Mp3Encoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Consumes the audio frames queued by the recording thread (RecordingThread)
 * and encodes them to MP3, writing the encoded data to the output file as
 * each frame is processed.
 */
public class AudioEncoderThread extends Thread implements
		AudioRecord.OnRecordPositionUpdateListener {
	/**
	 * Frames waiting to be encoded, oldest first. The recording thread fills this list and this
	 * thread drains it, so both lists are synchronized.
	 */
	private List<AudioFrame> pendingFrames;
	/**
	 * Used frames kept for reuse by queueFrame, so steady recording does not allocate a frame per
	 * read.
	 */
	private List<AudioFrame> freeFrames;
	private FileOutputStream outputStream;

	// private members
	private CountDownLatch readyLatch = new CountDownLatch(1);
	private EncoderHandler handler;

	private byte[] encodeBuffer;

	public AudioEncoderThread(File outputFile, int bufferSize)
			throws FileNotFoundException {
		pendingFrames = Collections
				.synchronizedList(new ArrayList<AudioFrame>());
		freeFrames = Collections.synchronizedList(new ArrayList<AudioFrame>());
		outputStream = new FileOutputStream(outputFile);
		// Output room for one buffer: with bufferSize 3600 it is 7200 + 3600 * 2 * 1.25 = 16200
		// bytes.
		encodeBuffer = new byte[(int) (7200 + bufferSize * 2 * 1.25)];
	}

	@Override
	public void run() {
		// this thread's looper and handler can be used to schedule recurring
		// events
		Looper.prepare();
		handler = new EncoderHandler(this);
		// Released only after the handler exists, so getHandler never returns before it is set.
		readyLatch.countDown();

		// the looper will process messages until it is quit
		Looper.loop();
	}

	/**
	 * Blocks until run() has created the handler. If interrupted, it returns whatever handler is
	 * set, possibly null.
	 */
	public Handler getHandler() {
		try {
			readyLatch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return handler;
	}

	@Override
	public void onMarkerReached(AudioRecord recorder) {
	}

	// Called every notification period while recording
	@Override
	public void onPeriodicNotification(AudioRecord recorder) {
		// Runs on this thread's looper, because that is the handler given to AudioRecord. Each
		// notification encodes at most one frame.
		encodeFrame();
	}

	// encodes one pending frame and returns its sample count, 0 if none was pending
	final int encodeFrame() {
		int len = 0;
		if (pendingFrames.size() > 0) {
			AudioFrame frame = pendingFrames.remove(0);

			// The finally block returns the frame to the pool even if encoding throws.
			try {
				len = frame.getLength();
				int outputSize = Mp3Encoder.encode(
						frame.getSamples(), frame.getSamples(), len,
						encodeBuffer);
				// write output to file
				if (outputSize > 0) {
					try {
						outputStream.write(encodeBuffer, 0, outputSize);
					} catch (IOException e) {
						// There isn't much we can do about this
						e.printStackTrace();
					}
				}

			} finally {
				// now that we're done, release the buffer back to the pool
				freeFrames.add(frame);
			}
		}

		return len;
	}

	// flush the encoder, write what is left and close the output
	final void flushEncoder() {

		// encode the last segment
		int outputSize = Mp3Encoder.flush(encodeBuffer);

		try {
			if (outputSize > 0)
				outputStream.write(encodeBuffer, 0, outputSize);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (outputStream != null)
					outputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Mp3Encoder.close();
		}
	}

	/**
	 * The frame copies the samples because the caller reuses its buffer for the next read. A
	 * pooled frame is used when one is free.
	 */
	public void queueFrame(short[] samples, int numSamples) {
		if (freeFrames.size() > 0) {
			// recycle old frame
			AudioFrame frame = freeFrames.remove(0);
			frame.setSamples(samples, numSamples);
			pendingFrames.add(frame);
		} else {
			// add new frame
			pendingFrames.add(new AudioFrame(this, samples, numSamples));
		}
	}
}
