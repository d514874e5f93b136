package com.fenvonor.robot.phone.util;

import java.util.concurrent.Callable;

/* 使线程池里程执行串行化处理task */
abstract class SerialTask implements Callable<Object>
{
}
