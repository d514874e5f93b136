/*
 * Message kinds for the runner center with numeric codes; TASK_SYNC is 1000.
 */
package com.fenvonor.robot.phone.engine.core;

public enum TaskType {
	
	TASK_SYNC(1000);
	
	int value;

	TaskType(int value) {
		this.value=value;
	}

}
