package com.fenvonor.common.util;

/**
 * Static d/i/w logging (recorder's backend): same calls as com.fenvonor.base.util.Logger.
 */
public class LogUtil extends com.fenvonor.base.util.Logger {
}
