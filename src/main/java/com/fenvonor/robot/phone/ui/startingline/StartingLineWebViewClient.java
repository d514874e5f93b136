/*
 * Keeps link navigation inside the web page activity's web view, except for links whose file
 * extension maps to a video MIME type, which go to another app through an ACTION_VIEW intent.
 * Main-frame load errors close the loading dialog, and every reported error is shown in a toast.
 */
package com.fenvonor.robot.phone.ui.startingline;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

class StartingLineWebViewClient extends WebViewClient{

    final StartingLineWebViewActivity activity;

    StartingLineWebViewClient(StartingLineWebViewActivity target) {
        this.activity = target;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // The type is guessed only from the URL's extension: a link ending in clip.mp4 maps to
        // video/mp4 and opens externally, while a URL with no extension yields null and loads
        // here.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Logger.info(StartingLineWebViewActivity.TAG, "url:" + url + ";mimeType:" + mimeType);
        if (mimeType != null && mimeType.contains("video")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), mimeType);
            activity.startActivity(intent);
        } else {
            webView.loadUrl(url);
            Logger.info(StartingLineWebViewActivity.TAG, "shouldOverrideUrlLoading url:" + url);
        }
        // Returning true tells the WebView the app has handled the URL, including the explicit
        // loadUrl in the else branch.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only main-frame failures close the loading dialog, so a failed subresource such as an
        // image does not dismiss it.
        if (request.isForMainFrame()) {
            DialogHelper.getDialogFactory().dismissLoading();
        }
        Logger.info(StartingLineWebViewActivity.TAG, "onReceivedError des:" + error.getDescription());
        ToastUtil.show("错误: " + error.getDescription());
    }
}
