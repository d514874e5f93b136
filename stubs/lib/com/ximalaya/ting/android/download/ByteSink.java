// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.download; a vendor jar, not served
// anywhere): the sink that a download hands its bytes to. It keeps every block written, in order,
// and tells how many bytes it holds.
package com.ximalaya.ting.android.download;

import java.io.ByteArrayOutputStream;

public class ByteSink {

    private final ByteArrayOutputStream data = new ByteArrayOutputStream();

    public synchronized void write(byte[] bytes) {
        data.write(bytes, 0, bytes.length);
    }

    public synchronized int getLength() {
        return data.size();
    }
}
