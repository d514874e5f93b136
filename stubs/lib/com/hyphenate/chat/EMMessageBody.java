// Stand-in for the Hyphenate (Easemob) IM SDK 3.x, which is not served and needs native code and its
// servers: the body of a message.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
