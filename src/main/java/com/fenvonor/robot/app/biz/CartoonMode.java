package com.fenvonor.robot.app.biz;

/**
 * 绘本模式
 */
enum CartoonMode {
    /**
     * 普通绘本模式
     */
    common,
    /**
     * 发声绘本模式
     */
    useAudio,
    /**
     * 自制绘本模式
     */
    useMaker,
}
