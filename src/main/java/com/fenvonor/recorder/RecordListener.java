/*
 * Callbacks for state changes, for errors keyed by a name, and for the merged output path.
 */
package com.fenvonor.recorder;

public interface RecordListener {

	public void onStateChanged(RecordError state);

	public void onError(String where);

	public void onRecordFinished(String outputfile);

}
