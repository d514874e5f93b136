/*
 * Runs a card-reading session through the ReadBookInterface SDK while a camera fragment previews
 * the card. onCreate keeps the screen on, lays out the views and registers download, status and
 * error callbacks, then starts reading the book named by the bookname extra. The callbacks update
 * a progress ring and show the book cover. On errors or status 30008 they end the session through
 * closeReader, except that an unauthorized error re-registers the selected app and retries. Panel
 * sizes and margins are recomputed for portrait or landscape at startup and on configuration
 * changes, and closeReader detaches the callbacks before finishing.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.read;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.ui.account.loading.ChooseFunctionActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.read.view.PercentageRing;
import com.fenvonor.robot.app.util.StatusBarUtils;
import com.fenvonor.robot.phone.ui.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.lannezo.robot.sdk.ReadBookCode;
import com.lannezo.robot.sdk.ReadBookInterface;
import com.lannezo.robot.sdk.interfac.DownLoadProgressCallBack;
import com.lannezo.robot.sdk.interfac.ReadBookErrCallBack;
import com.lannezo.robot.sdk.interfac.ReadBookStatuCallBack;
import com.lannezo.robot.sdk.interfac.RestigerInterfaceCallBack;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.ImageFengmianInfo;
import com.lannezo.robot.sdk.phone.ui.capture.CameraFragment;

import java.util.List;

public class ReadCardActivity extends BaseCardActivity implements View.OnClickListener {
    RelativeLayout cameraContainer;
    RelativeLayout cameraPanel;
    RelativeLayout previewPanel;
    ImageView coverImage;
    ImageView replayButton;
    View infoPanel;
    TextView exitButton;
    String bookName;
    /**
     * closeReader passes this to setResult, so the caller sees 100002 as the result code whenever
     * this screen closes through it.
     */
    public static int resultCode = 100002;
    ImageView toggleButton;
    PercentageRing progressRing;
    final String TAG = ReadCardActivity.class.getSimpleName();
    /**
     * Starts true; each tap on toggleButton applies the visibility chosen from the current value,
     * then flips it.
     */
    boolean panelVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setContentView(R.layout.read_card_activity);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.main));
        initViews();

        // Reading only starts when the extra is non-empty; otherwise the screen shows with no
        // session started.
        bookName = this.getIntent().getStringExtra("bookname");
        if (!TextUtils.isEmpty(bookName)) {
            ReadBookInterface.startReadCard(bookName);
        }

    }

    private void initViews() {
        previewPanel = (RelativeLayout) findViewById(R.id.cameraPreview);
        progressRing = (PercentageRing) findViewById(R.id.progressRing);
        // The camera container is taken from the fragment's parent field. If the fragment is not
        // found it stays null, and layoutPanels then changes nothing.
        CameraFragment cf = (CameraFragment) getSupportFragmentManager().findFragmentById(R.id.cameraFragment);
        if (null != cf) {
          cameraContainer = cf.parent;
        }

        cameraPanel = (RelativeLayout) findViewById(R.id.cameraPanel);
        coverImage = (ImageView) findViewById(R.id.coverImage);
        replayButton = (ImageView) findViewById(R.id.replayButton);
        infoPanel = findViewById(R.id.infoPanel);
        exitButton = (TextView) findViewById(R.id.exitButton);
        toggleButton = (ImageView) findViewById(R.id.toggleButton);

        replayButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        toggleButton.setOnClickListener(this);
        // Progress 100 hides the ring. Any other value shows it if it is hidden, so a new download
        // brings the ring back.
        ReadBookInterface.setDownLoadProgressCallBack(new DownLoadProgressCallBack() {

            @Override
            public void downLoadProgress(int progress, String bookName) {
                Log.e(TAG, "bookName==" + bookName + "   progress==" + progress);
                progressRing.setProgress(progress);
                if (progress == 100) {
                    progressRing.setVisibility(View.GONE);
                } else if (progressRing.getVisibility() != View.VISIBLE) {
                    progressRing.setVisibility(View.VISIBLE);
                }
            }
        });
        ReadBookInterface.setReadBookStatus(new ReadBookStatuCallBack() {

            @Override
            public void readBookStuta(int i) {
                Log.e(TAG, "读书状态==" + i);
                // Status 30008 is the only single-argument status that ends the session; the
                // others are only logged.
                if (i == 30008) {
                    ReadCardActivity.this.closeReader();
                }
            }

            @Override
            public void readBookStuta(int i, int page, int allPage, String bookName, String s2) {
                Log.e(TAG, "读书状态" + i + "  页码" + page + "    总页数" + allPage);
                // The five-argument status passes its last string to showCover as the image URL;
                // the page numbers are only logged.
                showCover(bookName, s2);
            }

            @Override
            public void readBookStuta(int i, String bookName, String coverUrl, int bookId) {
                Log.e(TAG, "读书状态" + i + "    书名" + bookName + "  封面url==" + coverUrl + "  书本id=" + bookId);
            }

            @Override
            public void readBookStuta(int i, List<ImageFengmianInfo.FengmianInfo> bookList) {
                Log.e(TAG, "读书状态" + i + "    书名+url==" + bookList.toString());
            }
        });
        ReadBookInterface.setErrCallBack(new ReadBookErrCallBack() {
            @Override
             public void readBookErr(int i, String errMessage) {
                Log.e(TAG, "错误码==" + i + "  错误信息==" + errMessage);
                ToastUtil.showToast(errMessage + i);
                ReadCardActivity.this.closeReader();

            }

            @Override
            public void readBookErr(int i) {
                Log.e(TAG, "错误码==" + i);
                ToastUtil.showToast("读卡片错误" + i);
                // Only UN_AUTHORIZED tries to recover: the key for the selected app is registered
                // again, and on success reading restarts with the same bookName; on failure the
                // message is shown and the reader closes. If the selected app matches neither
                // name, nothing more happens and the screen stays open.
                if (i == ReadBookCode.UN_AUTHORIZED) {

                    if (ServiceLocator.getEngine().getSelectApp().equalsIgnoreCase("readbook")) {
                        ChooseFunctionActivity.register("readbook", ServiceLocator.getEngine().getReadBookKey(), new RestigerInterfaceCallBack() {

                            @Override
                            public void succes(String s) {
                                if (!TextUtils.isEmpty(bookName)) {
                                    ReadBookInterface.startReadCard(bookName);
                                }
                            }

                            @Override
                            public void fail(int i, Object o) {
                                ToastUtil.showToast(o.toString() + i);
                                ReadCardActivity.this.closeReader();
                            }
                        });
                    } else if (ServiceLocator.getEngine().getSelectApp().equalsIgnoreCase("readZiMu")) {
                        ChooseFunctionActivity.register("readZiMu", ServiceLocator.getEngine().getReadZiMuKey(), new RestigerInterfaceCallBack() {

                            @Override
                            public void succes(String s) {
                                if (!TextUtils.isEmpty(bookName)) {
                                    ReadBookInterface.startReadCard(bookName);
                                }
                            }

                            @Override
                            public void fail(int i, Object o) {
                                ToastUtil.showToast(o.toString() + i);
                                ReadCardActivity.this.closeReader();
                            }
                        });
                    }
                } else {
                    ReadCardActivity.this.closeReader();
                }
            }
        });
        // Applies the current orientation once at startup; later changes arrive through
        // onConfigurationChanged.
        applyOrientation(getResources().getConfiguration());
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyOrientation(newConfig);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exitButton:
                closeReader();
                break;
            case R.id.replayButton:
                ReadBookInterface.rePlayCurPage();
                break;
            case R.id.toggleButton:
                // When panelVisible is false the info panel is hidden and the open icon is shown;
                // when it is true the panel is shown with the close icon. The flag is flipped
                // afterwards, so from the initial true the first tap shows the panel.
                if (!panelVisible) {
                    infoPanel.setVisibility(View.GONE);
                    toggleButton.setImageResource(R.mipmap.openn);
                } else {
                    infoPanel.setVisibility(View.VISIBLE);
                    toggleButton.setImageResource(R.mipmap.close);
                }
                panelVisible = !panelVisible;
                break;
        }
    }

    /**
     * Portrait anchors the camera container to the bottom right, and landscape anchors it only to
     * the right with a top margin; the container is always 150 by 200 dp. The same LayoutParams
     * object is then set on the camera panel and the info panel, so all three share size, rules
     * and margins.
     */
    void layoutPanels(int orientation, int bottomMagin, int rightMargin, int topMargin) {
        if (null != cameraContainer) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) cameraContainer.getLayoutParams();
            rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else {
                rlp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }

            rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            rlp.bottomMargin = IntentExtras.dpToPx(this, bottomMagin);
            rlp.rightMargin = IntentExtras.dpToPx(this, rightMargin);
            rlp.topMargin = IntentExtras.dpToPx(this, topMargin);
            rlp.width = IntentExtras.dpToPx(this, 150);
            rlp.height = IntentExtras.dpToPx(this, 200);
            cameraContainer.setLayoutParams(rlp);
            cameraPanel.setLayoutParams(rlp);
            infoPanel.setLayoutParams(rlp);
            RelativeLayout.LayoutParams rlp2 = (RelativeLayout.LayoutParams) toggleButton.getLayoutParams();
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // In portrait the toggle sits three quarters of the panel height minus 15 dp above
                // the bottom. With the panel at 600 px and 15 dp at 45 px, that is 600 - 150 - 45
                // = 405 px.
                rlp2.bottomMargin = rlp.height - rlp.height / 4 - IntentExtras.dpToPx(this, 15);
                rlp2.rightMargin = IntentExtras.dpToPx(this, 0);
                rlp2.topMargin = IntentExtras.dpToPx(this, 0);
                rlp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else {
                // Landscape drops the bottom rule set in portrait, so a rotation does not leave
                // the toggle pinned to the bottom. It then sits 65 dp from the top and 30 dp from
                // the right.
                rlp2.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rlp2.topMargin = IntentExtras.dpToPx(this, 65);
                rlp2.rightMargin = IntentExtras.dpToPx(this, 30);
                rlp2.bottomMargin = IntentExtras.dpToPx(this, 0);
            }
            rlp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            toggleButton.setLayoutParams(rlp2);
        }
    }

    private void applyOrientation(Configuration newConfig) {
        // Portrait uses 40 dp side margins, a 60 dp cover inset and a container 10 dp from the
        // bottom. Landscape uses 80 dp sides, a 160 dp inset and a container 30 dp from the right
        // and 40 dp from the top. Any other orientation value changes nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setPanelMargins(40, 40);
            layoutCoverAndRing(newConfig.orientation, 60);
            layoutPanels(newConfig.orientation, 10, 0, 0);

        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setPanelMargins(80, 80);
            layoutCoverAndRing(newConfig.orientation, 160);
            layoutPanels(newConfig.orientation, 0, 30, 40);
        }

    }



    /**
     * The cover is a square whose side is the screen width in portrait or the screen height in
     * landscape, less the margin. The ring's top margin is 40 dp plus half the gap between that
     * side and 160 dp: with a 900 px side and 3 px per dp, 120 + (900 - 480) / 2 = 330 px.
     */
    void layoutCoverAndRing(int orientation, int margin) {
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
        int length;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            length = IntentExtras.getScreenWidth(this) - IntentExtras.dpToPx(this, margin);
        } else {
            length = IntentExtras.getScreenHeight(this) - IntentExtras.dpToPx(this, margin);
        }
        rlp.width = length;
        rlp.height = length;
        coverImage.setLayoutParams(rlp);

        RelativeLayout.LayoutParams rlp2 = (RelativeLayout.LayoutParams) progressRing.getLayoutParams();
        rlp2.topMargin = IntentExtras.dpToPx(this, 40) + (length - IntentExtras.dpToPx(this, 160)) / 2;
        progressRing.setLayoutParams(rlp2);
    }

    void setPanelMargins(int leftMargin, int rightMargin) {
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) previewPanel.getLayoutParams();
        rlp.leftMargin = IntentExtras.dpToPx(this, leftMargin);
        rlp.rightMargin = IntentExtras.dpToPx(this, rightMargin);
        previewPanel.setLayoutParams(rlp);
    }

    /**
     * Only cardUrl is used: the cover is made visible, then Glide loads the URL into it.
     */
    public void showCover(String english, String cardUrl) {
        if (null != coverImage) {
            coverImage.setVisibility(View.VISIBLE);
            Glide.with(this).load(cardUrl).into(coverImage);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back is handled on key release and always closes the reader; other keys fall to the
        // default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                closeReader();
                break;
            default:
                result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    void closeReader() {
        // The callbacks are cleared before exitRead, so SDK events raised while the session ends
        // no longer reach these listeners.
        ReadBookInterface.setDownLoadProgressCallBack(null);
        ReadBookInterface.setReadBookStatus(null);
        ReadBookInterface.setErrCallBack(null);
        // The result is set before finish so that it reaches the caller.
        setResult(resultCode);
        ReadBookInterface.exitRead();
        finish();
    }
}
