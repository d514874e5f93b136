/*
 * Task codes; RunnerCenter's handler compares a message's what field with TASK_SYNC.code, which is
 * 1000.
 */
package com.lannezo.robot.sdk.phone.core.task;

public enum TaskCode {

    TASK_SYNC(1000);

    TaskCode(int i) {
        code = i;
    }

    int code;


}
