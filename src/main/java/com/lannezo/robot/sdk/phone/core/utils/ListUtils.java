package com.lannezo.robot.sdk.phone.core.utils;

import android.os.Bundle;

import com.lannezo.robot.sdk.phone.ui.cartoon.CartoonBookFragment;

import java.util.List;

/**
 * List checks, and the page and book id that CartoonBookFragment keeps in its arguments.
 */
public class ListUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static void putPage(Bundle bundle, int page) {
        bundle.putInt("page", page);
    }

    public static void putBookId(Bundle bundle, int bookId) {
        bundle.putInt("bookId", bookId);
    }

    public static int getPage(CartoonBookFragment fragment) {
        Bundle args = fragment.getArguments();
        return args == null ? 0 : args.getInt("page");
    }

    public static int getBookId(CartoonBookFragment fragment) {
        Bundle args = fragment.getArguments();
        return args == null ? 0 : args.getInt("bookId");
    }
}
