/*
 * Abstract screen that shows and edits one InfoBase record (name, birthday, relation, role,
 * avatar); subclasses supply the record, the labels and the submit and back actions. onCreate
 * wires clicks, loads the record from the "info" extra or from createInfo, lets the subclass fill
 * the views, and calls loadData last. Name and relation are edited in child activities whose
 * results return through onActivityResult. Birthday is set through a DatePickerDialog and role
 * through a radio group. The avatar goes through AvatarPicker, compression and an upload whose
 * callbacks update the record. Each accepted change sets the saved flag, which subclasses read
 * through isSaved.
 */
package com.fenvonor.robot.phone.ui.account.addbaby;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.appbean.info.bean.InfoBase;
import com.fenvonor.robot.app.util.upload.UploadCallback;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.AvatarPicker;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.util.ImageResultListener;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.mine.third.RelationChooseActivity;
import com.fenvonor.robot.phone.ui.mine.view.OptionItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public abstract class BaseEditInfoActivity extends StatActivity implements View.OnClickListener, UploadCallback, ImageResultListener {

    /**
     * Created in onCreate after initData, with this activity as its listener; it receives every
     * activity result except request code 11, including code 12 after the relation handler runs.
     */
    AvatarPicker imageUploader;
    private DatePickerDialog datePickerDialog;
    private RadioButton firstRadio, secondRadio;
    private OptionItem nameItem, remarkItem, birthdayItem, relationItem, transferItem;
    private RelativeLayout roleLayout, avatarLayout;
    private Button submitButton;
    private ImageView backButton, avatarView, extraImageView;
    private TextView titleView;
    private RadioGroup roleGroup;

    /**
     * The record being edited. initData sets it before any other code reads it, and setImage,
     * getImage, onNameSet and onRoleSelected write straight into it, so none of them may run
     * before initData.
     */
    private InfoBase info;
    /**
     * Set to true by every accepted edit (name, relation, birthday, role, successful avatar
     * upload); this class never sets it back to false.
     */
    private boolean saved;
    /**
     * Path of the compressed image picked for upload. uploadAvatar does nothing while it is null
     * or empty; uploadFailed resets it to "" while uploadSuccess leaves it as is.
     */
    private String loadedImage;

    /**
     * While this is false, logInfo and logError drop every message; they also drop empty messages.
     */
    private boolean logEnabled = true;
    private String logTag = "EditInfo";

    /**
     * Asks the account manager on each call; nothing is cached here.
     */
    protected boolean isAdmin() {
        return ServiceLocator.getAccountManager().isAdmin();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any view getter: the getters call findViewById, which returns null
        // until a layout is set, and bindClickListeners right below relies on them.
        setContentView(R.layout.activity_modify_baby_info_auniond);
        bindClickListeners();
        // initData runs before hasInitialBirthday, getBirthdayTime and canEdit, so subclass
        // overrides of those can already read getInfo().
        initData();
        initUploader();
        // The picker dialog is built here only when the subclass reports an initial birthday;
        // otherwise it is built on first use.
        if (hasInitialBirthday()) {
            long birthdayTime = getBirthdayTime();
            setupDatePicker(birthdayTime);
        }
        //不可编辑的情况
        if (!canEdit()) {
            // Only the arrows and the extra image go; the click listeners stay, and each edit
            // action checks canEdit on its own.
            hideOptionalViews();
        }
        // Called last, once the record, views, uploader and any picker are ready.
        loadData();
    }

    private void initData() {
        // The extra is written by buildIntent; a screen opened without it falls back to a fresh
        // record from createInfo, so getInfo() is non-null from here on.
        setInfo((InfoBase) getIntent().getSerializableExtra("info"));
        if (getInfo() == null) {
            setInfo(createInfo());
        }
        setImage(getInfo().image);
        // Shows the stored image key, or the placeholder when it is empty, before bindViews lets
        // the subclass fill the items.
        loadAvatar(getInfo().image);
        bindViews();
    }

    private void initUploader() {
        imageUploader = new AvatarPicker(this, this);
    }

    protected abstract void bindViews();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 11 comes from editName and 12 from chooseRelation; every other code, such as
        // results started by the picker, goes only to AvatarPicker.
        switch (requestCode) {
            case 11:
                onNameResult(resultCode, data);
                break;
            case 12:
                onRelationResult(resultCode, data);
                // falls through to the image upload handler
            default:
                handleUploadResult(requestCode, resultCode, data);
                break;
        }
    }

    private void handleUploadResult(int requestCode, int resultCode, Intent data) {
        imageUploader.onActivityResult(this, requestCode, resultCode, data);
    }

    protected void onRelationResult(int resultCode, Intent data) {
        // Any result code other than 1 counts, so both RESULT_OK (-1) and RESULT_CANCELED (0) pass
        // when data is non-null.
        if ((resultCode != 1) && (data != null)) {
            String value = data.getStringExtra("msg");
            logInfo("设置Relation成功:" + value);
            // An empty or missing "msg" changes nothing: the item, the saved flag and the hook
            // stay as they were.
            if (!TextUtils.isEmpty(value)) {
                updateRelationItem(value, true);
                setSaved(true);
                onRelationSet(value);
            }
        }
    }

    protected void onNameResult(int resultCode, Intent data) {
        // Same rules as onRelationResult: result code 1 or null data is ignored, and an empty
        // "msg" leaves the item, saved flag and record unchanged.
        if ((resultCode != 1) && (data != null)) {
            String value = data.getStringExtra("msg");
            if (!TextUtils.isEmpty(value)) {
                updateNameItem(value, true);
                setSaved(true);
                onNameSet(value);
            }
        }
    }

    /**
     * Hooks for subclasses; the name and role go straight into getInfo(). The name, birthday and
     * relation hooks fire only after the matching item already shows the new value.
     */
    protected void onNameSet(String name) {
        getInfo().name = name;
    }

    /**
     * Receives the picked day as milliseconds from parseDate, which is local midnight of that day.
     */
    protected void onBirthdaySet(long value) {

    }

    protected void onRoleSelected(int role) {
        getInfo().sex = role;
    }

    protected void onRelationSet(String value) {

    }

    /**
     * Called by the submit button through onClick; it does nothing unless a subclass overrides it,
     * and canEdit is not checked on this path.
     */
    protected void onSubmit() {

    }

    private void uploadAvatar() {
        // Without a picked image nothing is uploaded and no loading dialog appears.
        if (!TextUtils.isEmpty(getLoadedImage())) {
            showLoading();
            Integer uid = ServiceLocator.getEngine().getUserId();
            // The loading dialog shown above is closed here by hand when there is no user id;
            // otherwise the uploadSuccess or uploadFailed callback closes it.
            if (uid != null) {
                ServiceLocator
                        .getStatsMonitor()
                        .getRunnerCenter()
                        .setFilePath(getLoadedImage())
                        .setUserId(uid)
                        .setFileName("head")
                        .setFileType("user")
                        .setCallback(this)
                        .newScheduler();
            } else {
                hideLoading();
                ToastUtil.show("用户信息异常");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back closes the screen only if the subclass's
        // onBack finishes it.
        onBack();
    }

    protected abstract void onBack();

    private void showImageSourceDialog() {
        if (canEdit()) {
            DialogHelper.getDialogFactory().showPickDialog(this, true, new DialogHelper.OnPickListener() {
                @Override
                public void onPick(int which) {

                    // Values other than CAMERA and GALLERY match no case and do nothing.
                    switch (which) {
                        case DialogHelper.OnPickListener.CAMERA:
                            imageUploader.photo();
                            break;
                        case DialogHelper.OnPickListener.GALLERY:
                            imageUploader.pick();
                            break;
                    }
                }
            });
        }
    }

    protected abstract boolean canEdit();

    private void onBackClick() {
        onBack();
    }

    private void editName() {
        if (canEdit()) {
            // Request code 11 routes the answer to onNameResult; the current name text is passed
            // as the starting value.
            SecondEditActivity.start(this, getNameItem().getTrailingText(), "edit_name", 11);
        }
    }

    private void chooseRelation() {
        if (canEdit()) {
            Intent intent = new Intent(this, RelationChooseActivity.class);
            // The current relation text goes out under "data", and request code 12 brings the
            // answer back to onRelationResult.
            intent.putExtra("data", getRelationValue());
            startActivityForResult(intent, 12);
        }
    }

    /**
     * The default -1 marks no birthday; setupDatePicker treats any value of 0 or less as missing
     * and starts three years before today.
     */
    protected long getBirthdayTime() {
        return -1;
    }

    protected boolean hasInitialBirthday() {
        return false;
    }

    private void showBirthdayPicker() {
        if (canEdit()) {
            // Built once and reused, so a later change to getBirthdayTime does not move the start
            // date of an existing dialog.
            if (datePickerDialog == null) {
                setupDatePicker(getBirthdayTime());
            }
            datePickerDialog.show();
        }
    }

    private void onSubmitClick() {
        onSubmit();
    }

    @Override
    public void onImageSelected(String path) {
        logInfo("OnLoadImage :" + path);
        // The compressed copy, not the original path, is both previewed and uploaded.
        setLoadedImage(AvatarPicker.compressImage(path));
        // The preview appears before the upload ends; uploadFailed switches back to the stored
        // image.
        loadAvatar(getLoadedImage());
        uploadAvatar();
    }

    public void showMessage(String head, String msg) {
        // Only a non-empty head is shown to the user; msg goes only to the log.
        if (!TextUtils.isEmpty(head)) {
            ToastUtil.show(head);
        }
        logInfo(head + "\tdes:" + msg);
    }

    @Override
    public void uploadFailed(String info) {
        // The record's image key is untouched on failure, so reloading it restores the last
        // uploaded avatar; loadedImage is cleared only after the message has logged its path.
        loadAvatar(getImage());
        hideLoading();
        logError(info);
        showMessage("上传头像失败", getLoadedImage());
        setLoadedImage("");
    }

    @Override
    public void uploadSuccess(String info, String key, JSONObject extra) {
        showMessage("头像修改成功", info);
        // The returned key replaces info.image, so the record now points at the uploaded file
        // rather than the local path.
        setImage(key);
        loadAvatar(getImage());
        setSaved(true);
        hideLoading();
    }

    public abstract void loadData();

    private void loadAvatar(String image) {
        //默认头像
        if (TextUtils.isEmpty(image)) {
            setAvatarResource(getAvatarPlaceholder());
        } else {
            ServiceLocator.getImageManager(this)
                    .load(image)
                    .dontAnimate()
                    .placeholder(R.mipmap.auniond_download_default)
                    .error(getAvatarPlaceholder())
                    .centerCrop()
                    .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(Glide.get(this).getBitmapPool())})
                    .into(getAvatarView());
        }
    }

    /**
     * Each view getter here looks its view up once and keeps it; if the layout lacks the id, the
     * field stays null and the lookup repeats on the next call.
     */
    public RelativeLayout getAvatarLayout() {
        if (avatarLayout == null) {
            avatarLayout = ((RelativeLayout) findViewById(R.id.auniond_avatar_set_layout));
        }
        return avatarLayout;
    }

    public TextView getTitleView() {
        if (titleView == null) {
            titleView = ((TextView) findViewById(R.id.auniond_title_bar_txt));
        }
        return titleView;
    }

    public ImageView getBackButton() {
        if (backButton == null) {
            backButton = ((ImageView) findViewById(R.id.auniond_title_bar_back));
        }
        return backButton;
    }

    public ImageView getAvatarView() {
        if (avatarView == null) {
            avatarView = ((ImageView) findViewById(R.id.auniond_avatar_img_icon));
        }
        return avatarView;
    }

    public ImageView getExtraImageView() {
        if (extraImageView == null) {
            extraImageView = ((ImageView) findViewById(R.id.auniond_avatar_extra));
        }
        return extraImageView;
    }

    public RadioGroup getRoleGroup() {
        if (roleGroup == null) {
            roleGroup = ((RadioGroup) findViewById(R.id.auniond_role_group));
        }
        return roleGroup;
    }

    public RelativeLayout getRoleLayout() {
        if (roleLayout == null) {
            roleLayout = ((RelativeLayout) findViewById(R.id.auniond_role_layout));
        }
        return roleLayout;
    }

    public OptionItem getRemarkItem() {
        if (remarkItem == null) {
            remarkItem = ((OptionItem) findViewById(R.id.auniond_remark));
        }
        return remarkItem;
    }

    public OptionItem getBirthdayItem() {
        if (birthdayItem == null) {
            birthdayItem = ((OptionItem) findViewById(R.id.auniond_birthday));
        }
        return birthdayItem;
    }

    public OptionItem getRelationItem() {
        if (relationItem == null) {
            relationItem = ((OptionItem) findViewById(R.id.auniond_relation));
        }
        return relationItem;
    }

    public OptionItem getNameItem() {
        if (nameItem == null) {
            nameItem = ((OptionItem) findViewById(R.id.auniond_baby_name));
        }
        return nameItem;
    }

    public Button getSubmitButton() {
        if (submitButton == null) {
            submitButton = ((Button) findViewById(R.id.auniond_submit_button));
        }
        return submitButton;
    }

    public OptionItem getTransferItem() {
        if (transferItem == null) {
            transferItem = ((OptionItem) findViewById(R.id.auniond_transfer_item));
        }
        return transferItem;
    }

    public RadioButton getFirstRadio() {
        if (firstRadio == null) {
            firstRadio = (RadioButton) findViewById(R.id.auniond_baby_radio);
        }
        return firstRadio;
    }

    public RadioButton getSecondRadio() {
        if (secondRadio == null) {
            secondRadio = (RadioButton) findViewById(R.id.auniond_parent_radio);
        }
        return secondRadio;
    }

    public void setTitleText(String title) {
        getTitleView().setText(title);
    }

    /**
     * Only appearance changes: the items still receive clicks, which the edit actions then refuse
     * through canEdit.
     */
    public void hideOptionalViews() {
        getExtraImageView().setVisibility(View.GONE);
        getBirthdayItem().hideArrow();
        getNameItem().hideArrow();
        getRelationItem().hideArrow();
        getRemarkItem().hideArrow();
    }

    public void setRoleSection(int currentId, boolean visible, boolean enabled) {
        // Role id 0 checks the first radio and any other value the second; the listener maps back
        // the same way, first radio to 0 and anything else to 1.
        if (!visible) {
            getRoleLayout().setVisibility(View.GONE);
        } else {
            // With enabled false the radios stay visible and show the current role but cannot be
            // pressed.
            getFirstRadio().setClickable(enabled);
            getSecondRadio().setClickable(enabled);
            getRoleLayout().setVisibility(View.VISIBLE);
            getRoleGroup().check(currentId == 0 ? R.id.auniond_baby_radio : R.id.auniond_parent_radio);
            // The listener is attached after check, so on the first call the initial selection is
            // neither reported as a change nor marked saved.
            getRoleGroup().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    onRoleSelected(checkedId == R.id.auniond_baby_radio ? 0 : 1);
                    setSaved(true);
                }
            });
        }
    }

    /**
     * A value of 0 or less makes getAvatarPlaceholder use the default head image instead.
     */
    public abstract int getPlaceholderRes();

    public void setAvatarResource(int res) {
        getAvatarView().setImageResource(res);
    }

    public void hideTransferItem() {
        getTransferItem().setVisibility(View.GONE);
    }

    protected abstract InfoBase createInfo();

    public void updateNameItem(String text, boolean show) {
        applyItem(getNameItem(), text, show);
    }

    public String getNameValue() {
        return getNameItem().getTrailingText();
    }

    public void updateRemarkItem(String text, boolean show) {
        applyItem(getRemarkItem(), text, show);
    }

    public void updateBirthdayText(String text, boolean show) {
        applyItem(getBirthdayItem(), text, show);
    }

    public void updateBirthday(long birthday, boolean show) {
        // Zero or negative means no birthday; the item then shows today's date three years back
        // and is made visible even when show is false.
        if (birthday <= 0) {
            // no birthday yet: show the date three years ago
            Calendar calendar = Calendar.getInstance();
            Logger.info(logTag, "bir  <  0 " + birthday);
            // Calendar months start at 0, hence the +1; month and day are not zero-padded here,
            // unlike the yyyy/MM/dd text from formatDate.
            updateBirthdayText(String.format("%d/%d/%d", calendar.get(Calendar.YEAR) - 3, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE)), true);
        } else {
            applyItem(getBirthdayItem(), formatDate(birthday), show);
        }
    }

    public void updateRelationItem(String text, boolean show) {
        applyItem(getRelationItem(), text, show);
    }

    public String getRelationValue() {
        return getRelationItem().getTrailingText();
    }

    private void applyItem(OptionItem item, String text, boolean show) {
        // A null item is skipped; with show false the item is hidden and its text left as it was.
        if (item != null) {
            if (!show) {
                item.setVisibility(View.GONE);
            } else {
                item.setVisibility(View.VISIBLE);
                item.setTrailingText(text);
            }
        }
    }

    public void updateSubmitButton(String text, int background, boolean show) {
        // Hiding leaves text and background untouched; they are only set when showing.
        if (!show) {
            getSubmitButton().setVisibility(View.GONE);
        } else {
            getSubmitButton().setVisibility(View.VISIBLE);
            getSubmitButton().setBackgroundResource(background);
            getSubmitButton().setText(text);
        }
    }

    /**
     * Both overloads ignore the role and return the same circle image.
     */
    public static int getDefaultAvatar(String role) {
        return R.mipmap.auniond_bb_circle;
    }

    public static int getDefaultAvatarRes(int role) {
        return R.mipmap.auniond_bb_circle;
    }

    public static void startForResult(Activity from, Class target, InfoBase info, int requestCode) {
        from.startActivityForResult(buildIntent(from, target, info), requestCode);
    }

    public static void start(Activity from, Class target, InfoBase info) {
        from.startActivity(buildIntent(from, target, info));
    }

    @NonNull
    private static Intent buildIntent(Activity from, Class target, InfoBase info) {
        Intent intent = new Intent(from, target);
        intent.putExtra("info", info);
        return intent;
    }

    private void setupDatePicker(long time) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        int year, monthOfYear, dayOfMonth;
        // A positive time opens the picker on that day; otherwise it opens on today's month and
        // day three years back. DatePickerDialog takes the same 0-based month as Calendar, so
        // MONTH is passed unchanged.
        if (time > 0) {
            c.setTime(new Date(time));
            year = c.get(Calendar.YEAR);
        } else {
            c.setTime(new Date(System.currentTimeMillis()));
            year = c.get(Calendar.YEAR) - 3;
        }
        monthOfYear = c.get(Calendar.MONTH);
        dayOfMonth = c.get(Calendar.DATE);
        logInfo("Date Picker Year :" + year + " \tMonth : " + monthOfYear + " \tDay :" + dayOfMonth);

        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Only applied when editing is allowed. Both branches build a yyyy/MM/dd string
                // and pass the same millis to the item and the hook. DatePicker months start at 0.
                if (canEdit()) {
                    // Days 1 to 9 get a leading zero, so day 7 becomes "07", while picker month
                    // index 2 is written as 3.
                    if (dayOfMonth > 0 && dayOfMonth < 10) {
                        updateBirthday(parseDate(year + "/" + (month + 1) + "/0" + dayOfMonth), true);
                        onBirthdaySet(parseDate(year + "/" + (month + 1) + "/0" + dayOfMonth));
                    } else {
                        updateBirthday(parseDate(year + "/" + (month + 1) + "/" + dayOfMonth), true);
                        onBirthdaySet(parseDate(year + "/" + (month + 1) + "/" + dayOfMonth));
                    }
                    setSaved(true);
                }
            }
        }, year, monthOfYear, dayOfMonth);
        // Picks are limited to the range from the minimum date given to DateUtils up to the moment
        // the dialog is built.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.getDatePicker().setMinDate(DateUtils.parseDayMillis("1970-01-01"));
    }


    private void bindClickListeners() {
        // Only these six views are routed to onClick; the role radios and the transfer item are
        // not wired here.
        getAvatarLayout().setOnClickListener(this);
        getBackButton().setOnClickListener(this);
        getNameItem().setOnClickListener(this);
        getBirthdayItem().setOnClickListener(this);
        getSubmitButton().setOnClickListener(this);
        getRelationItem().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Name, relation, birthday and the avatar dialog each check canEdit themselves; back and
        // submit run regardless.
        switch (v.getId()) {
            case R.id.auniond_avatar_set_layout:
                showImageSourceDialog();
                break;
            case R.id.auniond_title_bar_back:
                onBackClick();
                break;
            case R.id.auniond_baby_name:
                editName();
                break;
            case R.id.auniond_relation:
                chooseRelation();
                break;
            case R.id.auniond_birthday:
                showBirthdayPicker();
                break;
            case R.id.auniond_submit_button:
                onSubmitClick();
                break;
        }
    }

    private String formatDate(long millis) {
        // Uses the default locale and time zone; a new formatter on each call means no instance is
        // shared across threads.
        return new SimpleDateFormat("yyyy/MM/dd").format(new Date(millis));
    }

    /**
     * Parses in the default time zone, giving local midnight of the day; on a ParseException it
     * returns the current time, not 0. final keeps subclasses from changing it.
     */
    final long parseDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        long time = 0;
        try {
            time = sdf.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return System.currentTimeMillis();
        }
        return time;
    }

    public void showLoading() {
        // Posted with runOnUiThread so upload and task callbacks can call it from any thread; on
        // the UI thread it runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogHelper.getDialogFactory().show(BaseEditInfoActivity.this, "", "", false, new DialogHelper.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        // Cancelling only dismisses the dialog; nothing else is stopped here.
                        DialogHelper.getDialogFactory().dismiss();
                    }
                });
            }
        });
    }

    public void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismisses through the same factory that showLoading used.
                DialogHelper.getDialogFactory().dismiss();
            }
        });
    }

    public InfoBase getInfo() {
        return info;
    }

    public void setInfo(InfoBase info) {
        this.info = info;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public void setImage(String imageKey) {
        // Writes into the record, so it needs initData to have set info first.
        getInfo().image = imageKey;
    }

    public String getImage() {
        return getInfo().image;
    }

    protected void setLoadedImage(String path) {
        loadedImage = path;
    }

    protected String getLoadedImage() {
        return loadedImage;
    }

    private int getAvatarPlaceholder() {
        // getPlaceholderRes is called twice; a value of 0 or less selects the default head image.
        return getPlaceholderRes() > 0 ? getPlaceholderRes() : R.mipmap.auniond_ac_default_head;
    }

    protected void logError(String info) {
        if (logEnabled && !TextUtils.isEmpty(info))
            Logger.error(logTag, info);
    }

    protected void logInfo(String info) {
        if (logEnabled && !TextUtils.isEmpty(info))
            Logger.info(logTag, info);
    }
}
