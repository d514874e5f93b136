/*
 * Recording session states that RecordManager tracks and reports to listeners.
 */
package com.fenvonor.recorder;

public enum RecordError {
	IDLE, RECORDING, PAUSE_RECORDING, FINISHED;
}
