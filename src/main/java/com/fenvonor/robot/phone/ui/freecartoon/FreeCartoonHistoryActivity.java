/*
 * Shows the application history that start hands over through an intent extra. It switches between
 * the list and the nomore message depending on whether any orders came back.
 */
package com.fenvonor.robot.phone.ui.freecartoon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.app.appbean.cartoon.ApplyHistoryResult;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;

public class FreeCartoonHistoryActivity extends StatActivity {

	@Bind(R.id.list)
	RecyclerView list;
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.nomore)
	TextView nomore;

	FreeCartoonHistoryAdapter adapter;
	ApplyHistoryResult result;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.free_cartoon_list);
		ButterKnife.bind(this);
		
		// Must run before initList, which reads result.
		loadResult();
		
		initList();
		
	}
	
	@OnClick((R.id.back))
    public void back() {
		finish();
	}

	/**
	 * 基础UI
	 */
	private void initList() {
		title.setText("申请记录");

        adapter = new FreeCartoonHistoryAdapter(this, this, list, new LinearLayoutManager(this));
        // A missing extra leaves result null, which shows the empty message instead of the list.
        if (result == null) {
        	list.setVisibility(View.GONE);
			nomore.setVisibility(View.VISIBLE);
		} else {
			// Pages are added before the emptiness check, so addPage may receive a null or empty
			// orderlist.
			adapter.addPage(result.orderlist);
			if (result.orderlist == null || result.orderlist.isEmpty()) {
				list.setVisibility(View.GONE);
				nomore.setVisibility(View.VISIBLE);

			} else {
				list.setVisibility(View.VISIBLE);
				nomore.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 回传参数
	 */
	private void loadResult() {
		
		result = (ApplyHistoryResult) IntentExtras.getExtra(this);
		
	}

	/**
	 * Puts result into the intent with IntentExtras. loadResult reads it back and casts it to
	 * ApplyHistoryResult.
	 */
	static public void start(Context c, ApplyHistoryResult result) {
		Intent i = new Intent(c, FreeCartoonHistoryActivity.class);
		IntentExtras.putExtra(i, result);
		c.startActivity(i);
	}
}
