/*
 * Defines integer result codes for the reading SDK, grouped by numeric range rather than by type.
 * The 10000s hold final error codes, the 30000s hold status codes for a reading session, and 1402
 * and 1403 cover login state.
 */
package com.lannezo.robot.sdk;

@SuppressWarnings("unused")
public class ReadBookCode {
    /**
     * Not final, unlike most codes here, so it can be reassigned at runtime and is read from the
     * field rather than inlined at compile time; the same holds for CORRECT_FAIL, UN_AUTHORIZED
     * and MULTIDEVICELOGIN.
     */
    public static int UNKNOW_ERR = 10000;
    public static final int ERP_BOOK_RESOURCE_NOTFIND = 10002;
    public static final int ERP_TIMEOUT = 10009;
    public static final int ERP_REQUEST_ERR = 10009;
    public static final int ERP_CAMERA_ERR = 10010;//相机错误
    public static final int ERP_BOOK_RESOURCE_ERR = 10011; //资源异常
    public static final int ERP_DIYBOOK_RESOURCE_ERR = 10011; //DIY_BOOK资源异常
    public static final int ERP_MEMORY_ERR = 10012;
    public static final int ERP_CONTENT_TIMEOUT = 10015; //内容页识别超时
    /**
     * Cover timeout is 10014, one below the content-page timeout 10015, despite the declaration
     * order.
     */
    public static final int ERP_COVER_TIMEOUT = 10014; //封面识别超时
    public static final int ERP_NONET = 10016;

    public static final int ERP_IOEXCTION = 10017;

    public static final int ERP_READ_NONE_CONTENT = 10018; //没有阅读内容
    public static final int ERP_CONTENT20 = 10019;//20分
    public static final int ERP_CONTENT40 = 10020;//40分
    public static final int ERP_COVER15 = 10021; //45子封面
    public static final int ERP_ONLINE_COVER = 10022; //全网识别
    public static final int ERP_OFFLINE_COVER = 10023; //本地识别


    public static int CORRECT_FAIL = 15001;

    /**
     * Codes from 30001 to 30008 report progress of a reading session rather than failures.
     */
    public static final int ERP_READ_COVER_CHECKING = 30001;//封面秒应，校验中
    public static final int ERP_READ_CHECK_SUCCESS = 30002;//封面校验成功，绘本已加载完成
    public static final int ERP_READ_DOWNLOADING = 30003;//绘本加载中
    public static final int ERP_READ_SELECT_SIMILARS = 30004;//选择相似商品
    public static final int ERP_READ_PLAYING = 30005; //播放内容
    public static final int ERP_READ_WAITING_TURN = 30006; //请等待机器人翻页
    public static final int ERP_READ_CHECK_PAGE_SUCCESS = 30007;//秒应成功大精灵和员会播放内容
    public static final int ERP_READ_EXIT = 30008;//退出阅读
    public static final int INIT_FILE = 10005;
    public static int UN_AUTHORIZED = 1402; //用户未登录 或者个人中心 token 失效
    public static int MULTIDEVICELOGIN = 1403;//多端登录

    public ReadBookCode() {
    }
}
