// Stand-in for the app's missing native MP3 encoder module com.audio.encoder.mp3 (a JNI wrapper of
// LAME, not loadable on the JVM). It hands the work to jump3r (de.sciss:jump3r), a pure-Java port
// of LAME: init() opens an encoder for 16-bit PCM at the input rate and channels with the given
// bitrate (kbit/s) and LAME quality (0 best .. 9 fastest); encode() and flush() write MP3 bytes
// into the caller's buffer and return how many were written.
package com.audio.encoder.mp3;

import java.util.Arrays;

import javax.sound.sampled.AudioFormat;

import de.sciss.jump3r.lowlevel.LameEncoder;

public class Mp3Encoder {

    private static LameEncoder encoder;
    private static int channels;
    private static byte[] pending = new byte[0];

    public static synchronized void init(int inSampleRate, int outChannel, int outSampleRate, int outBitrate, int quality) {
        channels = outChannel;
        AudioFormat source = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, inSampleRate, 16, outChannel,
                outChannel * 2, inSampleRate, false);
        encoder = new LameEncoder(source, outBitrate,
                outChannel == 1 ? LameEncoder.CHANNEL_MODE_MONO : LameEncoder.CHANNEL_MODE_JOINT_STEREO, quality, false);
        pending = new byte[0];
    }

    public static synchronized int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        byte[] pcm = new byte[pending.length + samples * channels * 2];
        System.arraycopy(pending, 0, pcm, 0, pending.length);
        int offset = pending.length;
        for (int i = 0; i < samples; i++) {
            offset = putSample(pcm, offset, bufferLeft[i]);
            if (channels == 2) {
                offset = putSample(pcm, offset, bufferRight[i]);
            }
        }
        // the encoder takes whole PCM buffers of its own size; the rest waits for the next call
        int chunk = encoder.getPCMBufferSize();
        int written = 0;
        int position = 0;
        byte[] out = new byte[encoder.getMP3BufferSize()];
        while (pcm.length - position >= chunk) {
            int n = encoder.encodeBuffer(pcm, position, chunk, out);
            System.arraycopy(out, 0, mp3buf, written, n);
            written += n;
            position += chunk;
        }
        pending = Arrays.copyOfRange(pcm, position, pcm.length);
        return written;
    }

    private static int putSample(byte[] pcm, int offset, short sample) {
        pcm[offset] = (byte) sample;
        pcm[offset + 1] = (byte) (sample >> 8);
        return offset + 2;
    }

    public static synchronized int flush(byte[] mp3buf) {
        int written = 0;
        if (pending.length > 0) {
            byte[] out = new byte[encoder.getMP3BufferSize()];
            int n = encoder.encodeBuffer(pending, 0, pending.length, out);
            System.arraycopy(out, 0, mp3buf, 0, n);
            written = n;
            pending = new byte[0];
        }
        byte[] out = new byte[encoder.getMP3BufferSize()];
        int n = encoder.encodeFinish(out);
        System.arraycopy(out, 0, mp3buf, written, n);
        return written + n;
    }

    public static synchronized void close() {
        if (encoder != null) {
            encoder.close();
            encoder = null;
        }
    }
}
