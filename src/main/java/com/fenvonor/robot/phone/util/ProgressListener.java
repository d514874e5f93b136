/*
 * Callback that receives the running total of bytes copied so far, as copyStream reports it after
 * each chunk.
 */
package com.fenvonor.robot.phone.util;

public abstract interface ProgressListener
{
  public abstract void onProgress(int bytesCopied);
}
