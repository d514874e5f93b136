/*
 * Kinds of upload source that FileUploader dispatches on; None means unset.
 */
package com.lannezo.robot.sdk.app.utils.upload;

enum SourceType {
    File,
    FilePath,
    Bitmap,
    None
}
