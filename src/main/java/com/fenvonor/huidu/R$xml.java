/*
 * Holds integer IDs for two XML resources, referenced through these constants.
 */
package com.fenvonor.huidu;

public final class R$xml {
    public static final int permission_file_paths = 2131165184;
    public static final int provider_paths = 2131165185;
}
