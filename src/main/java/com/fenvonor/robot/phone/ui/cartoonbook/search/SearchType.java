/*
 * Search modes, each carrying the string that SearchCartoonResultFragment.search switches on.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.search;

public enum SearchType {
    ByTag("tag"),
    ByName("name");
    public String value;

    SearchType(String value) {
        this.value = value;
    }
}
