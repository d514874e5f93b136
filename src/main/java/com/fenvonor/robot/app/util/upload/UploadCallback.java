package com.fenvonor.robot.app.util.upload;

import org.json.JSONObject;

/**
 * 上传监听器
 */
public interface UploadCallback {
    /**
     * 上传完成
     * @param key  KEY
     * @param url  资源完整的路径
     * @param jsonObject  返回值
     */
    void uploadSuccess(String key, String url, JSONObject jsonObject);

    /**
     * 上传失败
     * @param errorMessage  错误信息
     */
    void uploadFailed(String errorMessage);
}
