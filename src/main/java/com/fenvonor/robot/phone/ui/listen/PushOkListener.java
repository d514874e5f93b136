/*
 * On a successful push, marks the track pushed so bindTrack shows the pushed icon, calls the
 * adapter's appendItems(null), and shows a toast built from the engine's display name.
 */
package com.fenvonor.robot.phone.ui.listen;

import com.fenvonor.robot.app.biz.AlbumMangger;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.xmlylib.bean.TrackBean;

class PushOkListener implements AlbumMangger.onPushOkListener {
	final PushClickListener clickListener;

	PushOkListener(PushClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void pushOk(TrackBean track) {
		track.isPushed = true;
		this.clickListener.adapter.appendItems(null);
		ToastUtil.show(String.format("%s即将临时播放此单曲", new Object[]{ServiceLocator.getEngine().getDisplayName()}));
	}
}
