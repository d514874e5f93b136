package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.view.View;

import com.fenvonor.robot.app.appbean.cartoon.MyBookResult;

/**
 * Told which part (view) of which book cell was tapped, with the book and its position.
 */
public interface ItemClickListener {
    void onClick(View view, MyBookResult.Book book, int index);
}
