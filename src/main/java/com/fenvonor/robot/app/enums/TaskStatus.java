/*
 * Lists activity states, each with a Chinese display text, some holding a %s placeholder, and
 * decides which states count as idle.
 */
package com.fenvonor.robot.app.enums;

public enum TaskStatus {
    none("未初始化"),
    idle("空闲"),
    play_cartoon("宝宝在读《%s》"),
    play_story("宝宝在听《%s》"),
    recording("读消息"),
    menu_selecting("切换功能"),
    menu_mgr_selecting("切换管理功能"),
    sleep("休眠"),
    alarm("闹钟提示"),
    setting("设置wifi"),
    check_update("检查版本"),
    chat("宝宝在和菠菠聊天"),
    videochat("视频通话中"),
    songs("宝宝在听《%s》"),
    chinese("宝宝在听《%s》"),
    english("宝宝在听《%s》"),
    pre_read("有新消息"),
    game("正在游戏"), morning("宝宝在听《%s》"), night("宝宝在听《%s》");

    /**
     * Entries such as play_story hold a %s placeholder that callers must fill in themselves.
     */
    private String name;

    TaskStatus(String name) {
        this.name = name;
    }

    /**
     * valueOf throws IllegalArgumentException for an unknown name and NullPointerException for
     * null. The nine playback and chat states return false and all others return true, e.g.
     * "songs" gives false and "alarm" gives true.
     */
    public static boolean checkIsIdel(String status) {
        switch (TaskStatus.valueOf(status)) {
            case play_cartoon:
            case play_story:
            case chat:
            case songs:
            case chinese:
            case english:
            case morning:
            case night:
            case videochat:
                return false;
            default:
                return true;
        }
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the raw text with any placeholder unfilled, e.g. "play_story" gives 宝宝在听《%s》;
     * unknown names throw as in checkIsIdel.
     */
    public static String getNameFromTaskStatus(String status) {
        return TaskStatus.valueOf(status).getName();
    }


}
