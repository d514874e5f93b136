/*
 * Shows a reading screen with a cartoon animation and three buttons. Two buttons open
 * WebViewActivity on URLs that onViewCreated builds from the engine's selected app, key and app
 * id. The third checks camera and storage permissions, asking for them when needed, then passes a
 * shared ReadBookOption with per-app camera settings to ReadBookInterface and starts
 * ReadBookActivity. The animation singleton plays when the view is created, restarts on later
 * resumes, and stops on pause and before each button starts another activity.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.read;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.WebViewActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.animation.CartoonAnimator;
import com.fenvonor.robot.phone.ui.util.PermissionUtil;
import com.fenvonor.robot.phone.ui.util.ToastUtil;
import com.lannezo.robot.sdk.ReadBookInterface;
import com.lannezo.robot.sdk.ReadBookOption;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class FragmentRead extends Fragment {
    private final String TAG = FragmentRead.class.getSimpleName();
    /**
     * Cleared after the first onResume, so the welcome animation started in onViewCreated is not
     * replaced by the idle loop straight away.
     */
    private boolean firstResume = true;

    /**
     * Filled by ButterKnife.bind in onCreateView and released by unbind in onDestroyView.
     */
    @Bind(R.id.tv_experience_value)
    TextView mTvExperienceValue;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View s = inflater.inflate(R.layout.fragmnet_read, container, false);

        // Binding also wires the @OnClick handlers below, so the buttons respond only after this
        // call.
        ButterKnife.bind(this, s);
        return s;
    }

    /**
     * Both URLs stay null if onViewCreated returns early, and the web view is then started with a
     * null "url" extra.
     */
    String bookShelfUrl = null;
    String pictureBookUrl = null;
    TextView btnRead, btnBookShelf;
    TextView btnPictureBook;

    /**
     * Checked before reading starts. The request in toRead asks for the same three permissions in
     * a different order.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    private GifImageView gifView;
    ConstraintLayout layoutRoot;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnRead = view.findViewById(R.id.btn_start_read);
        btnBookShelf = view.findViewById(R.id.btn_book_shelf);
        btnPictureBook = view.findViewById(R.id.btn_picture_book);
        gifView = view.findViewById(R.id.iv_idle_animator);
        layoutRoot = view.findViewById(R.id.layout_root);

        // 空闲动画
        CartoonAnimator.getInstance().playWelcome(getActivity(), gifView);

        String sn;
        // The match is case-insensitive here, while toRead compares case-sensitively. A value such
        // as "READBOOK" therefore builds the URLs, but toRead sets no reading options for it.
        if (ServiceLocator.getEngine().getSelectApp().equalsIgnoreCase("readbook")) {
            sn = ServiceLocator.getEngine().getReadBookKey().trim();
        } else if (ServiceLocator.getEngine().getSelectApp().equalsIgnoreCase("readZiMu")) {
            sn = ServiceLocator.getEngine().getReadZiMuKey().trim();
        } else {
            // Any other selected app leaves both URLs unset.
            return;
        }
        // The key is trimmed before it is put into the query string, so surrounding whitespace
        // never reaches it.
        bookShelfUrl = "https://m.lannezo.com/sdk/bookshelf.html?channel=BANDUBAO_OPEN_H5&sn=" + sn + "&appid=" + ServiceLocator.getEngine().getAppId();
        pictureBookUrl = "https://m.lannezo.com/sdk/bookSeek.html?channel=BANDUBAO_OPEN_H5&sn=" + sn + "&appid=" + ServiceLocator.getEngine().getAppId();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume directly follows onViewCreated, where the welcome animation is already
        // playing. Later resumes follow an onPause that stopped it.
        if (!firstResume){
            // 空闲动画
            CartoonAnimator.getInstance().startIdleLoop(getActivity(), gifView);
        }
        firstResume = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the animation whenever the fragment leaves the foreground, including when a button
        // opens another activity.
        CartoonAnimator.getInstance().stop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Created on first use and then reused, so each tap overwrites the same object's settings
     * before it is handed to ReadBookInterface.
     */
    ReadBookOption readBookOption;

    @OnClick(R.id.btn_book_shelf)
    public void toBookShelf() {
        // Stops the animation before leaving. onResume restarts the idle loop on return.
        CartoonAnimator.getInstance().stop();
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url", bookShelfUrl);
        startActivity(intent);
    }

    @OnClick(R.id.btn_start_read)
    public void toRead() {
        CartoonAnimator.getInstance().stop();
        // An empty list means all three permissions are already held, so reading starts at once
        // without a prompt.
        List<String> deniedList = PermissionUtil.getDeniedPermissions(getActivity(), permissions);
        if (deniedList.size() == 0){
            if (TextUtils.equals(ServiceLocator.getEngine().getSelectApp(), "readbook")) {
                if (null == readBookOption){
                    readBookOption = new ReadBookOption();
                }
                // The settings string is passed to the SDK exactly as written. The "readZiMu"
                // branch uses a different string with the same layout.
                readBookOption.setCameraParams("{\"amat\": \"\", \"distort\": \"\", \"homomat\": \"0.3785063158537049,-0.21609576117866294,99.68082580944686,0.005659638584798569,0.2643227383415455,33.73390792292207,-1.987116710838947e-06,-0.001036779220110995,1.0670629750589424\", \"expandratio\": \"0.0,-0.1,-0.38,-0.05\", \"size\": \"600,800\"}");
                // The two apps differ here: "readbook" uses camera type 1 and flip flag 0, while
                // "readZiMu" uses 0 and 1.
                readBookOption.setCameraType(1);
                readBookOption.setFlipflag(0);
                // The option is set before ReadBookActivity is started. For any other selected app
                // this step is skipped, and the activity starts with whatever option was set
                // before.
                ReadBookInterface.setReadBookOption(readBookOption);
            } else if (TextUtils.equals(ServiceLocator.getEngine().getSelectApp(), "readZiMu")) {
                if (null == readBookOption){
                    readBookOption = new ReadBookOption();
                }
                readBookOption.setCameraParams("{\"amat\": \"\", \"distort\": \"\", \"homomat\": \"0.658753328998606,-0.12000014599255449,-0.8886833516697834,0.0013599717710573766,0.5737089459064055,60.0895647481404,4.750992134659904e-06,-0.00045104820504624193,0.990457611566032\", \"expandratio\": \"0.0,-0.1,-0.38,-0.05\", \"size\": \"600,800\"}");
                readBookOption.setCameraType(0);
                readBookOption.setFlipflag(1);
                ReadBookInterface.setReadBookOption(readBookOption);
            }

            // Runs whether or not either branch matched.
            Intent intent = new Intent(getActivity(), ReadBookActivity.class);
            startActivity(intent);
        } else {
            // Request the missing permissions; start reading once granted, otherwise tell the user which are denied
            AndPermission
                    .with(getActivity()).runtime()
                    .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .onGranted(new Action<List<String>>() {
                        // Repeats the configure-and-launch steps of the granted path above, after
                        // the user grants the request.
                        @Override
                        public void onAction(List<String> data) {
                            if (TextUtils.equals(ServiceLocator.getEngine().getSelectApp(), "readbook")) {
                                if (null == readBookOption){
                                    readBookOption = new ReadBookOption();
                                }
                                readBookOption.setCameraParams("{\"amat\": \"\", \"distort\": \"\", \"homomat\": \"0.3785063158537049,-0.21609576117866294,99.68082580944686,0.005659638584798569,0.2643227383415455,33.73390792292207,-1.987116710838947e-06,-0.001036779220110995,1.0670629750589424\", \"expandratio\": \"0.0,-0.1,-0.38,-0.05\", \"size\": \"600,800\"}");
                                readBookOption.setCameraType(1);
                                readBookOption.setFlipflag(0);
                                ReadBookInterface.setReadBookOption(readBookOption);
                            } else if (TextUtils.equals(ServiceLocator.getEngine().getSelectApp(), "readZiMu")) {
                                if (null == readBookOption){
                                    readBookOption = new ReadBookOption();
                                }
                                readBookOption.setCameraParams("{\"amat\": \"\", \"distort\": \"\", \"homomat\": \"0.658753328998606,-0.12000014599255449,-0.8886833516697834,0.0013599717710573766,0.5737089459064055,60.0895647481404,4.750992134659904e-06,-0.00045104820504624193,0.990457611566032\", \"expandratio\": \"0.0,-0.1,-0.38,-0.05\", \"size\": \"600,800\"}");
                                readBookOption.setCameraType(0);
                                readBookOption.setFlipflag(1);
                                ReadBookInterface.setReadBookOption(readBookOption);
                            }

                            Intent intent = new Intent(getActivity(), ReadBookActivity.class);
                            startActivity(intent);
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // A toast appears only when some permission is permanently denied. A
                            // plain denial silently leaves the user on this screen.
                            if (AndPermission.hasAlwaysDeniedPermission(getActivity(), data)) {
                                List<String> permissionNames = Permission.transformText(getActivity(), data);
                                // Names are joined with "、" and the trailing one is cut off. For
                                // example, "Camera" and "Storage" become "Camera、Storage、", then
                                // "Camera、Storage".
                                String names = "";
                                for (String permission : permissionNames) {
                                    names += permission + "、";
                                }
                                // An empty list leaves names empty, and this check keeps substring
                                // from being called with -1.
                                if (!TextUtils.isEmpty(names)) {
                                    ToastUtil.showToast(getString(R.string.dialog_msg_no_permission, names.substring(0, names.length() - 1)));
                                }
                            }
                        }
                    }).start();
        }
    }

    @OnClick(R.id.btn_picture_book)
    public void toPictureBook() {
        // Same flow as toBookShelf, using the picture-book URL.
        CartoonAnimator.getInstance().stop();
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url", pictureBookUrl);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views, so mTvExperienceValue must not be used after this.
        ButterKnife.unbind(this);
    }
}
