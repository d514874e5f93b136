package com.fenvonor.location.core.api;

/**
 * Receives one location fix.
 */
public interface LocationListener {
    void onLocation(LocationData data);
}
