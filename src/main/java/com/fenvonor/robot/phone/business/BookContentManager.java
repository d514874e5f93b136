/*
 * Sends cartoon-book image searches and ISBN book queries through the shared scheduler, and turns
 * search results into lists of ImageInfo. Cover recognition runs uploadImage → recognizeCover →
 * searchImagesWrapped → doSearch. The inner callbacks then run back up that chain, turning the raw
 * CartoonResult into ImageInfo objects and finally into one name for the listener. The ISBN,
 * Douban and submit methods each build one request and hand the typed result straight to the
 * caller's callback. The single instance is created eagerly and holds no per-request state.
 */
package com.fenvonor.robot.phone.business;

import android.text.TextUtils;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.appbean.base.Request;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.DoubanBookResult;
import com.fenvonor.robot.app.appbean.cartoon.IsbnAction;
import com.fenvonor.robot.app.appbean.cartoon.IsbnBookResult;
import com.fenvonor.robot.app.appbean.cartoon.UnSupportAction;
import com.fenvonor.robot.app.biz.BaseManager;
import com.fenvonor.robot.app.endpoints.ApiEndpoint;
import com.fenvonor.robot.app.endpoints.SearchUrls;
import com.fenvonor.robot.phone.business.data.catoonbook.CartoonRequest;
import com.fenvonor.robot.phone.business.data.catoonbook.CartoonResult;
import com.fenvonor.robot.phone.business.data.catoonbook.EvPoint;
import com.fenvonor.robot.phone.business.data.catoonbook.ImageInfo;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.ui.cartoonbook.bookshelf.BusinessManager;
import com.fenvonor.robot.phone.ui.cartoonbook.bookshelf.BusinessResponse;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BookContentManager extends BaseManager {

  static final String logTag = BookContentManager.class.getSimpleName();
  /**
   * Created when the class loads; the private constructor keeps it the only instance.
   */
  private final static BookContentManager instance = new BookContentManager();

  public static BookContentManager getInstance() {
    return instance;
  }

  private BookContentManager() {
    Logger.info(logTag, "ContentManager is init......");

  }

  /**
   * Builds a CartoonRequest that carries either image data or feature data (never both), an
   * optional filter word and the hand-detection flag, then posts it; the callback receives the raw
   * CartoonResult.
   */
  private void doSearch(String input, final TaskCallback callback, boolean isImage,
      boolean isFilterHand, String filterword) {
    CartoonRequest cartoonRequest = new CartoonRequest();
    if (isImage) {
      cartoonRequest.setImage(
          input);
    } else {
      cartoonRequest.setFea(input);
    }
    // A null or empty filter word leaves the field unset instead of sending an empty value.
    if (!TextUtils.isEmpty(filterword)) {
      cartoonRequest.setFilterword(filterword);
    }
    cartoonRequest.setDetecthand(
        isFilterHand ? CartoonRequest.DETECTHAND_USE_HAND : CartoonRequest.DETECTHAND_OFF);

    ServiceLocator.newScheduler()
        .setTaskId(ServiceLocator.getEngine().isTestEnv() ? SearchUrls.searchPath
            : "https://prod.search-host.example:8090/search/")
        // send an empty "Expect" header
        .addHeader("Expect",
            "")
        .setData(cartoonRequest)
        .setListener(callback)
        .setResultClass(CartoonResult.class)
        .asPost()
        .start();
  }

  /**
   * Searches pictures by image data or by feature data.
   */
  public void recognizeCover(String input, boolean isImage,
      final TaskCallback<List<ImageInfo>> callback) {
    searchImagesWrapped(input, callback, isImage, false, false);
  }

  /**
   * Recognizes a cover photo (base64 image data, or feature data when isBase64 is false). The
   * listener gets the name of the best match (for a cover picture, "fengmian" in the cartoon name,
   * the picture's name), or an empty name when nothing matched.
   */
  public void uploadImage(String photo, boolean isBase64, final BusinessManager.BusinessResponseListener listener) {
    // isBase64 is passed as isImage, so true sends the photo as image data and false sends it as
    // feature data.
    recognizeCover(photo, isBase64, new TaskCallback<List<ImageInfo>>() {
      @Override
      public void taskOk(String taskId, List<ImageInfo> result) {
        String name = "";
        // Example: a first match named "abc_fengmian" yields that result's image name, and "abc"
        // yields "abc". A null or empty list yields "", and a null cartoon name is passed on as
        // null.
        if (result != null && !result.isEmpty()) {
          name = result.get(0).getCartoonName();
          if (name != null && name.contains("fengmian")) {
            name = result.get(0).getImgName();
          }
        }
        listener.onSucess(name);
      }

      @Override
      public void taskFail(String taskId, int errorCode, Object param) {
        // Both values go through String.valueOf, so a null param reaches the listener as the text
        // "null".
        listener.onError(new BusinessResponse(String.valueOf(errorCode), String.valueOf(param)));
      }
    });
  }

  /**
   * Adapts the raw search callback: each CartoonResultInfo becomes one ImageInfo in the same
   * order, and on success the caller always gets a list, which is empty when the server returned
   * none.
   */
  private void searchImagesWrapped(final String input, final TaskCallback<List<ImageInfo>> callback,
      boolean isImage, boolean isFilterHand, boolean filterZhangban) {
    doSearch(input, new TaskCallback() {

      @Override
      public void taskOk(String taskId, Object data) {
        CartoonResult cr = (CartoonResult) data;
        Logger.info(logTag, "cr:" + cr);
        List<CartoonResult.CartoonResultInfo> cartoonResultInfos = cr.getResults();
        List<ImageInfo> results = new ArrayList<ImageInfo>();
        if (cartoonResultInfos != null && cartoonResultInfos.size() > 0) {
          // Example: two results where only the first was located give a two-item list in which
          // just the first item has a finger point; both items keep their scores.
          for (CartoonResult.CartoonResultInfo cartoonResultInfo : cartoonResultInfos) {
            ImageInfo imageInfo = new ImageInfo(cartoonResultInfo.getInfo());
            // x/y come from the finger position and sizeX/sizeY from the image size.
            if (cartoonResultInfo.getLocateresult() != null) {
              EvPoint evPoint = new EvPoint();
              evPoint.setX(cartoonResultInfo.getLocateresult().getFingerX());
              evPoint.setY(cartoonResultInfo.getLocateresult().getFingerY());
              evPoint.setSizeX(cartoonResultInfo.getLocateresult().getImageX());
              evPoint.setSizeY(cartoonResultInfo.getLocateresult().getImageY());
              imageInfo.setFingerPoint(evPoint);
            }
            // The result image is set only when it is non-empty; otherwise ImageInfo keeps its own
            // value.
            if (!TextUtils.isEmpty(cartoonResultInfo.getResultimg())) {
              imageInfo.setResultImg(cartoonResultInfo.getResultimg());
            }
            imageInfo.setScore(cartoonResultInfo.getScore());
            results.add(imageInfo);
          }

          if (null != callback) {
            callback.taskOk(taskId, results);
          }
        } else {
          // No results still count as success and are reported with an empty list, not as a
          // failure.
          if (callback != null) {
            callback.taskOk(taskId, results);
          }
        }

        Logger.info("cartoon", "查询成功：" + GsonHelper.toJson(cr));
      }

      @Override
      public void taskFail(String taskId, int errCode, Object extraInfo) {
        if (callback != null) {
          callback.taskFail(taskId, errCode, extraInfo);
        }
      }
    }, isImage, isFilterHand, null);
  }

  /**
   * Wraps the ISBN in an IsbnAction under the QUERY_BOOKBY_ISBN action of the base request and
   * posts it with the user token.
   */
  public void queryBookByIsbn(String isbn,
      final TaskCallback<Response<IsbnBookResult>> callback) {
    IsbnAction isbnAction = new IsbnAction();
    isbnAction.isbn = isbn;
    isbnAction.initAllId();
    Request request = getRequest();
    request.setAction(ApiEndpoint.QUERY_BOOKBY_ISBN.getAction(), isbnAction);

    //请求返回结果类型
    Type jsonType = new TypeToken<Response<IsbnBookResult>>()
    {
    }.getType();

    // The anonymous TypeToken subclass keeps the full generic type Response<IsbnBookResult>, which
    // erasure would otherwise drop, so the scheduler can parse the nested result.
    ServiceLocator.newScheduler()
        .setTaskId(ApiEndpoint.QUERY_BOOKBY_ISBN.getUrl())
        .setData(request).useToken()
        .setResultType(jsonType)
        .asPost()
        .setListener(callback)
        .start();
  }

  /**
   * Looks up a book on the Douban book API by appending the ISBN to the path and sending a GET; no
   * token is attached and the base request carries no action.
   */
  public void queryDoubanBook(String isbn,
      final TaskCallback<DoubanBookResult> callback) {
    Request request = getRequest();
    Type jsonType = new TypeToken<DoubanBookResult>()
    {
    }.getType();

    ServiceLocator.newScheduler()
        .setTaskId("https://api.douban.com/v2/book/isbn/" + isbn)
        .setData(request)
        .setResultType(jsonType)
        .asGet()
        .setListener(callback)
        .start();
  }

  /**
   * Reports a book by ISBN, name and image through the ADDUNSUPPORTBOOK action, posted with the
   * user token; the reply is parsed into a DoubanBookResult.
   */
  public void submitBookInfo(String isbn,String name,String image, final TaskCallback<DoubanBookResult> callback) {
    Request request = getRequest();
    UnSupportAction paramsAction = new UnSupportAction();
    paramsAction.isbn = isbn;
    paramsAction.name = name;
    paramsAction.image = image;
    paramsAction.initAllId();
    request.setAction(ApiEndpoint.ADDUNSUPPORTBOOK.getAction(), paramsAction);

    //请求返回结果类型
    Type jsonType = new TypeToken<DoubanBookResult>()
    {
    }.getType();

    ServiceLocator.newScheduler()
        .setTaskId(ApiEndpoint.ADDUNSUPPORTBOOK.getUrl())
        .setData(request).useToken()
        .setResultType(jsonType)
        .asPost()
        .setListener(callback)
        .start();
  }


}
