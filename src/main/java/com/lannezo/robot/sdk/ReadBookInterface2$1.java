package com.lannezo.robot.sdk;

import com.lannezo.robot.sdk.app.biz.CartoonManager$EntryFileCallBack;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.utils.CryptorFile;

/**
 * Encryption callback that writes inPath to outPath encrypted, using the store's getExecutorHolder
 * value as the key.
 */
final class ReadBookInterface2$1
        extends CartoonManager$EntryFileCallBack {
    ReadBookInterface2$1() {
    }

    @Override
    public void entryFile(String inPath, String outPath) {
        String key = CoreServices.getStore().getExecutorHolder();
        CryptorFile.nativeEncrypt(CoreServices.getStore().getContext(), inPath, outPath, key);
    }
}
