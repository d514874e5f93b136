/*
 * Abstract login callback whose error handler logs the failure and uploads its error code and
 * message to the IM log collector under the current user's id. Subclasses supply the other
 * callbacks.
 */
package com.fenvonor.robot.phone.ui.account.binding;

import com.fenvonor.base.log.Logger;
import com.fenvonor.imlib.inf.ILoginCallback;
import com.fenvonor.robot.app.util.imlog.ImLogCollector;
import com.fenvonor.robot.phone.core.ServiceLocator;

/**
 * 
 * LogCallback for uploading logs caused by login events.
 * 
 */
public abstract class LoginLogCallback implements ILoginCallback{

	@Override
	public void onError(int errorCode, String errMsg) {
		Logger.info("LogCollection", "上传IM失败Log");
		// For example, code 401 and message "timeout" give {"code":401,"msg":"timeout"}.
		String errLog = String.format("{\"code\":%d,\"msg\":\"%s\"}", errorCode, errMsg);
		ImLogCollector.collectImLog(ServiceLocator.getEngine().getUserId(), errLog);
	}

}
