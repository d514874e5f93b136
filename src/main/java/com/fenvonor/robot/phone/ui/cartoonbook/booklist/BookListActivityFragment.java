/*
 * Shows a user's weekly book list and last week's reading totals, acting as the view for
 * BookListPresenter. onViewCreated attaches the fragment, builds the list, shows a loading dialog
 * and calls markDetached, which starts a cache load and a network request. Each of these reports
 * back through release, which runs on the UI thread to dismiss the dialog and fill the header and
 * list. The presenter is created lazily and kept in a field that the adapter also reads.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.booklist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.cartoonbook.booklist.divider.BookListDivider;
import com.fenvonor.robot.phone.ui.mine.second.EndlessScrollListener;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatFragment;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.pager.base.AttachablePresenter;
import com.fenvonor.robot.phone.ui.pager.base.Releasable;
import com.fenvonor.robot.phone.ui.util.AppResources;

public class BookListActivityFragment extends StatFragment implements Releasable {

	private AttachablePresenter presenter;
	@Bind(R.id.tv_read_book_sum) TextView tvReadBookSum;
	@Bind(R.id.tv_read_duration) TextView tvReadDuration;
	@Bind(R.id.rv_book_list) RecyclerView rvBookList;
	@Bind(R.id.tv_reading_status) TextView tvReadingStatus;

	BookListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_book_list, container, false);
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// getPresenter must run before setupList, because setupList hands the raw presenter field
		// to the adapter, and that field is only filled by getPresenter.
		getPresenter().attach(this);
		setupList();
		loadData();
		// Called last so the views, adapter and loading dialog already exist when the presenter's
		// first release callback arrives.
		getPresenter().markDetached();
	}

	final BookListPresenter getPresenter() {
		if (presenter == null) {
			presenter = new BookListPresenter();
		}
		return (BookListPresenter) presenter;
	}

	private void setupList() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		rvBookList.setLayoutManager(layoutManager);
		// When the list is scrolled to its end, the listener calls reloadData; the page number it
		// receives is not used.
		rvBookList.addOnScrollListener(new EndlessScrollListener(layoutManager) {
			@Override
			public void onLoadMore(int page) {
				reloadData();
			}
		});
		rvBookList.addItemDecoration(new BookListDivider(getActivity(), layoutManager.getOrientation()));
		adapter = new BookListAdapter(getActivity(), presenter);
		rvBookList.setAdapter(adapter);
	}

	final void reloadData() {
		getPresenter().markAttached();
	}

	final BookListActivity getBookActivity() {
		return (BookListActivity) getActivity();
	}

	protected void loadData() {
		runOnUi(new Runnable() {
			@Override
			public void run() {
				DialogHelper.getDialogFactory().showLoadingDialog(getActivity());
			}
		});
	}

	private void runOnUi(Runnable r) {
		getActivity().runOnUiThread(r);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The presenter is detached before the views are unbound; notifyUpdate only calls release
		// while the presenter reports itself attached.
		presenter.detach();
		ButterKnife.unbind(this);
	}

	@Override
	public void release() {
		runOnUi(new Runnable() {
			@Override
			public void run() {
				DialogHelper.getDialogFactory().dismissLoadingDialog();
				// The header takes the user name from the presenter's current result, so it shows
				// the cached or placeholder name until a network reply replaces it.
				getBookActivity().loadPage(String.format("%s本周的书单", getPresenter().getUserName()),
						AppResources.getDefaultColorRes());
				tvReadingStatus.setText(String.format("上周%s的阅读情况", getPresenter().getUserName()));
				tvReadBookSum.setText(getPresenter().getReadSumText());
				tvReadDuration.setText(getPresenter().getDurationText());
				adapter.notifyDataSetChanged();
			}
		});
	}
}
