/*
 * App states, each with a label; play_cartoon's label takes a %s title.
 */
package com.lannezo.robot.sdk.app.state;

public enum AppState {
    none("未初始化"),
    idle("空闲"),
    play_cartoon("宝宝在读《%s》");
    private String label;

    AppState(String label) {
        this.label = label;
    }
}
