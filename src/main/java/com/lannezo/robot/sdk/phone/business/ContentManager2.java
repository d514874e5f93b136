/*
 * Sends page images to a remote search service and hands parsed results to task callbacks through
 * one eagerly created shared instance. searchBook posts a request with the user's mode, id and
 * token headers to a default endpoint. When useOpServer is set it goes to an alternate endpoint
 * for that one call instead. It re-initialises the account when the default endpoint reports a
 * failed token check. autoCorrectImage checks the network before encoding an image for the
 * all-direction correction request.
 */
package com.lannezo.robot.sdk.phone.business;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.lannezo.robot.sdk.ReadBookInterface2;
import com.lannezo.robot.sdk.app.biz.BaseManager;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.AutoCorrectResult;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.SearchBookResult;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.SeriesBookCartoonRequest;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.PreTaskCallback;
import com.lannezo.robot.sdk.phone.core.TaskCallback;
import com.lannezo.robot.sdk.phone.core.utils.ChannelUtils;
import com.lannezo.robot.sdk.phone.core.utils.NetworkMonitor;
import com.lannezo.robot.utils.Log;

import java.lang.reflect.Type;

public class ContentManager2 extends BaseManager {
    private static final String TAG = ContentManager2.class.getSimpleName();
    /**
     * One-shot switch: searchBook clears it as soon as it reads it as true, so each setting
     * affects only the next search.
     */
    public static boolean useOpServer = false;
    private static final ContentManager2 instance = new ContentManager2();

    public static ContentManager2 getInstance() {
        return instance;
    }

    private ContentManager2() {
        Log.d(TAG, "ContentManager is init......");
    }


    /**
     * time_out is used unless the alternate route with open8090 equal to 1 replaces it with 10.
     */
    public void searchBook(boolean isWarpPerspective, String image, String book_name, int finger_flag, int time_out, TaskCallback<SearchBookResult> taskCallback) {
        SeriesBookCartoonRequest seriesBookCartoonRequest = new SeriesBookCartoonRequest();
        seriesBookCartoonRequest.bookname = book_name;
        seriesBookCartoonRequest.finger_flag = finger_flag;
        seriesBookCartoonRequest.setImage(image);
        String url = "https://ai.search.example:8094/search/";
        int timeout = time_out;
        // Attaches a newly constructed default warp info, not values from the caller.
        if (isWarpPerspective) {
            Log.e("http", "warpInfo==" + new SeriesBookCartoonRequest.WarpInfo().toString());
            seriesBookCartoonRequest.setWarp_info(new SeriesBookCartoonRequest.WarpInfo());
        }
        // The alternate route also caps the image width at 800.
        if (useOpServer) {
            seriesBookCartoonRequest.setMaxwidth(800);
            useOpServer = false;
            if (ReadBookInterface2.getReadBookOption().open8090 == 1) {
                url = "http://op.search.example:8090/search/";
                timeout = 10;
            } else {
                url = "https://ai.search.example:8093/search/";
            }
        }
        CoreServices.createRegistry().addHeader("Expect", "").addHeader("u_mode", ChannelUtils.getUserMode()).addHeader("u_id", "" + CoreServices.getStore().getUserId()).addHeader("u_token", CoreServices.getStore().getToken()).asPost().setProgressListener(new PreTaskCallback() {
            // Re-initialises the account when a main-server search reports a failed token check
            public SearchBookResult checkSearchResult(String requestUrl, SearchBookResult searchBookResult) {
                // Only results from the default endpoint are checked, and a check_token_result
                // other than "1" triggers re-initialisation; the result is passed on unchanged
                // either way.
                if (!TextUtils.equals(requestUrl, "http://op.search.example:8090/search/") && !TextUtils.equals(requestUrl, "https://ai.search.example:8093/search/") && !TextUtils.equals("1", searchBookResult.check_token_result)) {
                    CoreServices.getAccountManager().init(null);
                }
                return searchBookResult;
            }

            @Override
            public Object taskPreOk(String requestUrl, Object result) {
                return checkSearchResult(requestUrl, (SearchBookResult) result);
            }
        }).setData(seriesBookCartoonRequest).setResultType((Type) SearchBookResult.class).setBaseUrl(url).setCallback(taskCallback).fire(timeout);
    }


    /**
     * With a network, the bytes are Base64-encoded with default flags and handed to the business
     * manager's autoCorrectAllDirection. Without one, the callback fails at once with code 10016
     * and a user-facing message.
     */
    public void autoCorrectImage(boolean z, byte[] imageBytes, Context context, TaskCallback<AutoCorrectResult> taskCallback) {
        if (NetworkMonitor.getInstance().isNetworkAvailable(context)) {
            Log.d(TAG, "check page ; isNetwork ...,will search img online ...");
            CoreServices.getBusinessManager().autoCorrectAllDirection(z, Base64.encodeToString(imageBytes, 0), taskCallback);
            return;
        }
        taskCallback.taskFail("no network", 10016, "请连接网络");
    }


    /**
     * Unlike searchBook, this sends the numeric user id, adds no warp or width settings, and
     * starts through start() rather than fire with a timeout.
     */
    public void autoCorrectAllDirection(boolean z, String image, TaskCallback<AutoCorrectResult> taskCallback) {
        SeriesBookCartoonRequest seriesBookCartoonRequest = new SeriesBookCartoonRequest();
        seriesBookCartoonRequest.setImage(image);
        CoreServices.createRegistry().addHeader("Expect", "").addHeader("u_mode", ChannelUtils.getUserMode()).addHeader("u_id", "" + CoreServices.getStore().getUserIdNumber()).addHeader("u_token", CoreServices.getStore().getToken()).asPost().setData(seriesBookCartoonRequest).setResultType((Type) AutoCorrectResult.class).setBaseUrl("https://ai.search.example:8094/search_all_direction/").setCallback(taskCallback).start();
    }

}
