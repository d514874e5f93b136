// Stand-in for android-gif-drawable 1.2.x (pl.droidsonroids.gif), whose decoder is native and does
// not load on the JVM: decodes every frame of a GIF (LZW, local/global colour tables, transparency,
// interlacing, disposal) in Java and plays them with their delays on the main thread, telling the
// AnimationListeners at the end of each loop and stopping after the loop count.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GifDrawable extends Drawable implements Animatable {

    private final List<Bitmap> frames = new ArrayList<>();
    private final List<Integer> delays = new ArrayList<>();
    private final List<AnimationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private int width;
    private int height;
    private int loopCount;
    private int currentFrame;
    private int completedLoops;
    private boolean running;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (currentFrame == frames.size() - 1) {
                int loopNumber = completedLoops++;
                if (loopCount != 0 && completedLoops >= loopCount) {
                    running = false;
                } else {
                    currentFrame = 0;
                }
                for (AnimationListener listener : listeners) {
                    listener.onAnimationCompleted(loopNumber);
                }
            } else {
                currentFrame++;
            }
            invalidateSelf();
            if (running) {
                handler.postAtTime(this, this, SystemClock.uptimeMillis() + delays.get(currentFrame));
            }
        }
    };

    public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
        InputStream in = res.openRawResource(id);
        try {
            decode(readAll(in));
        } finally {
            in.close();
        }
    }

    static boolean isGif(Resources res, int id) {
        try {
            InputStream in = res.openRawResource(id);
            try {
                return in.read() == 'G' && in.read() == 'I' && in.read() == 'F';
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return false;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- decoding ----

    private byte[] data;
    private int pos;

    private int u8() throws IOException {
        if (pos >= data.length) {
            throw new IOException("GIF data ends early");
        }
        return data[pos++] & 0xff;
    }

    private int u16() throws IOException {
        return u8() | (u8() << 8);
    }

    private int[] colorTable(int size) throws IOException {
        int[] table = new int[size];
        for (int i = 0; i < size; i++) {
            table[i] = 0xff000000 | (u8() << 16) | (u8() << 8) | u8();
        }
        return table;
    }

    private byte[] subBlocks() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int size;
        while ((size = u8()) != 0) {
            if (pos + size > data.length) {
                throw new IOException("GIF data ends early");
            }
            out.write(data, pos, size);
            pos += size;
        }
        return out.toByteArray();
    }

    private void decode(byte[] bytes) throws IOException {
        data = bytes;
        pos = 0;
        if (u8() != 'G' || u8() != 'I' || u8() != 'F') {
            throw new IOException("not a GIF");
        }
        pos += 3;
        width = u16();
        height = u16();
        int packed = u8();
        pos += 2;
        int[] globalTable = (packed & 0x80) != 0 ? colorTable(2 << (packed & 7)) : null;
        int[] canvas = new int[width * height];
        int disposal = 0;
        int delay = 0;
        int transparentIndex = -1;
        boolean trailer = false;
        while (!trailer && pos < data.length) {
            int block = u8();
            if (block == 0x21) {
                int label = u8();
                byte[] ext = subBlocks();
                if (label == 0xf9 && ext.length >= 4) {
                    disposal = (ext[0] >> 2) & 7;
                    delay = ((ext[1] & 0xff) | ((ext[2] & 0xff) << 8)) * 10;
                    transparentIndex = (ext[0] & 1) != 0 ? ext[3] & 0xff : -1;
                } else if (label == 0xff && ext.length >= 14 && new String(ext, 0, 11, "US-ASCII").startsWith("NETSCAPE")) {
                    loopCount = (ext[12] & 0xff) | ((ext[13] & 0xff) << 8);
                }
            } else if (block == 0x2c) {
                int ix = u16(), iy = u16(), iw = u16(), ih = u16();
                int imagePacked = u8();
                int[] table = (imagePacked & 0x80) != 0 ? colorTable(2 << (imagePacked & 7)) : globalTable;
                boolean interlaced = (imagePacked & 0x40) != 0;
                int minCodeSize = u8();
                byte[] pixels = lzw(subBlocks(), minCodeSize, iw * ih);
                int[] previous = disposal == 3 ? canvas.clone() : null;
                for (int row = 0; row < ih; row++) {
                    int line = interlaced ? interlacedRow(row, ih) : row;
                    int y = iy + line;
                    if (y >= height) {
                        continue;
                    }
                    for (int col = 0; col < iw; col++) {
                        int x = ix + col;
                        int index = pixels[row * iw + col] & 0xff;
                        if (x < width && index != transparentIndex && table != null && index < table.length) {
                            canvas[y * width + x] = table[index];
                        }
                    }
                }
                frames.add(Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888));
                delays.add(delay <= 10 ? 100 : delay);
                if (disposal == 2) {
                    for (int y = iy; y < Math.min(height, iy + ih); y++) {
                        for (int x = ix; x < Math.min(width, ix + iw); x++) {
                            canvas[y * width + x] = 0;
                        }
                    }
                } else if (previous != null) {
                    canvas = previous;
                }
                disposal = 0;
                delay = 0;
                transparentIndex = -1;
            } else {
                trailer = true;
            }
        }
        data = null;
        if (frames.isEmpty()) {
            throw new IOException("GIF has no frames");
        }
    }

    /** Maps the n-th stored row of an interlaced image to its line: passes every 8 from 0, every 8 from 4, every 4 from 2, every 2 from 1. */
    private static int interlacedRow(int row, int h) {
        int[] starts = {0, 4, 2, 1};
        int[] steps = {8, 8, 4, 2};
        for (int pass = 0; pass < 4; pass++) {
            int rows = (h - starts[pass] + steps[pass] - 1) / steps[pass];
            if (row < rows) {
                return starts[pass] + row * steps[pass];
            }
            row -= rows;
        }
        return row;
    }

    private static byte[] lzw(byte[] in, int minCodeSize, int pixelCount) {
        byte[] out = new byte[pixelCount];
        int clear = 1 << minCodeSize;
        int end = clear + 1;
        short[] prefix = new short[4096];
        byte[] suffix = new byte[4096];
        byte[] stack = new byte[4097];
        for (int i = 0; i < clear; i++) {
            suffix[i] = (byte) i;
        }
        int codeSize = minCodeSize + 1;
        int available = clear + 2;
        int old = -1;
        int first = 0;
        int bits = 0;
        int datum = 0;
        int o = 0;
        for (int i = 0; i < in.length && o < pixelCount; ) {
            if (bits < codeSize) {
                datum |= (in[i++] & 0xff) << bits;
                bits += 8;
                continue;
            }
            int code = datum & ((1 << codeSize) - 1);
            datum >>= codeSize;
            bits -= codeSize;
            if (code == clear) {
                codeSize = minCodeSize + 1;
                available = clear + 2;
                old = -1;
                continue;
            }
            if (code == end) {
                break;
            }
            if (old == -1) {
                out[o++] = suffix[code];
                old = code;
                first = code;
                continue;
            }
            int in0 = code;
            int top = 0;
            if (code >= available) {
                stack[top++] = (byte) first;
                code = old;
            }
            while (code >= clear) {
                stack[top++] = suffix[code];
                code = prefix[code];
            }
            first = suffix[code] & 0xff;
            stack[top++] = (byte) first;
            if (available < 4096) {
                prefix[available] = (short) old;
                suffix[available] = (byte) first;
                available++;
                if ((available & ((1 << codeSize) - 1)) == 0 && available < 4096) {
                    codeSize++;
                }
            }
            old = in0;
            while (top > 0 && o < pixelCount) {
                out[o++] = stack[--top];
            }
        }
        return out;
    }

    // ---- playing ----

    @Override
    public void start() {
        if (running || frames.size() < 2) {
            return;
        }
        running = true;
        handler.postAtTime(advance, advance, SystemClock.uptimeMillis() + delays.get(currentFrame));
    }

    @Override
    public void stop() {
        running = false;
        handler.removeCallbacks(advance);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public boolean isPlaying() {
        return running;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }

    // ---- drawing ----

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(frames.get(currentFrame), null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
