/*
 * Resolves a scanned book barcode to a book and routes the user to the matching screen or to a
 * fallback dialog. The barcode is first looked up through the business manager. A non-empty book
 * list there adds any books not yet added to the library and opens either the detail screen or a
 * list screen. When the first lookup succeeds but gives no book list, a Douban lookup follows: a
 * hit submits the book's title and cover and offers to make the book or search audio, while a miss
 * offers to make, rescan or cancel. Every dialog, permission request and screen launch uses the
 * static activity, so getInstance must have received a non-null activity before any other call.
 */
package com.fenvonor.robot.phone.ui.isbn;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.DoubanBookResult;
import com.fenvonor.robot.app.appbean.cartoon.IsbnBookResult;
import com.fenvonor.robot.app.biz.AlbumMangger;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.app.biz.SystemManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.core.util.AlertDialogUtil;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.ui.account.bind.QRInvitationActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonDetailActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.diycartoon.DIYCartoonActivity;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.dialog.ConfirmCallback;
import com.fenvonor.robot.phone.ui.listen.SearchAlbumActivity;
import com.fenvonor.robot.phone.ui.listen.SearchParams;
import com.fenvonor.robot.phone.ui.util.PermissionUtil;
import com.fenvonor.robot.phone.ui.util.ToastUtil;
import com.fenvonor.xmlylib.Category;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

/**
 * A single shared handler, with no per-instance state; everything it needs comes from the static
 * fields.
 */
public class IsbnScanHandler {

    /**
     * Used as the log tag for the Douban result.
     */
    static final String TAG = IsbnScanHandler.class.getSimpleName();

    /**
     * Holds the last non-null activity passed to getInstance. A later call with another activity
     * also redirects callbacks still in flight, since they read this field when they run.
     */
    public static Activity activity;
    /**
     * Created lazily on the first getInstance call and reused for the process lifetime.
     */
    public static IsbnScanHandler instance;

    private IsbnScanHandler() {
    }

    /**
     * Passing null leaves the stored activity unchanged. For example, getInstance(a) followed by
     * getInstance(null) still targets a, so screens can fetch the handler without replacing its
     * activity.
     */
    public static IsbnScanHandler getInstance(Activity currentActivity) {
        if (instance == null) {
            instance = new IsbnScanHandler();
        }

        if (currentActivity != null) {
            activity = currentActivity;
        }

        return instance;
    }

    /**
     * Shows a loading dialog and starts the first lookup. If that request fails outright, the
     * not-found dialog is shown and no Douban lookup is made.
     */
    public void queryIsbn(final String isbn) {
        DialogHelper.getDialogFactory().showLoading(activity);
        ServiceLocator.getBusinessManager().queryBookByIsbn(isbn, new TaskCallback() {

            @Override
            public void taskOk(String id, Object result) {
                // Unchecked cast; the result is expected to be a Response wrapping IsbnBookResult.
                onIsbnResult(id, (Response<IsbnBookResult>) result);
            }

            public void onIsbnResult(String id, Response<IsbnBookResult> isbnBookResultResponse) {
                // Loading is dismissed before branching because queryDouban shows its own loading
                // dialog.
                DialogHelper.getDialogFactory().dismissLoading();
                // Without a matching book list the Douban lookup is tried instead
                if (isbnBookResultResponse.isSuccess() && isbnBookResultResponse.result != null) {
                    if (isbnBookResultResponse.result.booklist != null && !isbnBookResultResponse.result.booklist.isEmpty()) {
                        handleIsbnResult(isbnBookResultResponse);
                    } else {
                        queryDouban(isbn);
                    }
                } else {
                    queryDouban(isbn);
                }
            }

            @Override
            public void taskFail(String id, int errCode, Object result) {
                // showNotFoundDialog dismisses the loading dialog itself.
                showNotFoundDialog("网络连接失败了~");
            }
        });
    }

    /**
     * Expects a non-null result with a non-empty book list, which onIsbnResult checks first. Books
     * not yet added are joined into parallel comma lists. For example, A(id 3, not added),
     * B(added) and C(id 7, not added) give ids "3,7" and names "A,C", and the three books open the
     * list screen.
     */
    public void handleIsbnResult(Response<IsbnBookResult> response) {
        final StringBuffer sbBookIds = new StringBuffer();
        final StringBuffer sbBookNames = new StringBuffer();
        for (IsbnBookResult.Book book : response.result.booklist) {
            if (!book.isadd) {
                // A separator goes in only when something is already there, so neither string
                // starts with a comma.
                if (sbBookIds.length() > 0) {
                    sbBookIds.append(",");
                }

                if (sbBookNames.length() > 0) {
                    sbBookNames.append(",");
                }
                sbBookNames.append(book.name);
                sbBookIds.append(book.bookid);
            }
        }
        // When every book is already added, no add request is made.
        if (sbBookIds.length() > 0) {
            addBookToLibrary(sbBookIds.toString(), sbBookNames.toString());
        }
        // Navigation does not wait for the add request. A single book opens its detail screen
        // using its own id and image.
        if (response.result.booklist.size() == 1) {
            CartoonDetailActivity.startWithId(activity, response.result.booklist.get(0).bookid, response.result.booklist.get(0).image);
        } else {
            IsbnSleeveBooksActivity.start(activity, response.result);
        }
    }

    /**
     * Second-chance lookup, reached only after the first lookup gave no usable book list.
     */
    final void queryDouban(final String isbn) {
        DialogHelper.getDialogFactory().showLoading(activity);
        ServiceLocator.getBusinessManager().queryDoubanBook(isbn, new TaskCallback() {
            @Override
            public void taskOk(String id, Object result) {
                // Unchecked cast; the result is expected to be a DoubanBookResult or null.
                onDoubanResult(id, (DoubanBookResult) result);
            }

            public void onDoubanResult(String id, DoubanBookResult doubanBookResult) {
                DialogHelper.getDialogFactory().dismissLoading();
                if (doubanBookResult != null) {
                    final String bookName = doubanBookResult.getTitle();
                    // Reports the barcode, title and cover. A null callback means the outcome is
                    // not observed.
                    ServiceLocator.getBusinessManager().submitBookInfo(isbn,
                            bookName, doubanBookResult.getCover(), null);
                    showNotSupportedDialog(bookName, isbn);
                } else {
                    showNotFoundDialog("还不支持这本书哦~");
                }
                // Logs after either branch; string concatenation also covers a null result.
                Logger.debug(TAG, "" + doubanBookResult);

            }

            @Override
            public void taskFail(String id, int errCode, Object result) {
                // Concatenating with "" turns a null result into "null", so the substring test
                // cannot throw. Only a failure whose text contains "Not Found" gets the
                // manual-entry message.
                if (("" + result).contains("Not Found")) {
                    showNotFoundDialog("通过条形码找不到这个绘本的相关信息，你可以手动输入信息进行绘本制作");
                } else {
                    showNotFoundDialog("网络连接失败了~");
                }
                DialogHelper.getDialogFactory().dismissLoading();

            }
        });
    }

    /**
     * onConfirm opens the make-your-own screen with the barcode as its code, while onCancel
     * searches audio by the book title. The engine's display name fills both placeholders in the
     * message.
     */
    final void showNotSupportedDialog(final String bookName, String isbn) {
        final String searchKeyword = bookName;
        final String bookId = isbn;
        DialogHelper.getDialogFactory().showConfirmDialog(activity, "提示", "制作", "搜索",
                String.format(
                        "此绘本还未支持，您可以搜索此绘本相关音频推送到%s；也可以自己制作此绘本，让%s来读哦！",
                        ServiceLocator.getEngine().getDisplayName(), ServiceLocator.getEngine().getDisplayName()),
                new ConfirmCallback() {
                    @Override
                    public void onConfirm(boolean isConfirmed) {
                        // Starts directly when no storage permission is denied; otherwise it asks
                        // and starts only if granted.
                        if (PermissionUtil.getDeniedPermissions(activity, Permission.Group.STORAGE).size() == 0) {
                            DIYCartoonActivity.startWithCode(activity, bookId);
                        } else {
                            AndPermission.with(activity).runtime().permission(Permission.Group.STORAGE)
                                    .onGranted(new Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            DIYCartoonActivity.startWithCode(activity, bookId);
                                        }
                                    }).onDenied(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    // Joins the readable permission names, each followed by "、",
                                    // then strips the trailing one. For example, two names give
                                    // "X、Y"; an empty list gives "" and no toast.
                                    List<String> deniedList = Permission.transformText(activity, permissions);
                                    String diniedPermission = "";
                                    for (String item : deniedList) {
                                        diniedPermission += item + "、";
                                    }
                                    if (!TextUtils.isEmpty(diniedPermission)) {
                                        ToastUtil.showToast(activity.getString(R.string.permission_need,
                                                diniedPermission.substring(0, diniedPermission.length() - 1)));
                                    }
                                }
                            }).start();
                        }
                    }

                    @Override
                    public void onCancel(boolean b) {
                        // Searches the title in the global search category on the track tab.
                        SearchAlbumActivity.start(activity, new SearchParams(
                                searchKeyword,
                                String.valueOf(Category.globalsearch.code),
                                AlbumMangger.SearchTab.track.name()));
                    }
                }, true);
    }


    /**
     * Dismisses any loading dialog first. The three listeners, in order, open the make-your-own
     * screen, restart the camera scan and dismiss the dialog.
     */
    final void showNotFoundDialog(String tipText) {
        DialogHelper.getDialogFactory().dismissLoading();
        AlertDialogUtil.showDialog(activity, tipText, "提示", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PermissionUtil.getDeniedPermissions(activity, Permission.Group.STORAGE).size() == 0) {
                            // "-1" is passed as the code here, unlike the barcode passed from
                            // showNotSupportedDialog, since no book was identified.
                            DIYCartoonActivity.startWithCode(activity, "-1");
                        } else {
                            AndPermission.with(activity).runtime().permission(Permission.Group.STORAGE)
                                    .onGranted(new Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            DIYCartoonActivity.startWithCode(activity, "-1");
                                        }
                                    }).onDenied(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    List<String> deniedList = Permission.transformText(activity, permissions);
                                    String diniedPermission = "";
                                    for (String item : deniedList) {
                                        diniedPermission += item + "、";
                                    }
                                    if (!TextUtils.isEmpty(diniedPermission)) {
                                        ToastUtil.showToast(activity.getString(R.string.permission_need,
                                                diniedPermission.substring(0, diniedPermission.length() - 1)));
                                    }
                                }
                            }).start();
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Loops back into scanning; the new scan's result returns through the
                        // activity, not this dialog.
                        startCameraScan();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "去制作",
                "重新扫描", "取消", true, false);
    }


    /**
     * Opens QRInvitationActivity with type 9001 for a result under request code 2052. The result
     * arrives in the stored activity's onActivityResult.
     */
    public void startCameraScan() {

        if (PermissionUtil.hasPermission(activity, Manifest.permission.CAMERA)) {
            Intent intent = new Intent(activity, QRInvitationActivity.class);
            IntentExtras.putType(intent, 9001);
            activity.startActivityForResult(intent, 2052);

        } else {
            AndPermission.with(activity).runtime().permission(Manifest.permission.CAMERA)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            Intent intent = new Intent(activity, QRInvitationActivity.class);
                            IntentExtras.putType(intent, 9001);
                            activity.startActivityForResult(intent, 2052);
                        }
                    }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    // A toast appears only when the permission is permanently denied; an ordinary
                    // denial returns silently, and a later scan asks again.
                    if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
                        List<String> deniedList = Permission.transformText(activity, permissions);
                        String diniedPermission = "";
                        for (String item : deniedList) {
                            diniedPermission += item + "、";
                        }
                        if (!TextUtils.isEmpty(diniedPermission)) {
                            ToastUtil.showToast(activity.getString(R.string.permission_need,
                                    diniedPermission.substring(0, diniedPermission.length() - 1)));
                        }
                    }
                }
            }).start();
        }
    }


    /**
     * bookIds and bookNames are comma-joined in the same order. Only the names are cached, one
     * entry per name, and only after the server accepts the add.
     */
    public void addBookToLibrary(String bookIds, final String bookNames) {
        // The cache is filled from the comma-separated book names
        CartoonManager.getInstance(activity).addBook(bookIds, new TaskCallback() {
            @Override
            public void taskOk(String taskId, Object result) {
                for (String bookName : bookNames.split(",")) {
                    SystemManager.getInstance().addMyBookToCache(bookName);
                }

            }

            @Override
            public void taskFail(String taskId, int retCode, Object outParams) {

            }
        });
    }

}
