/*
 * Plain holder for a daily window in beginHouse/beginMin to endHouse/endMin, flagged nextDay and
 * enabled; new instances are enabled and zeroed.
 */
package com.fenvonor.robot.phone.engine.core;

class DayTimeLength {

	 int beginHouse = 0;
	 int endHouse = 0;
	 int beginMin = 0;
	 int endMin = 0;

	 boolean nextDay = false;
	 boolean enabled = true;

	@Override
	public String toString() {
		return "DayTimeLength{" + "beginHouse=" + beginHouse + ", endHouse="
				+ endHouse + ", beginMin=" + beginMin + ", endMin=" + endMin
				+ ", isNextDay=" + nextDay + ", enable=" + enabled + '}';
	}
}
