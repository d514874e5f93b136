package com.fenvonor.robot.phone.core.util;

import com.fenvonor.robot.phone.util.IntentExtras;

/**
 * Screen helpers under the ScreenUtil name; every member comes from IntentExtras.
 */
public class ScreenUtil extends IntentExtras {
}
