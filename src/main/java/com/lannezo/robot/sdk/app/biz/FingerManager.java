/*
 * Sends finger-reading page images to the search service and maps a finger point to a region of
 * the current page. searchBookOnline builds a SeriesBookCartoonRequest and fires it with the
 * stored user id and token as headers. setPageArea stores per-page rectangles, which
 * getFingerPosIndex then scans. Until setPageArea is called, every lookup returns -1.
 */
package com.lannezo.robot.sdk.app.biz;

import android.text.TextUtils;
import android.util.SparseArray;

import com.lannezo.robot.sdk.app.utils.cartoon.FloatPoint;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.SearchBookResult;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.SeriesBookCartoonRequest;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.TaskCallback;
import com.lannezo.robot.utils.Log;

import java.lang.reflect.Type;
import java.util.List;

public class FingerManager {

    static String TAG = "FingerManager";
    static FingerManager mFingerManager;

    /**
     * Created on first call, with no locking.
     */
    public static FingerManager getInstance() {
        if(mFingerManager == null){
            mFingerManager = new FingerManager();
        }
        return mFingerManager;
    }

    /**
     * 向服务器请求数据
     */
    public void searchBookOnline(String imagePath, String bookName, int flag, SeriesBookCartoonRequest.WarpInfo warpInfo, int requestCode, final TaskCallback<SearchBookResult> callback) {

        SeriesBookCartoonRequest request = new SeriesBookCartoonRequest();
        // For one hard-coded title the bracketed suffix is cut off, and any other name is left as
        // is. bookName must not be null, since replace is called on it before anything else.
        request.bookname = bookName.replace(
                TextUtils.equals("人教版新起点小学英语一年级上册（点读）", bookName) ? "（点读）" : "", "");
        request.setImage(imagePath);
        request.finger_flag = flag;
        request.setWarp_info(warpInfo);
        request.setMaxwidth(800);

        CoreServices.createRegistry()
                .addHeader("Expect", "")
                .addHeader("u_id", "" + CoreServices.getStore().getUserId())
                .addHeader("u_token", "" + CoreServices.getStore().getToken())
                .asPost().setData(request)
                .setResultType((Type) SearchBookResult.class)
                .setBaseUrl(TextUtils.isEmpty(bookName) ? "http://search.example:8094/search/" : "http://search.example:8093/search/")
                .setCallback(callback)
                .fire(requestCode);
    }

    /**
     * 指点坐标是否有效（非空且坐标不为负）
     */
    public boolean checkFingerPos(FloatPoint floatPoint) {
        return floatPoint != null && floatPoint.x >= 0 && floatPoint.y >= 0;
    }

    /**
     * Keyed by page number minus one; each page holds regions, each given by two corner points.
     */
    SparseArray<List<List<FloatPoint>>> pageArea;


    /**
     * 设置页码范围坐标set
     */
    public void setPageArea(SparseArray<List<List<FloatPoint>>> pageAreas) {
        this.pageArea = pageAreas;
    }


    /**
     * 获取指点坐标所在区域的下标，找不到时返回-1
     */
    public int getFingerPosIndex(int pageNumber, FloatPoint floatPoint) {
        if (pageArea == null) {
            Log.e(TAG," resource is error .. please check pageInfo  and Img_section");
            return -1;
        }

        // Page numbers are one-based here, so pageNumber 1 reads key 0.
        List<List<FloatPoint>> ints = pageArea.get(pageNumber - 1);
        Log.d("fingerPosIndex"," ints "+ints);
        if (ints == null || ints.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < ints.size(); i++) {
            List<FloatPoint> floatPoints = ints.get(i);
            // Only the first two points are used, as opposite corners, so each region needs at
            // least two. Example: corners (100,50) and (20,200) match a finger at (60,120), since
            // 20≤60≤100 and 50≤120≤200.
            FloatPoint max = floatPoints.get(0);
            FloatPoint min = floatPoints.get(1);

            // The first matching region wins, so overlapping regions resolve to the lower index.
            // floatPoint must be non-null, which checkFingerPos can verify beforehand.
            if (isInRange(floatPoint.x, max.x, min.x) &&
                    isInRange(floatPoint.y, max.y, min.y)) {
                return i;
            }
        }

        return -1;
    }


    /**
     * Works whichever order the bounds come in, and includes both ends.
     */
    public static boolean isInRange(float temp, float max, float min) {
        return temp >= Math.min(max, min) && temp <= Math.max(max, min);
    }




}
