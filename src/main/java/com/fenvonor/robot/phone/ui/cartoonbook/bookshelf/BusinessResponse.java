package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

/**
 * A failed business request: propResp carries the error code and the text to show.
 */
public class BusinessResponse {
    public PropResp propResp = new PropResp();

    public BusinessResponse(String errorCode, String errorMsg) {
        propResp.error_code = errorCode;
        propResp.error_msg = errorMsg;
    }

    public static class PropResp {
        public String error_code;
        public String error_msg;
    }
}
