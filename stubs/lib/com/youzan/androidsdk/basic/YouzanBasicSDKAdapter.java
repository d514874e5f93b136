// Stand-in for the Youzan shop SDK (com.youzan.androidsdk, not served; its shop pages come from
// Youzan's servers): the adapter that selects the SDK's basic (web) mode.
package com.youzan.androidsdk.basic;

public class YouzanBasicSDKAdapter {
}
