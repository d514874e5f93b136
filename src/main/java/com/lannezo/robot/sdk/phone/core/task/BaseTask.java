/*
 * Holds the state of one request task: URLs, body data, expected result class or type, listeners,
 * headers, params, mode and download directory. RequestTask's chained setters fill these fields,
 * and its dispatch logic reads them. markFinished records that the task is done.
 */
package com.lannezo.robot.sdk.phone.core.task;

import android.os.Bundle;

import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.DownloadProgressListener;
import com.lannezo.robot.sdk.phone.core.PreTaskCallback;
import com.lannezo.robot.sdk.phone.core.ResultConsumer;
import com.lannezo.robot.sdk.phone.core.TaskCallback;
import com.lannezo.robot.sdk.phone.core.TypedTaskCallback;
import com.lannezo.robot.sdk.phone.core.Transformer;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * 请求任务
 */
public class BaseTask implements Serializable {
    protected String baseUrl;
    protected Object data;
    protected Class resultClass;
    protected Type resultType;
    protected ResultConsumer finishListener;
    protected DownloadProgressListener resultListener;
    protected TypedTaskCallback errorListener;
    protected TaskCallback callback;
    protected PreTaskCallback progressListener;
    protected Transformer processor;
    protected int finishCount = 0;

    protected Bundle headers;
    protected Bundle params;
    protected boolean withToken;
    protected boolean isJson;
    protected String body;
    protected String url;

    protected int mode;
    protected String directory;
    /**
     * 标记该任务已经结束
     */
    public void markFinished() {
        // The finished flag is kept in the store shared through CoreServices, not on this task, so
        // any task calling this sets it. finishCount counts the calls on this instance only.
        CoreServices.getStore().setFinished(true);
        finishCount++;
    }
}
