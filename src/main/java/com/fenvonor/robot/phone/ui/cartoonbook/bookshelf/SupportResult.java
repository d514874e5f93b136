package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import com.fenvonor.robot.app.appbean.base.Result;

/**
 * Result of adding a book to the shelf: state 0 means the book is not supported yet.
 */
public class SupportResult extends Result {
    public int state;
}
