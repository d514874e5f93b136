package com.fenvonor.common.log;

/**
 * The static logger under this package's name: same calls as com.fenvonor.base.util.Logger.
 */
public class Logger extends com.fenvonor.base.util.Logger {
}
