package com.fenvonor.robot.app.util;

/**
 * pageIndex is the number of pages added so far, so the first request passes 0.
 */
public interface LoadMoreListener {
    /**
     * 加载更多
     * @param pageSize  每页加载的数,默认是RecyclerViewWrapper中声明的PAGE_SIZE
     * @param pageIndex 第几页
     */
    public void onLoadMore(int pageSize, int pageIndex);

}
