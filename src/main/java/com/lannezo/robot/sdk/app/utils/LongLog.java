/*
 * Writes a possibly very long message to the Android debug log in pieces of at most 2000
 * characters, and does nothing in release builds.
 */
package com.lannezo.robot.sdk.app.utils;

import com.lannezo.robot.utils.Log;

public class LongLog {
    private static boolean enabled = true;

    /**
     * 长log打印日志,超过一定字符则从尾部抹掉,超过一定长度打印一行log（2000 字符）
     */
    private static int maxChunkLength = 2000;

    public synchronized static void logLong(String tag, String msg) {
        if (Log.isRelease) {
            return;
        }
        // 首先判断空指针
        if (null == msg) {
            // Turning null into an empty string means a single empty line is logged.
            msg = "";
        }
        int strLength = msg.length();
        int start = 0;
        int end = maxChunkLength;
        // A 4500-character message logs characters 0-2000 and then 2000-4000. On the third pass
        // end is 6000, which is at least the length, so 4000-4500 is logged and the loop stops.
        for (int i = 0; i < 100000; i++) {
            //剩下的字符串已不足一行的长度（2000）时
            if (strLength <= end) {
                android.util.Log.d(tag, msg.substring(start, strLength));
                break;
            }
            //截取一行长度的字符
            android.util.Log.d(tag, msg.substring(start, end));
            start = end;//截取完一行 重置下标 继续截取下一行
            end = end + maxChunkLength;//设置下一行的结束位置
        }
        //循环十万次（2000 * 100000 = 2亿）、字符串总长度还未打印完，直接抹掉
    }

}
