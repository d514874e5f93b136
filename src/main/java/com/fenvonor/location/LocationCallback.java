package com.fenvonor.location;

/**
 * Defines a listener class that should be used with LocationHelper. You can set
 * the callback via
 * {@link LocationHelper#setCallback(LocationCallback)}
 */
public interface LocationCallback {
    /**
     * Called from LocationReceiver for each usable fix. The locator is stopped right after the
     * call.
     */
    public void onLocation(PlaceInfo placeInfo);
}
