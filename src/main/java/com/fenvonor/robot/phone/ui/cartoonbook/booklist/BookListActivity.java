/*
 * Hosts the book-list screen, whose layout holds the list fragment, and gives that fragment
 * loadPage so it can set the title text and color once data arrives.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.booklist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.mainpage.main.base.BaseActivity;

public class BookListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_list);
		setActionIcon(0, false);
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, BookListActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Called from the fragment's release on the UI thread, with the user's name already built into
	 * the title.
	 */
	public void loadPage(String title, int color) {
		showTitle(title, color);
	}

	@Override
	protected void finishWithResult() {
		super.finishWithResult();
	}
}
