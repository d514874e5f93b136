/*
 * Groups three int constants, 0 through 2, naming a book's point-reading state; as an interface it
 * holds only constants.
 */
package com.fenvonor.robot.app.biz;

public interface BookSelfStatus {
    /**
     * 不支持点读(只有做好的才会有点读功能)
     */
    public static final int CARTOON_UNSUPPORT = 0;
    /**
     * 支持点读(已经点过的)
     */
    public static final int CARTOON_SUPPORT = 1;
    /**
     * 可以做点读(已经可以点了)
     */
    public static final int CARTOON_UNSUPPORT_RECORD = 2;
}
