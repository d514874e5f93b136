/*
 * Finishes the ISBN flow when the app's own catalogue has no book for the scanned ISBN: it takes
 * the result of the external book lookup and prefills the entry form of the fragment reached
 * through IsbnQueryCallback. On success it writes the title, first author, summary and cover into
 * the form, and the cover URL into cartoonInfo.doubanCover. On failure it shows a message. Both
 * paths dismiss the loading dialog shown by queryIsbn.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon;

import android.content.Context;
import android.text.TextUtils;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.appbean.cartoon.DoubanBookResult;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

class DoubanLookupCallback implements TaskCallback {
    final IsbnQueryCallback outerCallback;

    DoubanLookupCallback(IsbnQueryCallback outer) {
        this.outerCallback = outer;
    }

    @Override
    public void taskOk(String taskName, Object result) {
        onDoubanResult(taskName, (DoubanBookResult)result);
    }

    @Override
    public void taskFail(String taskName, int error, Object result) {
        Logger.info("DIYCartoonActivity", "" + result + error);
        // Error 404 means no book was found for this ISBN, so the user is told to enter the
        // details by hand; any other error is reported as a network failure.
        if (error == 404) {
            ToastUtil.show(outerCallback.outerFragment.getActivity(), "通过条形码找不到这个绘本的相关信息，你可以手动输入信息进行绘本制作");
        } else {
            ToastUtil.show("网络连接失败了~");
        }
        DialogHelper.getDialogFactory().dismissLoading();
    }

    public void onDoubanResult(String taskName, DoubanBookResult result) {
        Logger.info("DIYCartoonActivity", result + "  taskOk");
        outerCallback.outerFragment.cartoonTitle.setText("" + result.getTitle());
        // Only the first author is used, and only when the list is non-empty; the summary is
        // likewise written only when non-empty, otherwise the existing field text stays.
        if (result.getAuthor()!=null && !result.getAuthor().isEmpty())
            outerCallback.outerFragment.cartoonAuthor.setText("" + result.getAuthor().get(0));
        // Stored on the shared cartoonInfo, so the cover URL travels with the ETCBAction that is
        // submitted later.
        outerCallback.outerFragment.cartoonInfo.doubanCover = result.getCover();
        ServiceLocator.getImageManager(outerCallback.outerFragment.getActivity()).load(result.getCover())
                .bitmapTransform(new Transformation[] { new RoundedCornersTransformation(Glide.get((Context) outerCallback.outerFragment.getActivity()).getBitmapPool(), 15, 0) })
                .placeholder(R.drawable.base_default_image_bg).into(outerCallback.outerFragment.cartoonCover);
        if (!TextUtils.isEmpty(result.getSummary())) {
            outerCallback.outerFragment.cartoonDesc.setText(result.getSummary());
        }
        ToastUtil.show(outerCallback.outerFragment.getActivity(), "请对照实体绘本进行信息核对，可以手动修改哦");
        DialogHelper.getDialogFactory().dismissLoading();
    }
}
