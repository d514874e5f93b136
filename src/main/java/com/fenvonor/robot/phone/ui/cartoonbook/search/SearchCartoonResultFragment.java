/*
 * Runs a picture-book search and shows its outcome. search records the query in SearchHistory,
 * opens a loading dialog and asks CartoonManager for books by sub-tag or by name, depending on
 * searchType. Both callbacks end in showResults or showNoResult. These restyle the result banner,
 * close the loading dialog and hand the list, or null, to the child BaseItemListFragment. An empty
 * result also offers a dialog that leads to the DIY page after a storage-permission check. The
 * banner field turning null after onDestroyView is how late replies notice the view is gone.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult;
import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult.Recommend;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.ui.cartoonbook.BaseItemListFragment;
import com.fenvonor.robot.phone.ui.cartoonbook.diycartoon.DIYCartoonActivity;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.dialog.ConfirmCallback;
import com.fenvonor.robot.phone.ui.util.PermissionUtil;
import com.fenvonor.robot.phone.ui.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchCartoonResultFragment extends Fragment {

    @Bind(R.id.iv_search_cartoon_result)
    TextView ivSearchCartoonResult;
    /**
     * Set by newInstance and replaced by every search call, so onResume repeats whatever search
     * ran last.
     */
    private String query;
    private String searchType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_cartoon_result, container, false);
        ButterKnife.bind(this,view);
        // Starts in the "has results" style; showNoResult and showResults switch between this
        // drawable and the three-line empty style.
        ivSearchCartoonResult.setBackground(getResources().getDrawable( R.drawable.s_guide_bg_detail2));
        return view;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("SearchCartoonResultFragment","onResume: "+query);
        // A null query means the fragment was built without newInstance, so resuming starts no
        // search.
        if (null != query ) {
            // Each resume reruns the search and adds the query to history again; addHistory
            // removes the old copy first, so the entry moves to the newest slot rather than
            // doubling.
            search(query,searchType);
        }

        // The host must be a SearchCartoonActivity, or this cast throws ClassCastException.
        SearchCartoonActivity activity = ((SearchCartoonActivity) getActivity());
        activity.setClearVisible(true);
    }

    /**
     * Fields are set directly; the search itself waits for onResume, when the view and banner are
     * bound.
     */
    public static SearchCartoonResultFragment newInstance(String query, String searchType) {
        SearchCartoonResultFragment f = new SearchCartoonResultFragment();
        f.query = query;
        f.searchType = searchType;
        return f;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls ivSearchCartoonResult, which showNoResult and showResults check before touching
        // the view.
        ButterKnife.unbind(this);
    }


    /**
     * searchType must be one of the SearchType values ("tag" or "name"); a null one makes the
     * string switch throw NullPointerException, and any other value starts no query.
     */
    public void search(String condition, String searchType) {
        query = condition;
        this.searchType = searchType;
        SearchHistory.getInstance().addHistory(condition);

        // Opened before the query so each result path can close it: handleResult after showing
        // results, showNoResult on failure or empty results.
        DialogHelper.getDialogFactory().showLoading(getContext());
        switch (searchType) {
            case "tag":
                searchBySubTag(condition);
                break;

            case "name":
                searchByName(condition);
                break;
            default:
                break;
        }
    }

    private void searchBySubTag(String condition) {
        CartoonManager.getInstance().queryBookBySubTag(condition, new TaskCallback() {
            @Override
            public void taskOk(String taskId, Object result) {
                // The result is cast unchecked; handleResult assumes CartoonManager delivers a
                // Response wrapping a BookRecommendResult.
                handleResult(taskId, (Response<BookRecommendResult>) result);
            }

            @Override
            public void taskFail(String taskId, int state, Object result) {
                fragment.showNoResult();
            }

            public void handleResult(String taskId, Response<BookRecommendResult> result) {
                // A failed response, a missing body or an empty booklist all take the no-result
                // path, so an empty list never reaches showResults.
                if (!result.isSuccess() || result.result == null || result.result.booklist.size() <= 0) {
                    fragment.showNoResult();
                    return;
                }

                List<Recommend> data = new ArrayList<>();
                for (Recommend item : result.result.booklist) {
                    data.add(item);
                }
               // showResults runs before the dialog is closed; if the view is already gone it
               // returns early, and the dialog is still dismissed on the next line.
               fragment.showResults(data);
                DialogHelper.getDialogFactory().dismissLoading();
            }
            // Initialised with the enclosing fragment so the callback methods can call its
            // package-level and private methods through one name.
            private final SearchCartoonResultFragment fragment = SearchCartoonResultFragment.this;
        });
    }

    private void searchByName(String condition) {
        // Same flow as the sub-tag search, but the manager is obtained with the context, and 0 and
        // Integer.MAX_VALUE are passed along with the name.
        CartoonManager.getInstance(getContext()).queryBookByName(condition, 0, Integer.MAX_VALUE, new TaskCallback() {
            @Override
            public void taskOk(String taskId, Object result) {
                handleResult(taskId, (Response<BookRecommendResult>) result);
            }

            @Override
            public void taskFail(String taskId, int state, Object result) {
                fragment.showNoResult();
                return;
            }



            public void handleResult(String taskId, Response<BookRecommendResult> result) {
                if (!result.isSuccess() || result.result == null || result.result.booklist.size() <= 0) {
                    fragment.showNoResult();
                    return;
                }

                List<Recommend> data = new ArrayList<>();
                for (Recommend item : result.result.booklist) {
                    data.add(item);
                }
                fragment.showResults(data);
                DialogHelper.getDialogFactory().dismissLoading();
            }
            private final SearchCartoonResultFragment fragment = SearchCartoonResultFragment.this;
        });
    }

    /**
     * Closes the loading dialog on every path, so a failed query never leaves it open.
     */
    final void showNoResult() {
        // A reply that comes after the user has left the results only closes the loading dialog.
        if (ivSearchCartoonResult == null) {
            DialogHelper.getDialogFactory().dismissLoading();
            return;
        }
        com.fenvonor.robot.phone.core.util.ToastUtil.showToast("未查询到结果");
        ivSearchCartoonResult.setBackground(getResources().getDrawable(R.drawable.s_guide_bg_detail));
        ivSearchCartoonResult.setLines(3);
        DialogHelper.getDialogFactory().dismissLoading();
        // Hands off to the null branch of showResults, which shows the DIY offer and clears the
        // item list.
        showResults(null);
    }

    /**
     * A non-null list switches the banner to the two-line style; null switches it to the
     * three-line style and opens the DIY confirm dialog. Either way the list is forwarded to the
     * child list fragment.
     */
    private void showResults(List<Recommend> data) {
        if (ivSearchCartoonResult == null) {
            return;
        }
        if (data != null) {
            ivSearchCartoonResult.setBackground(getResources().getDrawable(R.drawable.s_guide_bg_detail2));
            ivSearchCartoonResult.setLines(2);
        } else {
            ivSearchCartoonResult.setBackground(getResources().getDrawable(R.drawable.s_guide_bg_detail));
            ivSearchCartoonResult.setLines(3);
            // Title "提示", confirm "去制作", cancel "不了,谢谢"; the message inserts the engine's display
            // name via %s.
            DialogHelper.getDialogFactory().showConfirm(getActivity(),
                    "提示", "去制作", "不了,谢谢", String.format("您可以到书架中，自己制作这个绘本，让%s来读", ServiceLocator.getEngine().getDisplayName()),
                    new ConfirmCallback() {
                        @Override
                        public void onConfirm(boolean neverRemind) {
                            // With no storage permission denied, the DIY page opens at once with
                            // code "-1"; otherwise AndPermission asks first and opens the same
                            // page only from onGranted.
                            if (PermissionUtil.getDeniedPermissions(getActivity(), com.yanzhenjie.permission.runtime.Permission.Group.STORAGE).size() == 0) {
                                DIYCartoonActivity.startWithCode(getActivity(), "-1");
                            } else {
                                // Ask for the missing permissions before opening the DIY page
                                com.yanzhenjie.permission.AndPermission.with(getActivity())
                                        .runtime()
                                        .permission(com.yanzhenjie.permission.runtime.Permission.Group.STORAGE)
                                        .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> permissions) {
                                                DIYCartoonActivity.startWithCode(getActivity(), "-1");
                                            }
                                        })
                                        .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> permissions) {
                                                List<String> permissionNames = com.yanzhenjie.permission.runtime.Permission.transformText(getActivity(), permissions);
                                                // Joins the readable permission names with "、" and
                                                // drops the last separator, e.g. ["Storage",
                                                // "Camera"] gives "Storage、Camera、" and then
                                                // "Storage、Camera".
                                                String denied = "";
                                                for (String permission : permissionNames) {
                                                    denied += permission + "、";
                                                }
                                                // If no names came back the string stays empty and
                                                // no toast is shown.
                                                if (!TextUtils.isEmpty(denied)) {
                                                    ToastHelper.showToast(getString(R.string.record, denied.substring(0, denied.length() - 1)));
                                                }
                                            }
                                        })
                                        .start();
                            }
                        }

                        @Override
                        public void onCancel(boolean neverRemind) {

                        }
                    }, true);
        }
        // Runs for both branches, so a null list is also passed to the list fragment, with true as
        // the second argument.
        getItemListFragment().showRecommendList(data, true);
    }

    /**
     * The child with id fr_search_result must be a BaseItemListFragment in the inflated layout; if
     * none is found this returns null and showResults throws NullPointerException.
     */
    private BaseItemListFragment getItemListFragment() {
        return ((BaseItemListFragment) getChildFragmentManager().findFragmentById(R.id.fr_search_result));
    }
}
