/*
 * Bus event that carries one recommended book; CartoonShareManager posts it when sharing goes to a
 * friend.
 */
package com.fenvonor.robot.phone.ui.cartoonbook;

import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult;

public class CartoonRecommendEvent {
    public BookRecommendResult.Recommend recommend;

    public CartoonRecommendEvent(BookRecommendResult.Recommend recommend) {
        this.recommend = recommend;
    }
}
