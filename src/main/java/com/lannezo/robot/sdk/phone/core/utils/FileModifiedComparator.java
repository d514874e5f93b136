/*
 * Orders File objects by last-modified time, newest first, so a sort places the most recently
 * modified file at index zero; equal times compare as 0.
 */
package com.lannezo.robot.sdk.phone.core.utils;

import java.io.File;
import java.util.Comparator;

class FileModifiedComparator implements Comparator{

    @Override
    public int compare(Object object1, Object object2) {
        return compareLastModified((File)object1, (File)object2);
    }

    public int compareLastModified(File file1, File file2) {
        return file1.lastModified() > file2.lastModified() ? -1 : (file1.lastModified() == file2.lastModified() ? 0 : 1);
    }
}
