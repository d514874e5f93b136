/*
 * Lets the user assemble a picture book from cropped photos (a cover, a back cover and ordered
 * pages), then uploads it and moves on to recording. Every image is kept in cropImages under
 * "cover", "backcover" or a page key counting up from "2", and pageImages mirrors the page keys in
 * order; syncPageImages and syncPageKeys rebuild one from the other after each crop, delete or
 * drag. Crop results come back through handleActivityResult, and the editing flags must be set
 * before a crop or picker starts so the result lands in the right slot. Submitting uploads cover,
 * pages and back cover one at a time through uploadPages, then builds bookData, uploads it as a
 * file and hands its URL to CartoonRecordActivity.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.appbean.cartoon.ETCBAction;
import com.fenvonor.robot.app.appbean.cartoon.ETCBData;
import com.fenvonor.robot.app.util.recyleview.FullyGridLayoutManager;
import com.fenvonor.robot.app.util.upload.UploadCallback;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.business.data.catoonbook.CartoonBookEntity;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.AvatarPicker;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.ImageResultListener;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonRecordActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.diycartoon.bean.CartoonItem;
import com.fenvonor.robot.phone.ui.cartoonbook.diycartoon.listener.OnActionListener;
import com.fenvonor.robot.phone.ui.cartoonbook.diycartoon.listener.OnSwipeListener;
import com.fenvonor.robot.phone.ui.cartoonbook.diycartoon.listener.RecyclerItemTouchListener;
import com.fenvonor.robot.phone.ui.cartoonbook.diycartoon.listener.ReorderTouchCallback;
import com.fenvonor.robot.phone.ui.cartoonbook.diycartoon.util.VibrateUtil;
import com.fenvonor.robot.phone.ui.cartoonbook.view.TagsContainerLayout;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.dialog.ConfirmCallback;
import com.fenvonor.robot.phone.ui.listen.DoobaListenContentFragment;
import com.fenvonor.robot.sdk.stats.StatisticsManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class DIYCartoonImageFragment extends DIYResultFragment {

    /**
     * Fixed at class load from the user id current then, so it is the same folder for every
     * instance; saveBook and finishBookUpload both write the book JSON here as "title_isbn".
     */
    public static String saveDir = "/sdcard/DIYCartoon/"
        + ServiceLocator.getEngine().getUserId() + File.separator;

    String tag = DIYCartoonImageFragment.class.getSimpleName();
    @Bind(R.id.list) RecyclerView list;
    @Bind(R.id.cover) ImageView cover;
    @Bind(R.id.backcover) ImageView backcover;
    @Bind(R.id.re_back) ImageView reBack;
    @Bind(R.id.re_cover) ImageView reCover;
    @Bind(R.id.cartoonName) TextView cartoonName;
    @Bind(R.id.cartoonAuthor) TextView cartoonAuthor;
    @Bind(R.id.cartoonDesc) TextView cartoonDesc;
    @Bind(R.id.tagsView) TagsContainerLayout tagsView;
    private AvatarPicker photoPicker;
    /**
     * Exactly one or none of these three flags is true; they record which slot the next crop
     * result belongs to and are read in handleActivityResult.
     */
    boolean editingCover = false;
    boolean editingBackCover = false;
    boolean editingPage = false;
    /**
     * Every image in the book, keyed "cover", "backcover", or "2", "3", ... for pages in order;
     * the page keys must be consecutive, because syncPageImages and syncPageKeys stop at the first
     * missing key.
     */
    HashMap<String, ETCBAction.CropImageInfo> cropImages = new HashMap<>();
    /**
     * Maps a local cropped-image path to its uploaded URL, or to the text "null" once three upload
     * attempts have failed; it survives between submits, so uploaded images are not sent again.
     */
    HashMap<String, String> uploadedUrls = new HashMap<>();
    /**
     * Page images in display order; the adapter shows one cell per entry plus a trailing "add"
     * cell.
     */
    List<ETCBAction.CropImageInfo> pageImages = new ArrayList<>();
    ItemTouchHelper touchHelper;
    RecyclerAdapter adapter;
    /**
     * Built from bookAction in setupViews and filled with page entries as uploads succeed; this is
     * the object serialized and uploaded as the book file.
     */
    ETCBData bookData;
    ETCBAction bookAction;
    /**
     * Slices of the guide mask image, kept so the guide can be shown again without decoding, and
     * recycled in onDestroy.
     */
    List<Bitmap> bitmaps = new ArrayList<>();
    DIYCartoonActivity activity;

    /**
     * Used when the system makes the fragment again; the book comes back from the arguments.
     */
    public DIYCartoonImageFragment() {
    }

    /**
     * Stores the book in the arguments as well as the field, so onCreateView can read it back the
     * same way whether this constructor or the empty one made the fragment.
     */
    public DIYCartoonImageFragment(ETCBAction bookAction) {
        this.bookAction = bookAction;
        Bundle arguments = new Bundle();
        arguments.putSerializable("bookAction", bookAction);
        setArguments(arguments);
    }

    /**
     * Reads the book before binding views, because setupViews uses bookAction throughout.
     */
    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bookAction = (ETCBAction) getArguments().getSerializable("bookAction");
        View view = inflater.inflate(R.layout.fragment_etcb_editing, container, false);
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    /**
     * Shows the full brief intro in a message dialog; an empty intro opens nothing.
     */
    @OnClick(R.id.cartoonDesc) public void showALlDesc(View view) {
        List<String> content = new ArrayList<>();
        if (!TextUtils.isEmpty(bookAction.briefintro)) {
            DialogHelper.getDialogFactory().showMessageDialog(getActivity(), "", "", bookAction.briefintro, null, true);
        }
    }

    /**
     * Seeds bookData and the header views from bookAction, loads any saved cover, back cover and
     * pages into cropImages, and wires the grid, drag reordering, the photo picker, the submit
     * button and the guide.
     */
    private void setupViews() {
        bookData = new ETCBData();
        bookData.info.auther = bookAction.author;
        bookData.info.time = DateUtils.currentDateSlash();
        bookData.title = bookAction.name;

        if (!TextUtils.isEmpty(bookAction.isbn)) {
            bookData.isbn = bookAction.isbn;
        }
        tagsView.setMaxLines(2);
        tagsView.setHorizontalSpacing(15);
        tagsView.setVerticalSpacing(20);
        // An empty tags string still gives one element, so one empty tag view is added.
        String[] tags = bookAction.tags.split(",");
        for (String tag : tags) {
            LinearLayout root = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.tag_view, null, false);
            TextView tagView = (TextView) root.findViewById(R.id.tag_view);
            tagView.setTextColor(getResources().getColor(R.color.white));
            ((LinearLayout) tagView.getParent()).setBackgroundResource(R.drawable.diy_tabs_bg);
            tagView.setText(tag);
            tagsView.addView(root);
        }
        // pageImages becomes the same list object as bookAction.images, so reordering pages also
        // reorders the saved list.
        if (bookAction.images != null && !bookAction.images.isEmpty()) {
            pageImages = bookAction.images;
        }
        // uploadPages later sets this to 5 once uploading starts.
        bookAction.status = 4;
        if (bookAction.tempCover != null) {
            cropImages.put("cover", bookAction.tempCover);
            ServiceLocator.getImageManager(getActivity()).load(bookAction.tempCover.cropimage).into(cover);
        }
        if (bookAction.tempBackCover != null) {
            cropImages.put("backcover", bookAction.tempBackCover);
            ServiceLocator.getImageManager(getActivity()).load(bookAction.tempBackCover.cropimage).into(backcover);
        }
        if (bookAction.images != null) {
            // page keys start at 2, after the cover and the back cover
            for (int i = 0; i < bookAction.images.size(); i++) {
                cropImages.put("" + (i + 2), bookAction.images.get(i));
            }
        }
        cartoonName.setText(bookAction.name);
        cartoonAuthor.setText(bookAction.author);
        cartoonDesc.setText(bookAction.briefintro);

        adapter = new RecyclerAdapter(R.layout.template_diy_cartoon_item);
        activity = (DIYCartoonActivity) getActivity();
        // The host activity's right button starts submission.
        activity.rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                checkBeforeSubmit();
            }
        });

        ServiceLocator.getImageManager(getActivity()).load(R.mipmap.btn_submit_diycartoon_book_1080x1920).into(activity.rightIBtn);

        list.setHasFixedSize(true);
        list.setAdapter(adapter);
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getActivity(), 3);
        list.setLayoutManager(layoutManager);
        // When the guide is tapped, switch it to its third step and fill target_view with the mask
        // slices.
        activity.guideCallback = new DIYViewListener() {
            @Override public void onViewClicked(View guideView) {
                guideView.findViewById(R.id.step_title_1).setVisibility(View.INVISIBLE);
                guideView.findViewById(R.id.step_title_2).setVisibility(View.GONE);
                guideView.findViewById(R.id.add_bg).setVisibility(View.VISIBLE);
                guideView.findViewById(R.id.step_title_3).setVisibility(View.VISIBLE);
                ((TextView) guideView.findViewById(R.id.step_title_3))
                    .setText(String.format("DIY拍图秘籍", ServiceLocator.getEngine().getDisplayName()));
                LinearLayout targetView = (LinearLayout) guideView.findViewById(R.id.target_view);
                InputStream input = getResources().openRawResource(R.mipmap.diy_mask);
                loadRegionBitmaps(input, targetView);
            }
        };
        // After a drag finishes, renumber every pageInfo and pagebypage entry to its list index
        // from 0, then redraw all cells so the page labels match.
        touchHelper = new ItemTouchHelper(new ReorderTouchCallback(adapter).setOnActionListener(new OnActionListener() {
            @Override public void onAction() {
                for (int i = 0; i < bookData.pageInfo.size(); i++) {
                    bookData.pageInfo.get(i).setPage(i);
                }
                for (int i = 0; i <  bookData.pagebypage.size(); i++) {
                    bookData.pagebypage.get(i).setPage(i);
                }
                adapter.notifyDataSetChanged();
                Logger.debug(tag, GsonHelper.toJson(bookData));
            }
        }));
        touchHelper.attachToRecyclerView(list);
        list.addOnItemTouchListener(new RecyclerItemTouchListener(list) {
            @Override public void onItemClick(RecyclerView.ViewHolder vh) { }
            // The trailing "add" cell sits at index pageImages.size() and cannot be dragged.
            @Override public void onItemLongClick(RecyclerView.ViewHolder vh) {
                if (vh.getLayoutPosition() == pageImages.size()) {return;}
                touchHelper.startDrag(vh);
                VibrateUtil.vibrate(getActivity(), 70L);
            }
        });
        // A picked photo always goes straight to cropping; passing pageImages.size() as the page
        // makes startCrop number it as the next free page key when no cover flag is set.
        photoPicker = new AvatarPicker(getActivity(), new ImageResultListener() {
            @Override public void onImageSelected(String path) {

                startCropFromImage(path, pageImages.size(), bookAction.isbn);
            }
        });
        // Delayed so the guide is anchored after the button image has been loaded and laid out.
        ServiceLocator.getEngine().postDelayed(new Runnable() {
            @Override public void run() {
                activity.showGuide(activity.rightIBtn);
            }
        }, 200L);
        StatisticsManager.getInstance().onEvent(getActivity(), "diyPhotoEdit");
    }

    /**
     * Requires a cover, a back cover and at least one page, stopping at the first one missing;
     * after confirmation it uploads them in the order cover, pages, back cover.
     */
    final void checkBeforeSubmit() {
        if (cropImages.get("cover") == null) {
            ToastUtil.show("还没有封面呢");
            DialogHelper.getDialogFactory().dismissLoading();
        } else if (cropImages.get("backcover") == null) {
            ToastUtil.show("还没有封底呢");
            DialogHelper.getDialogFactory().dismissLoading();
        }  else if(pageImages.isEmpty()) {
            ToastUtil.show("绘本必须包含一页内容");
            DialogHelper.getDialogFactory().dismissLoading();
        } else {
            DialogHelper.getDialogFactory().showConfirmDialog(getActivity(), "提示", "去录音", "返回",
                String.format("确认绘本图片拍摄完整，顺序正常，图片清晰，这样的绘本%s读起来才会更流畅哦！",
                        ServiceLocator.getEngine().getDisplayName()), new ConfirmCallback() {
                @Override public void onConfirm(boolean ok) {
                    DialogHelper.getDialogFactory().showLoading(getActivity());
                    ToastUtil.show("操作需要上传图片,这个过程需要一段时间,请耐心等待...");
                    // prependImage returns a new list, so adding the back cover here leaves
                    // pageImages unchanged.
                    List<ETCBAction.CropImageInfo> images = prependImage(cropImages.get("cover"), pageImages);
                    images.add(cropImages.get("backcover"));
                    uploadPages(images, 0, 0);
                }

                @Override public void onCancel(boolean cancel) { }
            }, true);
        }
    }
    /**
     * Marks the cover as the edit target; with no cover yet it opens the camera, otherwise it asks
     * and then re-crops from the cover's uncropped image, passing the existing crop info along.
     */
    @OnClick(R.id.cover) public void photoCover() {
        editingCover = true;
        editingBackCover = false;
        editingPage = false;
        if (cropImages.get("cover") == null) {
            openPhotoPicker();
        } else {
            DialogHelper.getDialogFactory().showPromptDialog(getActivity(), "提示", "确定", "取消", "您确定要编辑绘本此页图片吗？", new ConfirmCallback() {
                @Override
                public void onConfirm(boolean ok) {
                    startCrop(cropImages.get("cover").oldimage,  -1, bookAction.isbn, cropImages.get("cover"));
                }

                @Override
                public void onCancel(boolean cancel) {

                }
            });
        }
    }
    /**
     * Same flow as photoCover, for the back cover.
     */
    @OnClick(R.id.backcover) public void photoBackCover() {
        editingCover = false;
        editingBackCover = true;
        editingPage = false;
        if (cropImages.get("backcover") == null) {
            openPhotoPicker();
        } else {
            DialogHelper.getDialogFactory().showPromptDialog(getActivity(), "提示", "确定", "取消", "您确定要编辑绘本此页图片吗？", new ConfirmCallback() {
                @Override
                public void onConfirm(boolean ok) {
                    startCrop(cropImages.get("backcover").oldimage, -1, bookAction.isbn, cropImages.get("backcover"));
                }

                @Override
                public void onCancel(boolean cancel) {

                }
            });
        }

    }

    /**
     * Appends one entry to both pagebypage and pageInfo with the same page index, so the two lists
     * always grow together; placePageInOrder then moves them into place.
     */
    private void addPage(String bypage, String pic, int index) {
        CartoonBookEntity.PBPInfo page = new CartoonBookEntity().new PBPInfo();
        page.setBypage(bypage);
        page.setPage(index);
        bookData.pagebypage.add(page);
        CartoonBookEntity.PageInfo pageinfo = new CartoonBookEntity().new PageInfo();
        pageinfo.setPic(pic);
        pageinfo.setPage(index);
        bookData.pageInfo.add(pageinfo);
        Logger.debug(tag, GsonHelper.toJson(bookData));
    }

    /**
     * Moves the entry just appended for images[index] to its position among images that already
     * have a real URL. Example: images 0 and 2 uploaded on an earlier submit and image 1 failed,
     * so the lists hold [p0, p2]; retrying image 1 appends p1, position counts one success before
     * it, and p1 moves to index 1, giving [p0, p1, p2].
     */
    private void placePageInOrder(List<ETCBAction.CropImageInfo> images, int index) {
        int position = 0;
        for (int i = 0; i < index; i++) {
            String url = uploadedUrls.get(images.get(i).cropimage);
            if (!TextUtils.isEmpty(url) && !TextUtils.equals(url, "null")) {
                position++;
            }
        }
        int last = bookData.pageInfo.size() - 1;
        // Only moves when both lists end at the same index, so the pair stays aligned.
        if (position < last && last == bookData.pagebypage.size() - 1) {
            bookData.pageInfo.add(position, bookData.pageInfo.remove(last));
            bookData.pagebypage.add(position, bookData.pagebypage.remove(last));
        }
    }

    /**
     * Rewrites the page keys from pageImages after a delete or reorder. Example: keys 2=A, 3=B,
     * 4=C and B is deleted; keys 2 to 4 are removed, then 2=A and 3=C are put back, so no stale
     * key 4 remains.
     */
    private void syncPageKeys() {
        int index = 2;
        while (cropImages.remove(index + "") != null) {
            index++;
        }
        for (int i = 0; i < pageImages.size(); i++) {
            cropImages.put("" + (i + 2), pageImages.get(i));
        }
    }

    /**
     * Handles the crop result and request 1001, and passes every other request code to the photo
     * picker.
     */
    @Override public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            // Ends the host activity with RESULT_OK.
            case 1001:
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
            // A crop result; the editing flags set before the crop began decide where the returned
            // image is stored.
            case 50501:
                if (resultCode == Activity.RESULT_OK) {
                    if (editingCover) {
                        cropImages.put("cover", (ETCBAction.CropImageInfo) data.getSerializableExtra("Extra_Image"));
                        // Also copied into bookAction so saveBook keeps the cover in the draft.
                        bookAction.tempCover = (ETCBAction.CropImageInfo) data.getSerializableExtra("Extra_Image");
                        ServiceLocator.getImageManager(getActivity()).load(bookAction.tempCover.cropimage).into(cover);
                        reCover.setVisibility(View.VISIBLE);
                    } else if (editingBackCover) {
                        cropImages.put("backcover", (ETCBAction.CropImageInfo) data.getSerializableExtra("Extra_Image"));
                        bookAction.tempBackCover = (ETCBAction.CropImageInfo) data.getSerializableExtra("Extra_Image");
                        ServiceLocator.getImageManager(getActivity()).load(bookAction.tempBackCover.cropimage).into(backcover);
                        reBack.setVisibility(View.VISIBLE);
                    } else if (editingPage) {
                        int position = data.getIntExtra("EXTRA_Position", -1);
                        cropImages.put(position + "", (ETCBAction.CropImageInfo) data.getSerializableExtra("Extra_Image"));
                    } else {
                        cropImages.put(data.getIntExtra("EXTRA_Position", -1) + "", (ETCBAction.CropImageInfo) data.getSerializableExtra("Extra_Image"));
                    }
                    // Rebuilds pageImages from the keys, which also saves the draft, before the
                    // grid is redrawn.
                    syncPageImages();
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                forwardActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Reads keys "2", "3", ... until the first missing one, so a gap in the keys cuts off every
     * page after it; then saves the draft.
     */
    private void syncPageImages() {
        pageImages.clear();
        int index = 2;
        while(cropImages.get(index + "" ) != null) {
            pageImages.add(cropImages.get(index++ + ""));
        }
        saveBook();
    }

    /**
     * Camera results go to the picker, which calls onImageSelected with the photo's path.
     */
    private void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        photoPicker.onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    final void openPhotoPicker() {
        photoPicker.startCamera(getActivity(), false);
    }

    /**
     * For a cover or back cover the page number sent is 1; for a page it is page + 2, e.g. the
     * third page (page 2) becomes 4, matching its cropImages key.
     */
    final void startCrop(String path, int page, String isbn, ETCBAction.CropImageInfo cropImage) {
        CartoonItem bean = new CartoonItem(bookAction.name, path,
                editingCover || editingBackCover, editingBackCover,
                editingCover || editingBackCover ? 1 : page + 2);
        DIYCropBitmapActivity.start(getActivity(), bean, isbn, cropImage);
    }
    private void startCropFromImage(String path, int page, String isbn) {
        startCrop(path, page, isbn, null);
    }
    /**
     * Writes bookAction, with the current page list, as JSON under saveDir; the same file is
     * overwritten on each save and again after a successful upload.
     */
    public void saveBook() {
        bookAction.images = pageImages;
        String fileName = saveDir + bookData.title + "_" + bookData.isbn;
        File file = new File(fileName);
        GsonHelper.saveJson(bookAction, file);
    }

    /**
     * Returns a new list holding the cover first, then every page in order.
     */
    public List prependImage(ETCBAction.CropImageInfo cover, List<ETCBAction.CropImageInfo> pageImages) {
        List<ETCBAction.CropImageInfo> images = new ArrayList<>();
        images.add(cover);
        images.addAll(pageImages);
        return images;
    }
    /**
     * 上传绘本
     */
    private void uploadBook(final List<ETCBAction.CropImageInfo> images, File file) {
        // Uploads the serialized bookData file under a name built from time, user id and ISBN with
        // an .etcb suffix; a failure only hides the loading dialog, leaving the user on this
        // screen.
        ServiceLocator.getStatsMonitor().getRunnerCenter().setFile(file).setUserId(ServiceLocator.getEngine().getUserId())
                .setFileName(System.currentTimeMillis() + "-" + ServiceLocator.getEngine().getUserId() + "-" + bookAction.isbn + ".etcb").getSecondaryRunnerCenter().setFileType("file")
                .setCallback(new UploadCallback() {
                    @Override
                    public void uploadFailed(String s) {
                        DialogHelper.getDialogFactory().dismissLoading();
                    }

                    @Override
                    public void uploadSuccess(String s, String url, JSONObject jsonObject) {
                        finishBookUpload(images, url);
                    }
                }).newScheduler();
    }

    /**
     * Needs external storage mounted; otherwise nothing is deleted or saved and the user stays
     * here.
     */
    private void finishBookUpload(List<ETCBAction.CropImageInfo> images, String url) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            DialogHelper.getDialogFactory().dismissLoading();
            ToastUtil.show("sd卡不可用");
        } else {
            // Deletes both the original and the cropped local file of every uploaded image, so
            // later re-crops of these images are not possible from the draft.
            for (ETCBAction.CropImageInfo info : images) {
                File old = new File(info.oldimage);
                File cropped = new File(info.cropimage);
                if (old.exists()) {
                    old.delete();
                }
                if (cropped.exists()) {
                    cropped.delete();
                }
            }
            bookAction.name = bookData.title;
            bookAction.isbn = bookData.isbn;
            bookAction.author = bookData.info.auther;
            // The first pageInfo entry is always the cover's URL, since the cover is images[0] and
            // placePageInOrder puts it at position 0.
            bookAction.image = bookData.pageInfo.get(0).getPic();
            bookAction.link = url;
            String fileName = saveDir + bookData.title + "_" + bookData.isbn;
            File file = new File(fileName);
            GsonHelper.saveJson(bookAction, file);
            DialogHelper.getDialogFactory().dismissLoading();
            StatisticsManager.getInstance().onEvent(getActivity(), "diyRecordEdit");
            CartoonRecordActivity.start(getActivity(), url, true, false);
        }
    }

    // Uploads the images one after another, retrying each up to three times before marking it "null".
    private void uploadPages(final List<ETCBAction.CropImageInfo> images, final int index, final int times) {
        // Once the index passes the end, every image has either a URL or "null"; the book file is
        // written to the cache folder and uploaded only if checkUploadsComplete passes.
        if (index >= images.size()) {
            ToastUtil.show("图片上传完成,准备检查数据");
            if (!checkUploadsComplete()) {
                DialogHelper.getDialogFactory().dismissLoading();
            } else {
                File file = new File(getActivity().getCacheDir(), bookData.title);
                GsonHelper.saveJson(bookData, file);
                uploadBook(images, file);
            }
        } else {
            bookAction.status = 5;
            // times counts failed attempts, so an image gets three tries (times 0, 1, 2) before it
            // is marked "null" and skipped.
            if (times >= 3) {
                uploadedUrls.put(images.get(index).cropimage, "null");
                Logger.debug(tag, "index -->  " + String.valueOf(index) + "times > 3 move to next");
                uploadPages(images, index + 1, 0);
            } else {
                // Images already uploaded on an earlier submit are skipped; ones marked "null" are
                // tried again.
                String uploaded = uploadedUrls.get(images.get(index).cropimage);
                if (!TextUtils.isEmpty(uploaded) && !TextUtils.equals(uploaded, "null")) {
                    uploadPages(images, index + 1, 0);
                    return;
                }
                boolean isFirst = index == 0;
                boolean isLast = index == images.size() - 1;
                // Each call waits for this callback, so uploads run strictly one after another and
                // the order of bookData entries follows the images list.
                ServiceLocator.getStatsMonitor().getRunnerCenter().setFilePath(images.get(index).cropimage)
                        .setUserId(ServiceLocator.getEngine().getUserId()).getSecondaryRunnerCenter()
                        .setFileName(buildPageFileName(isFirst, isLast, index + 1)).setFileType("file").setCallback(new UploadCallback() {
                    @Override
                    public void uploadFailed(String s) {
                        Logger.debug(tag, "index -->  " + String.valueOf(index) + "reason --->" + s);
                        ToastUtil.show("上传失败,正在重试..");
                        uploadPages(images, index, times + 1);
                    }

                    @Override
                    public void uploadSuccess(String s, String url, JSONObject jsonObject) {
                        Logger.debug(tag, "index -->  " + String.valueOf(index) + "url --->" + url);
                        uploadedUrls.put(images.get(index).cropimage, url);
                        addPage(s, url, index);
                        // Must follow addPage, because it moves the entry that addPage has just
                        // appended.
                        placePageInOrder(images, index);
                        uploadPages(images, index + 1, 0);
                    }
                }).newScheduler();
            }
        }
    }

    /**
     * Requires URLs for the back cover and the cover, and fails if a page image is marked "null";
     * on success it records the back cover URL and drops it from the end of pageInfo.
     */
    private boolean checkUploadsComplete() {
        if (TextUtils.isEmpty(uploadedUrls.get(cropImages.get("backcover").cropimage))) {
            ToastUtil.show("封底上传失败..请重试");
            return false;
        } else {
            bookData.backCover = uploadedUrls.get(cropImages.get("backcover").cropimage);
            if (TextUtils.isEmpty(uploadedUrls.get(cropImages.get("cover").cropimage))) {
                ToastUtil.show("封底上传失败..请重试");
                return false;
            } else {
                // Walks the page keys from "2" and stops at the first page with no key or no
                // recorded URL at all.
                for (int index = 2; cropImages.get(index + "") != null && !TextUtils.isEmpty(uploadedUrls.get(cropImages.get(index + "").cropimage)); index++) {
                    if (cropImages.get(index + "" ) != null && TextUtils.equals(uploadedUrls.get(cropImages.get(index + "").cropimage), "null")) {
                        ToastUtil.show("有一张图片没有上传完毕");
                        return false;
                    }
                }
                // The back cover was uploaded last, so its URL ends pageInfo; it is removed there
                // but kept in pagebypage.
                if (!bookData.pageInfo.isEmpty() && TextUtils.equals(bookData.pageInfo.get(bookData.pageInfo.size() - 1).getPic(), bookData.backCover)) {
                    bookData.pageInfo.remove(bookData.pageInfo.size() - 1);
                }
                return true;
            }
        }
    }

    /**
     * Codes each image's role in the name: the cover gets "1", its index + 1 and "r", the back
     * cover "1", 1 and "l", and a page "2", index + 1 and "a". With cover, two pages and back
     * cover: _1_1_r, _2_2_a, _2_3_a, _1_1_l.
     */
    @NonNull private String buildPageFileName(boolean isFirst, boolean isLast, int pageNome) {
        return System.currentTimeMillis() + "-"
            + ServiceLocator.getEngine().getUserId() + "-"
            + bookData.isbn + "_" + (isFirst || isLast ? "1" : "2") + "_"
            + (isLast ? 1 : pageNome) + "_"
            + (isFirst ? "r" : isLast ? "l" : "a") + ".jpg";
    }

    /**
     * Shows one cell per page image plus a trailing "add" cell, and applies drag moves to
     * pageImages through onSwipeMove.
     */
    public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyViewHolder> implements OnSwipeListener {
        private int layoutRes;
        Context context;

        public RecyclerAdapter(int layoutRes) {
            this.layoutRes = layoutRes;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Kept for image loading and dialogs in onBindViewHolder.
            context = parent.getContext();
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            return new MyViewHolder(view);
        }

        /**
         * Click handlers read holder.getLayoutPosition() when they run rather than the bound
         * position, so they act on the cell's current place after drags and deletes.
         */
        @Override public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // The last position is the "add" cell: no delete or retake buttons, and a click clears
            // all editing flags so the crop result is stored by its returned position.
            if (position == pageImages.size()) {
                holder.delete.setVisibility(View.GONE);
                holder.pageIndex.setText("添加图片");
                holder.rePhoto.setVisibility(View.GONE);
                ServiceLocator.getImageManager(context).load(R.mipmap.new_diy_cartoon_add_1080x1920).into(holder.imageView);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        editingCover = false;
                        editingBackCover = false;
                        editingPage = false;
                        openPhotoPicker();
                    }
                });
                return;
            }
            ServiceLocator.getImageManager(context)
                .load(pageImages.get(holder.getLayoutPosition()).cropimage)
                .into(holder.imageView);
            // Page labels are 1-based.
            holder.pageIndex.setText("" + (holder.getLayoutPosition() + 1));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    editingCover = false;
                    editingBackCover = false;
                    editingPage = true;
                    DialogHelper.getDialogFactory().showPromptDialog(context, "提示", "确定", "取消", "您确定要编辑绘本此页图片吗？", new ConfirmCallback() {
                        @Override
                        public void onConfirm(boolean ok) {
                            startCrop(pageImages.get(holder.getLayoutPosition()).oldimage, holder.getLayoutPosition(),
                                bookAction.isbn, pageImages.get(holder.getLayoutPosition()));
                        }

                        @Override
                        public void onCancel(boolean cancel) {

                        }
                    });

                }
            });
            holder.delete.setVisibility(View.VISIBLE);
            holder.rePhoto.setVisibility(View.VISIBLE);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    DialogHelper.getDialogFactory().showPromptDialog(context, "提示", "确定", "取消", "您确定要删除这张图片吗?", new ConfirmCallback() {
                        @Override
                        public void onConfirm(boolean ok) {
                            // pageImages changes here and the page keys follow it.
                            pageImages.remove(holder.getLayoutPosition());
                            syncPageKeys();
                            // Runs after pageImages and the keys have both been updated, so a
                            // redraw reads the new order.
                            adapter.notifyItemRemoved(holder.getLayoutPosition());
                        }

                        @Override
                        public void onCancel(boolean cancel) {

                        }
                    });

                }
            });
        }

        /**
         * The extra item is the "add" cell.
         */
        @Override public int getItemCount() {
            return pageImages.size() + 1;
        }

        @Override public void onSwipe(int position) {

        }

        /**
         * Moves the page at start to end by adjacent swaps, e.g. start 0 and end 2 on [A, B, C]
         * gives [B, A, C] then [B, C, A]; moves onto or off the "add" cell are ignored, and the
         * keys are rebuilt to match.
         */
        @Override public void onSwipeMove(int start, int end) {
                if (start == pageImages.size() || end == pageImages.size()) {
                    return;
                }
                if (start < end) {
                    for (int i = start; i < end; i++) {
                        Collections.swap(pageImages, i, i + 1);
                    }
                } else {
                    for (int i = start; i > end; i--) {
                        Collections.swap(pageImages, i, i - 1);
                    }
                }
                syncPageKeys();
                notifyItemMoved(start, end);
        }
        /**
         * Binds the page image, its number label and the delete and retake buttons of one cell.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.image_view) ImageView imageView;
            @Bind(R.id.page_index) TextView pageIndex;
            @Bind(R.id.delete) ImageView delete;
            @Bind(R.id.re_photo) ImageView rePhoto;

            public MyViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }


    /**
     * Reuses slices from an earlier guide display if there are any; otherwise decodes the whole
     * mask image, splits it into slices and adds them. The decoder is recycled and the stream
     * closed on every path.
     */
    private void loadRegionBitmaps(InputStream input, LinearLayout targetView) {
        if (addBitmapViews(targetView)) {
            try {
                input.close();
            } catch (IOException e) {
            }
            return;
        }
        BitmapRegionDecoder regionDecoder = null;
        try {
            regionDecoder = BitmapRegionDecoder.newInstance(input, true);
            int width = regionDecoder.getWidth();
            int height = regionDecoder.getHeight();

            Rect rect = new Rect();

            // The region is the full image, so the whole mask is decoded in one bitmap.
            rect.set(0, 0, width, height);

            BitmapFactory.Options opts = new BitmapFactory.Options();

            Bitmap bitmap = regionDecoder.decodeRegion(rect, opts);
            bitmaps = DoobaListenContentFragment.splitBitmap(bitmap);
            addBitmapViews(targetView);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (regionDecoder != null) {
                regionDecoder.recycle();
            }

            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Adds one full-width white-backed ImageView per slice to targetView and returns false when
     * there are no slices to add.
     */
    private boolean addBitmapViews(LinearLayout targetView) {
        if (!bitmaps.isEmpty()) {
            for (Bitmap bitmap : bitmaps) {
                Logger.debug(tag, bitmaps.size() + " size ");
                ImageView imageView = new ImageView(getActivity());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setBackgroundResource(R.color.white);
                imageView.setImageBitmap(bitmap);
                targetView.addView(imageView);
            }

            return true;
        }
        return false;
    }

    /**
     * Frees the slice bitmaps when the fragment is destroyed; they are cleared so the list is not
     * reused.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        if (bitmaps != null && !bitmaps.isEmpty()) {
            for (Bitmap bitmap : bitmaps) {
                bitmap.recycle();
            }
            bitmaps.clear();
        }
    }
}
