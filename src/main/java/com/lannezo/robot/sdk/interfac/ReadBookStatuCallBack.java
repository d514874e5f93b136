/*
 * Callback for reading-status events, with overloads keyed by an int flag and carrying page
 * details, a list of covers, codes and page strings, or nothing else.
 */
package com.lannezo.robot.sdk.interfac;

import com.lannezo.robot.sdk.phone.business.data.catoonbook.ImageFengmianInfo.FengmianInfo;

import java.util.List;

public interface ReadBookStatuCallBack {

    void readBookStuta(int flag, String bookName, String pngPath, int pageid);
    void readBookStuta(int flag, List<FengmianInfo> bookPath);
    void readBookStuta(int flag, int code, int bookPath, String pageidp, String pageidn);
    void readBookStuta(int flag);
}
