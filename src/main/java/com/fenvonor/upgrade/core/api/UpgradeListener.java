package com.fenvonor.upgrade.core.api;

/**
 * Told when the server offers a newer version of this app.
 */
public interface UpgradeListener {
    void onNewVersion();
}
