package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

/**
 * The business manager's reply types (ServiceLocator.getBusinessManager()).
 */
public class BusinessManager {

    /**
     * Receives a business request's result, or the failure.
     */
    public static abstract class BusinessResponseListener {
        public abstract void onSucess(Object result);

        public abstract void onError(BusinessResponse response);
    }
}
