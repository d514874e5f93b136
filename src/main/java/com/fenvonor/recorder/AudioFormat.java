/*
 * Pairs each PCM sample width with its byte count and the Android encoding constant, so buffer
 * sizes in bytes can be turned into sample counts.
 */
package com.fenvonor.recorder;

public enum AudioFormat {
	PCM_8BIT(1, android.media.AudioFormat.ENCODING_PCM_8BIT), PCM_16BIT(2,
			android.media.AudioFormat.ENCODING_PCM_16BIT);

	private int bytesPerSample;
	private int encoding;

	AudioFormat(int bytesPerSample, int encoding) {
		this.bytesPerSample = bytesPerSample;
		this.encoding = encoding;
	}

	public int getBytesPerSample() {
		return bytesPerSample;
	}

	public int getEncoding() {
		return encoding;
	}
}
