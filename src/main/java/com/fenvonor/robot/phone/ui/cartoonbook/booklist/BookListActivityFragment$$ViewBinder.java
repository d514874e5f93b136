/*
 * Fills the four @Bind fields of the book-list fragment from its inflated view and clears them
 * again; the fragment's ButterKnife.bind and unbind calls drive both steps.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.booklist;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvonor.robot.phone.R;

public class BookListActivityFragment$$ViewBinder<T extends BookListActivityFragment> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView fails with the quoted field description if the id is absent from the
		// inflated layout, and castView converts the found view to the field's declared type.
		target.tvReadBookSum = finder.castView((View) finder.findRequiredView(source, R.id.tv_read_book_sum, "field 'tvReadBookSum'"), R.id.tv_read_book_sum, "field 'tvReadBookSum'");
		target.tvReadDuration = finder.castView((View) finder.findRequiredView(source, R.id.tv_read_duration, "field 'tvReadDuration'"), R.id.tv_read_duration, "field 'tvReadDuration'");
		target.rvBookList = finder.castView((View) finder.findRequiredView(source, R.id.rv_book_list, "field 'rvBookList'"), R.id.rv_book_list, "field 'rvBookList'");
		target.tvReadingStatus = finder.castView((View) finder.findRequiredView(source, R.id.tv_reading_status, "field 'tvReadingStatus'"), R.id.tv_reading_status, "field 'tvReadingStatus'");
	}

	@Override
	public void unbind(T target) {
		// Nulling the fields once the view is gone stops the fragment from holding on to dead
		// views.
		target.tvReadBookSum = null;
		target.tvReadDuration = null;
		target.rvBookList = null;
		target.tvReadingStatus = null;
	}
}
