package com.fenvonor.robot.phone.ui.listen;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.RecalAlbumResult;
import com.fenvonor.robot.phone.core.TaskCallback;

/**
 * Callback for the album request. An unsuccessful response and a task failure both end in the same
 * failure toast.
 */
class DoobaListenContentFragment$2 implements TaskCallback {
  final DoobaListenContentFragment fragment;

  DoobaListenContentFragment$2(DoobaListenContentFragment paramDoobaListenContentFragment)
  {
    this.fragment = paramDoobaListenContentFragment;
  }

  public void handleAlbumsResponse(String paramString, Response<RecalAlbumResult> paramResponse)
  {
    if (paramResponse.isSuccess())
    {
      this.fragment.showAlbums(paramResponse);
      return;
    }
    this.fragment.showLoadFailed();
  }

  @Override
  public void taskFail(String paramString, int paramInt, Object paramObject)
  {
    this.fragment.showLoadFailed();
  }

  /**
   * The result object must be a Response. Any other type throws ClassCastException here.
   */
  @Override
  public void taskOk(String paramString, Object paramObject)
  {
    handleAlbumsResponse(paramString, (Response)paramObject);
  }
}
