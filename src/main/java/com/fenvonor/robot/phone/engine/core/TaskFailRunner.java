/*
 * Runnable that reports one failure to the task's TaskCallback and ParamTaskCallback, whichever
 * are set, on the thread that runs it.
 */
package com.fenvonor.robot.phone.engine.core;

class TaskFailRunner implements Runnable {
    final NetworkTask owner;

    private String taskId;
    private int errorCode;
    /**
     * Holds the exception for code -1, the Response for code 0 or an HTTP status, or the download
     * URL for download errors.
     */
    private Object result;
    /**
     * Null with the four-argument constructor; only ParamTaskCallback receives it.
     */
    private Object extra;

    public TaskFailRunner(NetworkTask owner, String taskId, int code, Object r) {
        this.owner = owner;
        this.taskId = taskId;
        this.result = r;
        this.errorCode = code;
    }

    public TaskFailRunner(NetworkTask owner, String taskId, int code, Object r,Object extra) {
        this.owner = owner;
        this.taskId = taskId;
        this.result = r;
        this.errorCode = code;
        this.extra = extra;
    }

    @Override
    public void run() {
        // An exception from callback skips the parser call; it is printed and not rethrown.
        try {
            if (owner.callback != null) {
                owner.callback.taskFail(taskId, errorCode, result);
            }
            if(owner.parser != null){
                owner.parser.taskFail(taskId, extra, errorCode, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
