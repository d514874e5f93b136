/*
 * Hosts the book store screen by running the base StatActivity setup and then inflating
 * activity_book_store as its content view.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookstore;

import android.os.Bundle;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;

public class BookStoreActivity extends StatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_store);
    }
}
