/*
 * Reads an audio file's duration in milliseconds through MediaMetadataRetriever, returning 0 when
 * the path cannot be opened, the metadata is missing or it is not a whole number; the retriever is
 * released in every case.
 */
package com.fenvonor.robot.app.util;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.fenvonor.base.log.Logger;

/**
 * 音频时长资源
 */

public class AudioDurationUtils {
    public static int getAudioDuration(String path){

        int duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Any failure from here on lands in the catch below and leaves duration at 0,
            // including a NumberFormatException from parseInt.
            retriever.setDataSource(path);
            String duraStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION); // duration是音频总时长（毫秒）
            Logger.info("IM_FUNC", "音频时长:" + duraStr);
            if (!TextUtils.isEmpty(duraStr)) {
                duration = Integer.parseInt(duraStr);
            } else {
                Logger.verbose("IM_FUNC", "获取MP3时长失败 path = " + path + "\nduration = " + duraStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.verbose("IM_FUNC", "获取mp3失败,path=" + path + "\n" + e);
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return duration;
    }
}
