package com.fenvonor.robot.phone.business.data.push;

import java.io.Serializable;

public class RecordMsg$RecordTextMsg implements Serializable {

    public String text;

    /**
     * text is the only field; ChatInfoMsg passes its text here.
     */
    public RecordMsg$RecordTextMsg(String text) {
        this.text = text;
    }
}
