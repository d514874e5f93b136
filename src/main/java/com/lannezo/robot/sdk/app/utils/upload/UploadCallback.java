/*
 * Receives the final outcome of a FileUploader upload, success or failure.
 */
package com.lannezo.robot.sdk.app.utils.upload;

import org.json.JSONObject;

public interface UploadCallback {
    void uploadSuccess(String key, String url, JSONObject response);

    void uploadFailed(String errorMessage);
}
