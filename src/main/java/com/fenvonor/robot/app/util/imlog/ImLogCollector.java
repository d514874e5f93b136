package com.fenvonor.robot.app.util.imlog;

import android.net.Uri;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.endpoints.ApiEndpoint;
import com.fenvonor.robot.phone.engine.http.HttpClient;
import com.fenvonor.robot.phone.util.GsonHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class ImLogCollector {

    /**
     * Fire and forget: returns at once, and the outcome is only logged from OkHttp's callback
     * thread.
     */
    public static void collectImLog(Integer userId, String content) {
        Logger.log("LogCollection", "collectIMLog start");

        // Type is always "2" and remark is always empty for chat logs.
        ImLogRecord imLogRecord = new ImLogRecord(userId, "2", "", content);
        String imLogRecordJson = GsonHelper.toJson(imLogRecord);

        // 参数需要编码，避免内容中的 & 或 # 破坏查询串
        Request request = new Request.Builder()
                .get()
                .url(ApiEndpoint.LOG_UPLOAD.getUrl() + "&params=" + Uri.encode(imLogRecordJson))
                .build();

        // This logs the full URL, including the encoded chat content.
        Logger.log("LogCollection", request.url().toString());

        // Neither callback retries or reports to the caller, so a failed upload is lost after
        // logging.
        HttpClient.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.log("LogCollection", "CollectIMLog onFailure：\n");
                Logger.log("LogCollection", call.toString() + "\n");
                Logger.log("LogCollection", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                Logger.log("LogCollection", "CollectIMLog onResponse：\n");
                Logger.log("LogCollection", call.toString() + "\n");
                Logger.log("LogCollection", response.toString());
            }
        });
    }
}
