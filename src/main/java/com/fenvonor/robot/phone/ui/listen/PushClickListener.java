/*
 * Pushes one track from the row's push icon. It refuses with a toast if the track is already
 * pushed and with a dialog if do-not-disturb is on; otherwise it calls pushTrackinner and leaves
 * the success callback to PushOkListener.
 */
package com.fenvonor.robot.phone.ui.listen;

import android.view.View;

import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.xmlylib.bean.TrackBean;

class PushClickListener implements View.OnClickListener {
	final SearchAlbumsAdapter adapter;
	final TrackBean track;

	PushClickListener(SearchAlbumsAdapter adapter, TrackBean track) {
		this.adapter = adapter;
		this.track = track;
	}

	@Override
	public void onClick(View view) {
		if (this.track.isPushed) {
			ToastUtil.show("已推送此单曲.");
		} else if (ServiceLocator.getEngine().isDoNotDisturb()) {
			DialogHelper.getDialogFactory().showDialog(this.adapter.context, "提示", "我知道了" , "免打扰期间，无法推送听听音频内容，如需推送请重新设置免打扰。", null);
		} else {
			this.adapter.albumManager.pushTrackinner(this.track, "", null, new PushOkListener(this));
		}
	}
}
