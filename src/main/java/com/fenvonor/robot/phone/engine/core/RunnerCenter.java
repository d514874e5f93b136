/*
 * Runs posted tasks on background looper threads, through two shared instances: a main one and a
 * secondary one. Each instance starts its own LooperThread when constructed. That thread builds
 * the Handler and then sets ready.
 */
package com.fenvonor.robot.phone.engine.core;

import android.os.Handler;
import android.os.Message;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.phone.core.ServiceLocator;

public class RunnerCenter {

	boolean ready = false;
	private Handler handler;
	private LooperThread looperThread;

	private static RunnerCenter instance=new RunnerCenter();
	private static RunnerCenter secondaryInstance=new RunnerCenter();
	
	public static RunnerCenter getInstance() {
		// ready turns true only after the looper thread builds its handler, so a call before then
		// also creates a new center and thread.
		if(instance==null||!instance.ready){
			instance=new RunnerCenter();
		}
		return instance;
	}

	public static RunnerCenter getSecondaryInstance() {
		if(secondaryInstance==null||!secondaryInstance.ready){
			secondaryInstance=new RunnerCenter();
		}
		return secondaryInstance;
	}

	private RunnerCenter() {
		startLooperThread();
	}

	private void startLooperThread() {
		looperThread = new LooperThread(this);
		looperThread.setName("Lannezo_RunnerCenter");
		looperThread.start();
	}

	final void createHandler() {
		this.handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if(msg.what==TaskType.TASK_SYNC.value) {
				}

			}

		};
	}

	public void post(Runnable runnable) {

		// Until the looper thread builds its handler, tasks go to the engine's background pool, or
		// run inline if posted off the main thread.
		if (handler == null) {
			Logger.error("center", "runner center 's handle is null ... ");
			ServiceLocator.getEngine().executeInBackground(runnable);
		} else {
			handler.post(runnable);
		}

	}

}
