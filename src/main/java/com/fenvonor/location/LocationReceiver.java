/*
 * Listener that turns a usable Baidu location result into a PlaceInfo for the helper's callback
 * and then stops the shared locator, so each start yields at most one delivered place.
 */
package com.fenvonor.location;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

class LocationReceiver extends BDAbstractLocationListener {

	/**
	 * Read on each result, so a callback set after construction is still seen.
	 */
	final LocationHelper owner;

	LocationReceiver(LocationHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Null results and error results are ignored, and the locator stays running so a
		// later result can still arrive.
		if (null != location && location.getLocType() != BDLocation.TypeServerError
				&& location.getLocType() != BDLocation.TypeNetWorkException
				&& location.getLocType() != BDLocation.TypeCriteriaException) {
			StringBuffer sb = new StringBuffer(256);
			sb.append("time : ");
			location.getProvince();
			sb.append(location.getTime());
			sb.append("\nlocType : ");// 定位类型
			sb.append(location.getLocType());
			sb.append("\nlocType description : ");// *****对应的定位类型说明*****
			sb.append(location.getLocTypeDescription());
			sb.append("\nlatitude : ");// 纬度
			sb.append(location.getLatitude());
			sb.append("\nlongitude : ");// 经度
			sb.append(location.getLongitude());
			sb.append("\nradius : ");// 半径
			sb.append(location.getRadius());
			sb.append("\nCountryCode : ");// 国家码
			sb.append(location.getCountryCode());
			sb.append("\nCountry : ");// 国家名称
			sb.append(location.getCountry());
			sb.append("\ncitycode : ");// 城市编码
			sb.append(location.getCityCode());
			sb.append("\ncity : ");// 城市
			// Province and city are joined with no separator.
			sb.append(location.getProvince() + location.getCity());
			sb.append("\nDistrict : ");// 区
			sb.append(location.getDistrict());
			sb.append("\nStreet : ");// 街道
			sb.append(location.getStreet());
			sb.append("\naddr : ");// 地址信息
			sb.append(location.getAddrStr());
			sb.append("\nUserIndoorState: ");// *****返回用户室内外判断结果*****
			sb.append(location.getUserIndoorState());
			sb.append("\nDirection(not all devices have value): ");
			sb.append(location.getDirection());// 方向
			sb.append("\nlocationdescribe: ");
			sb.append(location.getLocationDescribe());// 位置语义化信息
			sb.append("\nPoi: ");
			// With no callback the result is dropped, but the locator is still stopped. The
			// address is province, city, district and street joined directly; for example "P",
			// "C", "D" and "S" give "PCDS", and a null part appears as the text null.
			if (owner.callback != null) {
				owner.callback.onLocation(new PlaceInfo(location.getLatitude(), location.getLongitude(), location.getProvince() + location.getCity()
						+ location.getDistrict() + location.getStreet()));
			}
			// Stopping here means another result needs another LocationHelper.start call.
			LocationHelper.locator.stop();
		}
	}
}
