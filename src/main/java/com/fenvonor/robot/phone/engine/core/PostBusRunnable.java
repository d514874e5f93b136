package com.fenvonor.robot.phone.engine.core;

/**
 * Posts one stored event to the owner's bus when run, so the post can be queued.
 */
class PostBusRunnable implements Runnable {
	
	final PhonePrefs owner;
	final Object event;
	
	PostBusRunnable(PhonePrefs owner,Object event) {
		this.owner=owner;
		this.event=event;
	}

	@Override
	public void run() {
		owner.getBus().post(event);
	}

}
