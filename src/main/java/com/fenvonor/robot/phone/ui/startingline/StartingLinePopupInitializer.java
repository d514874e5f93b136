/*
 * Fills in the detail popup after DialogUtil inflates it. It sets the title, lets the item
 * listener adjust the view, then configures the popup's web view and loads the URL. That web view
 * is stored in the activity, whose onClick reloads it.
 */
package com.fenvonor.robot.phone.ui.startingline;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.util.ViewInitializer;

class StartingLinePopupInitializer implements ViewInitializer {
  final StartingLineListActivity activity;
  final String title;
  final ItemClickListener itemClickListener;
  final String url;

  StartingLinePopupInitializer(StartingLineListActivity activity, String title, ItemClickListener itemClickListener, String url) {
    this.activity = activity;
    this.title = title;
    this.itemClickListener = itemClickListener;
    this.url = url;
  }

  @Override
  public void initView(View view) {
    // An empty or null title leaves the layout's own text in place.
    if (!TextUtils.isEmpty(title)) {
      ((TextView) view.findViewById(2131690173)).setText(title);
    }
    // This runs before the page load starts, so changes such as the hidden share button are in
    // place first.
    if (itemClickListener != null) {
      itemClickListener.onItemClick(view);
    }
    // Each new popup replaces this reference, so onClick always acts on the most recent popup's
    // web view.
    activity.webView = (WebView) view.findViewById(R.id.webView);
    StartingLineWebViewActivity.configureWebSettings(activity.webView.getSettings());
    activity.webView.setWebChromeClient(new WebChromeClient());
    activity.webView.setOnLongClickListener(new StartingLineLongClickListener(this));
    Logger.info("http---->>>", url);
    activity.webView.loadUrl(url);
  }
}
