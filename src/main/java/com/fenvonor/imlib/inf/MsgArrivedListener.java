/*
 * Receives arrived messages as an ArrayList; register it through regMsgArrivedListener.
 */
package com.fenvonor.imlib.inf;

import com.fenvonor.imlib.MsgBean;

import java.util.ArrayList;

public interface MsgArrivedListener {
    void msgArrived(ArrayList<MsgBean> msgs);
}
