package com.fenvonor.robot.phone.core.util;

import com.fenvonor.robot.phone.util.IntentExtras;

/**
 * Screen helpers under the CommonUtil name (they come from IntentExtras), and the separator of
 * the parts of the user's QR code content.
 */
public class CommonUtil extends IntentExtras {

    public static final String SEPARATOR = "-";
}
