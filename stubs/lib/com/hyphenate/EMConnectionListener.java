// Stand-in for the Hyphenate (Easemob) IM SDK 3.x, which is not served and needs native code and its
// servers: told when the client connects to or is cut off from the IM service.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
