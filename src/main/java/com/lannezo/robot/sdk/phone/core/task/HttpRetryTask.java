package com.lannezo.robot.sdk.phone.core.task;

/**
 * Runs the processor again before re-sending and passes retryCount to sendRequest. Any
 * exception is only logged.
 */
class HttpRetryTask implements Runnable {
    final RequestTask task;
    final int retryCount;
    
    HttpRetryTask(RequestTask task, int retryCount) {
        this.task = task;
        this.retryCount = retryCount;
    }
    
    @Override
    public void run() {
        task.applyProcessor();
        try {
            task.sendRequest(retryCount);
        } catch(Exception e) {
            task.logError((new StringBuilder()).append("http task :").append(task.baseUrl).append(",has error:").append(e).toString());
            e.printStackTrace();
        }
    }
}
