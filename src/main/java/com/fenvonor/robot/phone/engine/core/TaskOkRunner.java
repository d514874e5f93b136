/*
 * Runnable that delivers one successful result to the task's TaskCallback and ParamTaskCallback,
 * whichever are set, on the thread that runs it.
 */
package com.fenvonor.robot.phone.engine.core;

class TaskOkRunner implements Runnable {
    final NetworkTask owner;

    private String taskId;
    private Object result;
    /**
     * Null with the three-argument constructor; only ParamTaskCallback receives it.
     */
    private Object extra;

    public TaskOkRunner(NetworkTask owner, String taskId, Object r) {
        this.owner = owner;
        this.taskId = taskId;
        this.result = r;
    }

    public TaskOkRunner(NetworkTask owner, String taskId, Object r, Object extra) {
        this.owner = owner;
        this.taskId = taskId;
        this.result = r;
        this.extra = extra;
    }

    @Override
    public void run() {
        // An exception from callback skips the parser call; it is printed and not rethrown.
        try {
            if (owner.callback != null) {
                owner.callback.taskOk(taskId, result);
            }
            if(owner.parser != null){
                owner.parser.taskOk(taskId, extra, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
