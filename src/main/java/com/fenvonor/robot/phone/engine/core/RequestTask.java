/*
 * Holds the data of one request: a URL, a payload, several callback objects, bundles, status
 * fields and the expected result type, plus a retry counter. Calling retry marks the engine
 * returned by ServiceLocator as retrying and increments the counter on this task.
 */
package com.fenvonor.robot.phone.engine.core;

import android.os.Bundle;

import com.fenvonor.robot.phone.core.ParamTaskCallback;
import com.fenvonor.robot.phone.core.PreTaskCallback;
import com.fenvonor.robot.phone.core.ProgressCallback;
import com.fenvonor.robot.phone.core.ResultListener;
import com.fenvonor.robot.phone.core.ResultTransformer;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;

import java.io.Serializable;
import java.lang.reflect.Type;

public class RequestTask implements Serializable {
	protected String url;
	protected Object data;
	protected PreTaskCallback errorHandler;
	protected TaskCallback callback;
	protected ResultListener client;
	protected ResultTransformer queue;
	protected ProgressCallback headers;
	protected ParamTaskCallback parser;

	protected String message;
	protected String name;
	protected Bundle bundle;
	protected Bundle extras;
	protected int status;
	protected boolean flag;
	protected String tag;

	protected Class dataType;
	protected Type responseType;

	/**
	 * Counts the retry calls on this task. It starts at zero and nothing in this class resets it.
	 */
	protected int retryCount = 0;

	public void retry() {
		ServiceLocator.getEngine().setRetrying(true);
		this.retryCount = this.retryCount + 1;
	}
}
