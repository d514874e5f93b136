/*
 * Drives the information-entry step of making a picture book: it fills the form from an ISBN
 * lookup, collects tags, title, author and description, validates them, and moves on to the image
 * step. onCreateView binds the views and runs initViews, which wires the activity's right button
 * to submitCartoon, builds the tag chips and, when the launch intent carries an ISBN, calls
 * queryIsbn. A scanned barcode arrives through handleActivityResult and also ends in queryIsbn.
 * submitCartoon checks the input locally, then asks the server whether the name is taken, and
 * BookCheckCallback decides whether openImageFragment runs.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.appbean.cartoon.ETCBAction;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.cartoonbook.view.TagsContainerLayout;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.sdk.stats.StatisticsManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 制作绘本,信息录入页面
 */
public class DIYCartoonSelectFragment extends DIYResultFragment {
    /**
     * Labels shown as tag chips. The label text itself is what selectedTags stores and what ends
     * up in the tags string.
     */
    String[] tagNames = new String[]{"性格培养", "艺术启蒙", "生活习惯", "科普百科", "社会交往"};
    /**
     * Texts of the selected chips in click order. TagClickListener adds and removes entries, and
     * collectInput joins them with commas.
     */
    List<String> selectedTags = new ArrayList<>();
    @Bind(R.id.ccover_select_cartoon_cover_fl) ImageView cartoonCover;
    @Bind(R.id.ccover_select_cartoon_tags_container) TagsContainerLayout tagsView;
    @Bind(R.id.ccover_select_cartoon_title) EditText cartoonTitle;
    @Bind(R.id.ccover_select_cartoon_author_tv) EditText cartoonAuthor;
    @Bind(R.id.ccover_select_cartoon_desc_ll) EditText cartoonDesc;

    /**
     * The same object is reused on every submit. collectInput overwrites name, author, briefintro,
     * isbn and tags each time, and tags becomes empty when nothing is selected.
     * DoubanLookupCallback also writes doubanCover here.
     */
    ETCBAction cartoonInfo;
    /**
     * One listener shared by all tag chips; it is created with the fragment, so it exists before
     * initTagViews assigns it.
     */
    View.OnClickListener tagClickListener = new TagClickListener(this);
    /**
     * ISBN from the launch intent or from a barcode scan; it is set to empty when a scan is
     * rejected. IsbnQueryCallback reads it for its follow-up lookup, and collectInput copies it
     * into the submitted action.
     */
    String isbn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.fragment_diy_cartoon_select, container, false);
        ButterKnife.bind(this, parent);

        initViews();

        return parent;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // barcode scan result
            case 2052:
                if (Activity.RESULT_OK == resultCode) {
                    isbn = data.getStringExtra("qr_result");
                    // Separator characters are stripped, so a scan of 978-7-5448-1234-5 becomes
                    // 9787544812345. That has 13 characters, and it must then also pass
                    // IntentExtras.isIsbn.
                    isbn = isbn.replace("/", "");
                    isbn = isbn.replace("@", "");
                    isbn = isbn.replace("#", "");
                    isbn = isbn.replace("$", "");
                    isbn = isbn.replace("-", "");

                    // A rejected code empties isbn, so collectInput does not submit it, and no
                    // lookup starts.
                    if (TextUtils.isEmpty(isbn) || (isbn.length() != 10 && isbn.length() != 13) || !IntentExtras.isIsbn(isbn)) {
                        isbn = "";
                        ToastUtil.show("条形码格式不正确,请手动输入信息");
                        return;
                    }

                    Logger.info("DIYCartoonActivity", "get isbn result " + isbn);
                    queryIsbn();
                }
                break;
        }
    }

    public void queryIsbn() {
        // Loading is shown before the lookup; IsbnQueryCallback and DoubanLookupCallback dismiss
        // it on each of their result paths.
        DialogHelper.getDialogFactory().showLoading(getActivity());
        ServiceLocator.getBusinessManager().queryBookByIsbn(isbn, new IsbnQueryCallback(this));
    }

    private void initViews() {
        // The camera background fills the cover slot until DoubanLookupCallback loads a found
        // cover into the same view.
        ServiceLocator.getImageManager(getActivity()).load(Integer.valueOf(R.drawable.ccover_camera_bg))
                .bitmapTransform(new Transformation[]{new RoundedCornersTransformation(Glide.get((Context) getActivity()).getBitmapPool(), 15, 0)}).placeholder(R.drawable.base_default_image_bg)
                .into(cartoonCover);

        DIYCartoonActivity activity = (DIYCartoonActivity) getActivity();
        activity.rightBtn.setOnClickListener(new RightBtnClickListener(this));

        tagsView.setMaxLines(2);
        tagsView.setHorizontalSpacing(15);
        tagsView.setVerticalSpacing(20);

        // Created before any lookup can start, because DoubanLookupCallback writes doubanCover
        // into this object.
        cartoonInfo = new ETCBAction();
        initTagViews();

        // When the ISBN extra is neither "-1" nor "-2", it is taken as the ISBN and looked up at
        // once.
        if (!TextUtils.equals(IntentExtras.getIsbnExtra(getActivity()), "-1") &&
                !TextUtils.equals(IntentExtras.getIsbnExtra(getActivity()), "-2")) {
            isbn = IntentExtras.getIsbnExtra(getActivity());
            queryIsbn();
        }

        StatisticsManager.getInstance().onEvent(getActivity(), "diyInfoEdit");
        // The activity hands its guide view to this callback, which fills it with the guide page.
        activity.guideCallback = new GuideViewCallback(this);
    }

    public void submitCartoon() {
        // Each failed check below must dismiss the loading shown here. When every check passes,
        // loading stays up until BookCheckCallback dismisses it.
        DialogHelper.getDialogFactory().showLoading(getActivity());

        DIYCartoonActivity activity = (DIYCartoonActivity) getActivity();
        // Checks stop at the first failure, in this order: empty name, empty author, empty
        // description, emoji in the name, disallowed name characters, a name matching a local
        // draft, then emoji in the author and in the description.
        ETCBAction action = collectInput();
        if (TextUtils.isEmpty(action.name)) {
            ToastUtil.show("请输入绘本的名称");
            DialogHelper.getDialogFactory().dismissLoading();
            return;
        }
        if (TextUtils.isEmpty(action.author)) {
            ToastUtil.show("请输入绘本的作者");
            DialogHelper.getDialogFactory().dismissLoading();
            return;
        }
        if (TextUtils.isEmpty(action.briefintro)) {
            ToastUtil.show("请输入绘本的简介");
            DialogHelper.getDialogFactory().dismissLoading();
            return;
        }

        // 检查绘本名是否合法
        if (IntentExtras.containsEmoji(action.name)) {
            ToastUtil.show("绘本名称包含非法表情");
            DialogHelper.getDialogFactory().dismissLoading();
            return;
        }

        if (!isValidCartoonName(action.name)) {
            DialogHelper.getDialogFactory().showTipDialog(getActivity(), "提示", "确定",
                    "绘本名称不合法，请用数字、英文字母、中文字符、以及‘-’和空格组成书名", null);
            DialogHelper.getDialogFactory().dismissLoading();
            return;
        }

        // Local drafts are checked before the server lookup, so a name already used by a book in
        // progress never reaches the network.
        if (isNameDuplicate(action)) {
            DialogHelper.getDialogFactory().dismissLoading();
            ToastUtil.show("输入的书名和您正在制作的绘本书名重复,请重新输入");
            return;
        }

        if (IntentExtras.containsEmoji(action.author)) {
            ToastUtil.show("作者包含非法表情");
            DialogHelper.getDialogFactory().dismissLoading();
            return;
        }

        if (IntentExtras.containsEmoji(action.briefintro)) {
            ToastUtil.show("简介包含非法表情");
            DialogHelper.getDialogFactory().dismissLoading();
            return;
        }

        // The server check comes last; BookCheckCallback opens the image page only if no supported
        // book has this name.
        CartoonManager.getInstance().actionFindRealCartoon(action.name, true, new BookCheckCallback(this, activity, action));
    }

    /**
     * The pattern is anchored with ^ and +$, so every character must be an ASCII letter or digit,
     * whitespace, a CJK character from U+4E00 to U+9FA5, or one of the listed full-width or ASCII
     * punctuation marks. For example "小熊 Book-2" matches, while "书@名" is rejected because '@' is
     * not in the class.
     */
    public static boolean isValidCartoonName(String name) {
        String trimmed = name.trim();
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9\\s\\，\\。\\：\\？\\！\\-" +
                "\\u4E00-\\u9FA5\\'\\,\\\"\\!\\.\\_]+$");
        Matcher matcher = pattern.matcher(name);

        if (matcher.find()) {
            System.out.println("true   " + name + "    name->" + trimmed);
            return true;
        } else {
            System.out.println("false   " + name + "name->" + trimmed);
            return false;
        }
    }

    /**
     * Reads each file in the image fragment's save directory as ETCBAction JSON, and returns true
     * as soon as one has exactly the same name. A file that cannot be opened is skipped, and a
     * missing directory means no duplicate.
     */
    private boolean isNameDuplicate(ETCBAction action) {
        boolean isDuplicate = false;
        File dir = new File(DIYCartoonImageFragment.saveDir);
        if (dir.isDirectory()) {
            File[] plays = dir.listFiles();

            for (File file : plays) {
                try {
                    ETCBAction json = GsonHelper.loadJsonFile(file, ETCBAction.class);
                    if (json != null && TextUtils.equals(json.name, action.name)) {
                        return true;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return isDuplicate;
    }

    final void openImageFragment(DIYCartoonActivity activity, ETCBAction action) {
        // tags is an empty string when no chip is selected, so the tag rule is enforced only here,
        // after the name checks and the server check.
        if (action.tags == null || TextUtils.isEmpty(action.tags)) {
            ToastUtil.show("至少选择一个标签");
        } else {
            activity.showFragment(new DIYCartoonImageFragment(action)); // jump to image choose page
        }
    }

    private void initTagViews() {
        for (int i = 0; i < tagNames.length; i++) {
            LinearLayout ll = (LinearLayout) LayoutInflater.from(getActivity())
                    .inflate(R.layout.ccover_label, null, false);
            TextView tv = (TextView) ll.findViewById(R.id.tv_label);
            tv.setTextColor(getResources().getColor(R.color.red));
            tv.setText(tagNames[i]);
            tv.setId(R.id.tv_label + i);
            tv.setOnClickListener(tagClickListener);

            tagsView.addView(ll);
        }
    }

    /**
     * Selected tags are joined with commas and the trailing comma is removed, so selecting 性格培养
     * and then 艺术启蒙 gives "性格培养,艺术启蒙". No selection gives an empty string. The text fields are
     * trimmed.
     */
    public ETCBAction collectInput() {
        StringBuffer sb = new StringBuffer();
        if (selectedTags != null && !selectedTags.isEmpty()) {
            for (String str : selectedTags) {
                sb.append(str);
                sb.append(",");
            }
        }

        if (sb.length() > 0) {
            cartoonInfo.tags = sb.deleteCharAt(sb.length() - 1).toString().trim();
        } else {
            cartoonInfo.tags = "";
        }
        cartoonInfo.name = cartoonTitle.getText().toString().trim();
        cartoonInfo.author = cartoonAuthor.getText().toString().trim();
        cartoonInfo.briefintro = cartoonDesc.getText().toString().trim();
        cartoonInfo.isbn = isbn;

        return cartoonInfo;
    }
}
