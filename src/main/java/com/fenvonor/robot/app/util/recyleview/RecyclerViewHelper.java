/*
 * Shows, reads and sets a status footer at the end of a RecyclerView whose adapter is a
 * FooterAdapter wrapping an inner adapter. showFooter reuses the existing footer view or creates
 * and adds one. It then sets the footer's state, attaches the click listener for network errors
 * and scrolls to the last position. getFooterState and setFooterState act on that same footer. Any
 * other adapter type is ignored, and the read then reports Normal.
 */
package com.fenvonor.robot.app.util.recyleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewHelper {

	public static void showFooter(Context context,RecyclerView recyclerView,int followState,FooterState state,View.OnClickListener errorClickListener){
		if(context==null){
			return;
		}
		RecyclerView.Adapter adapter = recyclerView.getAdapter();
		if(adapter==null||!(adapter instanceof FooterAdapter)){
			return;
		}
		FooterAdapter footerAdapter=((FooterAdapter)adapter);
		// An empty inner list gets no footer at all, so an empty screen never shows a lone footer
		// row.
		if(footerAdapter.getInnerAdapter().getItemCount() == 0){
			return;
		}
		int itemCount=footerAdapter.getFooterCount();
		// Reusing the existing footer keeps repeated calls from stacking several footers.
		if(itemCount>0){
			FooterView view=(FooterView)footerAdapter.getFooterView();
			view.setState(state);
			// The listener is attached only for NetWorkError; other states leave any earlier
			// listener in place.
			if(state==FooterState.NetWorkError){
				view.setOnClickListener(errorClickListener);
			}
			// The last adapter position is the footer's, so this brings it into view.
			recyclerView.scrollToPosition(footerAdapter.getItemCount() - 1);
		}else{
			FooterView view=new FooterView(context);
			view.setState(state);
			if(state==FooterState.NetWorkError){
				view.setOnClickListener(errorClickListener);
			}
			footerAdapter.addFooterView(view);
			recyclerView.scrollToPosition(footerAdapter.getItemCount() - 1);
		}
	}

	public static FooterState getFooterState(RecyclerView recyclerView){
		RecyclerView.Adapter adapter = recyclerView.getAdapter();
		if(adapter==null||!(adapter instanceof FooterAdapter)){
			return FooterState.Normal;
		}
		int itemCount=((FooterAdapter)adapter).getFooterCount();
		if(itemCount>0){
			// A footer that is not a FooterView reports Normal.
			if(((FooterAdapter)adapter).getFooterView() instanceof FooterView){
				FooterView view=(FooterView)((FooterAdapter)adapter).getFooterView();
				return view.getState();
			}
		}
		return FooterState.Normal;
	}

	public static void setFooterState(RecyclerView recyclerView,FooterState state){
		RecyclerView.Adapter adapter = recyclerView.getAdapter();
		if(adapter==null||!(adapter instanceof FooterAdapter)){
			return ;
		}
		int itemCount=((FooterAdapter)adapter).getFooterCount();
		if(itemCount>0){
			if(((FooterAdapter)adapter).getFooterView() instanceof FooterView){
				FooterView view=(FooterView)((FooterAdapter)adapter).getFooterView();
				view.setState(state);
			}
		}
	}
}
