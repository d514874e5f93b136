/*
 * Background thread that gives a RunnerCenter its own Looper. It prepares the looper, has the
 * center build its Handler, marks the center ready and then loops.
 */
package com.fenvonor.robot.phone.engine.core;

import android.os.Looper;
import android.os.Process;

import com.fenvonor.robot.app.debug.DocSysLog;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.PreloadManager;

class LooperThread extends Thread {
	
	final RunnerCenter center;
	
	LooperThread (RunnerCenter center) {
		this.center=center;
	}

	@Override
	public void run() {
		try {
			PreloadManager.getInstance().setContext(ServiceLocator.getEngine().getContext());
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			// prepare must come before createHandler, since Handler() binds to this thread's
			// Looper and throws without one.
			Looper.prepare();
			center.createHandler();
			center.ready = true;
			Looper.loop();
		} catch (Exception e) {
			e.printStackTrace();
			DocSysLog.logError("LooperThread is :" + e);
			// Clearing ready makes the next getInstance or getSecondaryInstance call replace this
			// center.
			center.ready = false;
		}

	}
	

}
