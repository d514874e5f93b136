package com.fenvonor.robot.app.util.upload;

/**
 * 上传目标的类型
 */
enum UploadSource {
    /**
     * The upload methods cast content according to this value.
     */
    File,     // 文件
    FilePath, // 文件路径
    Bitmap,   // Bitmap
    /**
     * Initial value. newScheduler rejects it before any upload starts.
     */
    None      // 初始化
}
