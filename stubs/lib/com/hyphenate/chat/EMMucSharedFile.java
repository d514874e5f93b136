// Stand-in for the Hyphenate (Easemob) IM SDK 3.x, which is not served and needs native code and its
// servers: a file shared in a group (this stand-in shares none).
package com.hyphenate.chat;

public class EMMucSharedFile {
}
