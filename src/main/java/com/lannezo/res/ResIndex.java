/*
 * Declares no members, and its private constructor prevents any instance from being created.
 */
package com.lannezo.res;

public final class ResIndex {
    private ResIndex() {
    }
}
