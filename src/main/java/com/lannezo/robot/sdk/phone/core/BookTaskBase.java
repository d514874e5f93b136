/*
 * Abstract task callback that also carries a URL, a name, an index, and the book query result and
 * entity it works on.
 */
package com.lannezo.robot.sdk.phone.core;

import com.lannezo.robot.sdk.app.appbean.cartoon.BookQueryResult;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.CartoonBookEntity;

public abstract class BookTaskBase<T> implements TaskCallback<T> {

    public String url;
    public String name;
    public int index;

    public BookQueryResult.Book mBook;
    public CartoonBookEntity mBookEntity;
}
