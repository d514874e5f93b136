/*
 * Holds the media host, produced by substituting one host prefix for another in a literal.
 */
package com.lannezo.robot.sdk.app.config;

public interface CdnHosts {

    String qiniuHost = "http://cdn-origin.example".replace("http://cdn-origin.example", "https://media.api-host.example");

}
