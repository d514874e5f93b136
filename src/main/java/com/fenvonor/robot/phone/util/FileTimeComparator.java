/*
 * Orders files by last-modified time, newest first. FileUtil.trimDir uses this order to find the
 * oldest files.
 */
package com.fenvonor.robot.phone.util;

import java.io.File;
import java.util.Comparator;

class FileTimeComparator
  implements Comparator
{
  public int compare(Object o1, Object o2)
  {
    return compareModified((File)o1, (File)o2);
  }

  public int compareModified(File o1, File o2) {
    // Returning -1 for the newer file places it earlier in the sort.
    if (o1.lastModified() > o2.lastModified())
      return -1;
    if (o1.lastModified() == o2.lastModified()) {
      return 0;
    }
    return 1;
  }
}
