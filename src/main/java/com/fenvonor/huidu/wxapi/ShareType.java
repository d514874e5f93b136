/*
 * Share kinds whose int values travel as an intent extra and are compared by value.
 */
package com.fenvonor.huidu.wxapi;

public enum  ShareType {
    shareImage(1), shareAUdio(0), share_music(3);
    public int value;
    ShareType(int value){
        this.value = value;
    }
}
