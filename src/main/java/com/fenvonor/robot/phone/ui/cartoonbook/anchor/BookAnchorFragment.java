/*
 * Shows the recordings made for one book. The book comes from the activity's intent extras. The
 * user's own recording sits in a separate header block, and the other recordings fill a
 * RecyclerView run by MyListView. onResume calls refreshData, which clears currentRecord and
 * fetches the recordings for the book id; if the first entry has owner 1 it becomes currentRecord,
 * and the rest go to the list. loadData installs a load-more listener that adds later pages the
 * same way, and sets the flag that refreshData checks. Tapping the header or a row goes through
 * setAsCurrentRecord, which asks for confirmation and then pushes the chosen recording through
 * uploadAudio.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.anchor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.AudioAuthorsResult;
import com.fenvonor.robot.app.appbean.cartoon.BookDetailResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.app.util.LoadMoreListener;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.dialog.ConfirmCallback;
import com.fenvonor.robot.phone.ui.mainpage.main.base.LazyFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Views are bound by ButterKnife in onCreateView and unbound in onDestroyView, so the bound fields
 * are only usable between those two calls.
 */
public class BookAnchorFragment extends LazyFragment
{
    @Bind(R.id.rvBaseItemList) RecyclerView rvBaseItemList;

    @Bind(R.id.ltitle) View ltTitle;
    @Bind(R.id.ivTitlebarRightIcon) ImageView ivTitlebarRightIcon;
    @Bind(R.id.tvTitlebarTitle) TextView tvTitlebarTitle;
    @Bind(R.id.ivBack) ImageView ivBack;


    /**
     * Header block for the user's own recording. updateMyRecordView hides it, together with
     * tvmyrecord, while currentRecord is null.
     */
    @Bind(R.id.rl_myrecord_book) View rlmyrecordbook;
    @Bind(R.id.tv_my_record) View tvmyrecord;
    @Bind(R.id.tv_record_time) TextView myRecordtime;
    @Bind(R.id.tv_listen_times) TextView myListentimes;
    @Bind(R.id.iv_anchor_head) ImageView myHead;


    /**
     * Badge over the header avatar, shown only when currentRecord.authenticate is 1.
     */
    @Bind(R.id.iv_anchor_head_v) ImageView myHeadHeadV;
    @Bind(R.id.tv_anchor_name) TextView myName;

    /**
     * Finishes the host activity without setting a result, unlike the push callback in
     * uploadAudio, which sets RESULT_OK first.
     */
    @OnClick(R.id.ivBack) public void back() {
        getActivity().finish();
    }

    /**
     * Read once in initViews from the activity's intent. Its name titles the page, and its bookid
     * is the key for both fetches and both push call sites, so it must be set before refreshData
     * runs.
     */
    BookDetailResult bookDetail;

    MyListView listView;

    /**
     * The user's own recording, taken from the head of a fetched list when its owner is 1. It is
     * null until then and is cleared at the start of each refreshData.
     */
    AudioAuthorsResult.Recommend currentRecord;

    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.book_anchor_list_fragment, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {

        // The intent extra is cast to BookDetailResult, and the title line just below dereferences
        // it at once.
        bookDetail = (BookDetailResult) IntentExtras.getBookDetail(getActivity());

        ivBack.setVisibility(View.VISIBLE);
        ltTitle.setVisibility(View.VISIBLE);
        tvTitlebarTitle.setText(bookDetail.name);

        // Built after binding because it wraps rvBaseItemList. It keeps this fragment so that row
        // clicks can call setAsCurrentRecord.
        listView = new MyListView(this, getContext(), rvBaseItemList, new LinearLayoutManager(getContext()));
    }

    @Override public void onResume() {
        super.onResume();
        refreshData();
    }

    @OnClick(R.id.rl_myrecord_book) public void gotoAnchor() {
        // The header is hidden while currentRecord is null, so this click is reached only after a
        // fetch has set it.
        setAsCurrentRecord(currentRecord, bookDetail.bookid);
    }

    // Set to 1 by the lazy load so that the following onResume does not load the list again
    int skipNextRefresh = 0;

    /**
     * Both callers pass the book id as albumID. A recording whose status is 1 only gets a toast
     * and an early return. Otherwise a confirm dialog is shown: confirm hands the item to
     * uploadAudio, and cancel does nothing.
     */
    public void setAsCurrentRecord(final AudioAuthorsResult.Recommend item, final int albumID) {
        if (item.status == 1) {
            ToastUtil.showToast("已经是当前版本了,不要重复设置");
            return;
        }
        else {
            DialogHelper.getDialogFactory().showConfirmDialog(getActivity(),
                "设置", "设置", "取消", "要把这个录音设置为当前录音吗?", new ConfirmCallback() {

                    @Override public void onConfirm(boolean confirm) {
                        uploadAudio(item, albumID);
                    }

                    @Override public void onCancel(boolean cancel) {

                    }
                }, true);
        }
    }

    public void uploadAudio(AudioAuthorsResult.Recommend item, int albumID) {
        // Shows a loading dialog, then has CartoonManager push the recording id with the album id.
        // The first Runnable dismisses the dialog, and the second sets RESULT_OK and finishes the
        // activity.
        DialogHelper.getDialogFactory().showLoading(getActivity());
        CartoonManager.getInstance().pushAudio(item.id, albumID, new Runnable() {
            @Override public void run() {
                DialogHelper.getDialogFactory().dismissLoading();
            }
        }, new Runnable() {
            @Override public void run() {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
    }

    /**
     * Syncs the header block with currentRecord. It is called after every answered fetch, whether
     * the list came back full or empty.
     */
    final void updateMyRecordView() {

        if(currentRecord == null) {
            rlmyrecordbook.setVisibility(View.GONE);
            tvmyrecord.setVisibility(View.GONE);
            return;
        }

        rlmyrecordbook.setVisibility(View.VISIBLE);
        tvmyrecord.setVisibility(View.VISIBLE);

        // Status 1 adds the iv_write icon to the right of the name; other statuses clear it so
        // that an icon from an earlier refresh does not remain.
        if(1 ==currentRecord.status){
                Drawable drawable = getActivity().getResources().getDrawable(R.drawable.iv_write);
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                myName.setCompoundDrawables(null, null, drawable, null);
            }
        else{
                    myName.setCompoundDrawables(null, null, null, null);
        }

        // Concatenating with an empty string turns playtimes into text for setText.
        myListentimes.setText(""+currentRecord.playtimes);
        myName.setText(currentRecord.author);
        myRecordtime.setText(DateUtils.formatMillis(currentRecord.time, "yyyy.MM.dd"));
        myHeadHeadV.setVisibility(currentRecord.authenticate == 1 ? View.VISIBLE : View.GONE);
        // The avatar is centre-cropped, cut to a circle using Glide's bitmap pool, and shows
        // img_default until the image loads.
        ServiceLocator.getImageManager(getActivity())
            .load(currentRecord.image+"?imageView2/0/w/120")
            .centerCrop().placeholder(R.drawable.img_default)
            .bitmapTransform(new Transformation[]{new
                CropCircleTransformation(Glide.get(getActivity()).getBitmapPool())})
            .into(myHead);
    }

    public void refreshData() {
        // The flag is reset before returning, so only one refresh is skipped per lazy load.
        if (skipNextRefresh == 1) {
            skipNextRefresh = 0;
            return;
        }

        Logger.debug("BookAnchorFragment", "refrash");

        // Each callback branch below dismisses this dialog.
        DialogHelper.getDialogFactory().showLoading(getContext());

        // Cleared first, so an answer without an owner entry leaves the header hidden.
        currentRecord = null;

        // The numeric book id is concatenated with an empty string because the call takes a
        // String.
        CartoonManager.getInstance(getContext()).getAudioAuthors(bookDetail.bookid + "", new TaskCallback() {
                @SuppressLint("LongLogTag") @Override public void taskOk(String taskKey, Object result) {
                    onAuthorsLoaded(taskKey, (Response<AudioAuthorsResult>) result);
                }

                @SuppressLint("LongLogTag") void onAuthorsLoaded(String taskKey, Response<AudioAuthorsResult> response) {
                    // On a null result or an empty list, the server's desc is toasted and the
                    // response logged, and the list is left untouched. Example: a list of three
                    // whose first entry has owner 1 sets currentRecord to that entry and passes
                    // two entries on.
                    if (response.result != null && response.result.audiolist.size() > 0) {
                        // The user's own recording comes first; show it apart from the list
                        if (response.result.audiolist.get(0).owner == 1) {
                            currentRecord = response.result.audiolist.get(0);
                            response.result.audiolist.remove(0);
                        }
                        // Uses addPageWithReset, whereas the load-more path uses addPage.
                        listView.addPageWithReset(response.result.audiolist, true);
                    }
                    else {
                        ToastUtil.showToast(response.desc);
                        Logger.error("BookAnchorFragment", response.toString());
                    }

                    updateMyRecordView();

                    DialogHelper.getDialogFactory().dismissLoading();

                }

                // On failure updateMyRecordView is not called, so the header keeps its previous
                // state even though currentRecord was cleared.
                @Override public void taskFail(String taskKey, int errorCode, Object error) {

                    DialogHelper.getDialogFactory().dismissLoading();

                    ToastUtil.showToast("load data failed");
                }
            });
    }

    @Override
    protected void loadData() {
        Logger.debug("BookAnchorFragment", "lazyLoad");
        skipNextRefresh = 1;

        DialogHelper.getDialogFactory().showLoading(getContext());
        // onLoadMore receives pageSize and pageIndex, but only the book id is sent to
        // getAudioAuthors; pageIndex decides just the owner check below.
        listView.setLoadListener(new LoadMoreListener() {

            @Override public void onLoadMore(int pageSize, final int pageIndex) {
                CartoonManager.getInstance(getContext()).getAudioAuthors(bookDetail.bookid+"", new TaskCallback() {
                    @SuppressLint("LongLogTag") @Override public void taskOk(String taskKey, Object result) {
                        onAuthorsLoaded(taskKey, (Response<AudioAuthorsResult>) result);
                    }

                    @SuppressLint("LongLogTag") void onAuthorsLoaded(String taskKey, Response<AudioAuthorsResult> response) {
                        if (response.result != null && response.result.audiolist.size() > 0) {
                            // The owner entry is taken only on page 0; on later pages an owner-1
                            // head entry stays in the list.
                            if (pageIndex == 0 && response.result.audiolist.get(0).owner == 1) {
                                currentRecord = response.result.audiolist.get(0);
                                response.result.audiolist.remove(0);
                            }
                            // addPage is used here, so rows are added through the wrapper rather
                            // than replacing what refreshData loaded.
                            listView.addPage(response.result.audiolist);


                        }
                        else {
                            ToastUtil.showToast(response.desc);
                            Logger.error("BookAnchorFragment", response.toString());
                        }

                        // The header is refreshed after every page, so a page-0 owner entry
                        // appears as soon as it arrives.
                        updateMyRecordView();

                        DialogHelper.getDialogFactory().dismissLoading();




                    }

                    @Override public void taskFail(String taskKey, int errorCode, Object error) {

                        DialogHelper.getDialogFactory().dismissLoading();

                        ToastUtil.showToast("load data failed");
                    }
                });
            }
        });

    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields must not be touched, including from callbacks
        // still in flight.
        ButterKnife.unbind(this);
    }
}
