/*
 * Callable base that carries an array of parameters alongside its computation.
 */
package com.fenvonor.robot.phone.util;

import java.util.concurrent.Callable;

abstract class TaskWithParams<Params, Result> implements Callable<Result>
{

    Params[] params;

}
