/*
 * Feeds the presenter's book list into the RecyclerView, one BookViewHolder per entry; each holder
 * reads its data back through this adapter's presenter and context fields.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.booklist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.pager.base.AttachablePresenter;

public class BookListAdapter extends RecyclerView.Adapter {
	final Context context;
	final BookListPresenter presenter;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((BookViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public BookListAdapter(Context context, AttachablePresenter presenter) {
		this.context = context;
		// Throws ClassCastException unless the object passed is a BookListPresenter.
		this.presenter = (BookListPresenter) presenter;
	}

	public BookViewHolder createHolder(ViewGroup parent, int viewType) {
		return new BookViewHolder(this, View.inflate(context, R.layout.book_list_item, null));
	}

	@Override
	public int getItemCount() {
		// getBooklist can load the cached result synchronously on the calling thread if the
		// background load has not yet set it.
		return presenter.getBooklist().size();
	}

	public void bindHolder(BookViewHolder holder, int position) {
		holder.bind(position);
	}
}
