package com.fenvonor.robot.app.util.fea;

import com.fenvonor.robot.app.biz.CartoonManager;

/**
 * Where a downloaded book keeps its feature files: the .fea and .fead found in its book directory.
 */
public class BookFilePaths {
    private static final BookFilePaths instance = new BookFilePaths();

    public static BookFilePaths getInstance() {
        return instance;
    }

    public String getFeaPath(String book) {
        return CartoonManager.getFeatureFilePath(book);
    }

    public String getFeadPath(String book) {
        return CartoonManager.getFeatureMappingFilePath(book);
    }
}
