/*
 * Serializable holder for a list of book entries, so the whole list travels as one object.
 */
package com.fenvonor.robot.phone.business.data.catoonbook;

import com.fenvonor.robot.app.appbean.cartoon.MyBookResult;

import java.io.Serializable;
import java.util.List;

public class SelectBookData implements Serializable {
    public List<MyBookResult.Book> bookData;
}
