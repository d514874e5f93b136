/*
 * Server reply adding an integer bnStatus to the inherited SimpleResponse result fields.
 */
package com.fenvonor.robot.phone.business.data.model;

import com.fenvonor.robot.phone.business.data.base.SimpleResponse;

public class ContentBase extends SimpleResponse {
    public int bnStatus;
}
