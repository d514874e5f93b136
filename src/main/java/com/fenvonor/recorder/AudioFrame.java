package com.fenvonor.recorder;

/**
 * Pooled sample buffer that owns its own array, so the recorder's read buffer can be overwritten.
 */
class AudioFrame {

	final AudioEncoderThread owner;

	private short[] samples;
	private int length;

	public AudioFrame(AudioEncoderThread owner, short[] samples, int length) {
		this.owner = owner;
		// make a copy of the array because it's going to be reused.
		this.samples = samples.clone();
		this.length = length;
	}

	public void setSamples(short[] samples, int length) {
		// The array only grows. Shorter chunks reuse it, so length, not the array size, marks the
		// valid samples.
		if (length > this.length) {
			// new array needs to be allocated
			this.samples = samples.clone();
			this.length = length;
		} else {
			// copy data into old array
			System.arraycopy(samples, 0, this.samples, 0, length);
			this.length = length;
		}
	}

	public short[] getSamples() {
		return samples;
	}

	public int getLength() {
		return length;
	}

}
