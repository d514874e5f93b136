/*
 * Lets the user pick a relation: the dad or mom preset, or a custom value entered through
 * SecondEditActivity. The "data" extra sets the starting relation and which icon is highlighted.
 * Picking a preset sends it back at once in a "msg" extra. The custom path opens request 10 and
 * passes the returned intent on when its "msg" is non-empty. Both paths finish with
 * RESULT_CANCELED.
 */
package com.fenvonor.robot.phone.ui.mine.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.account.addbaby.SecondEditActivity;
import com.fenvonor.robot.phone.ui.mainpage.main.base.BaseActivity;
import com.fenvonor.robot.phone.ui.util.AppResources;

public class RelationChooseActivity extends BaseActivity {

    @Bind(R.id.iv_dad)
    ImageView ivRelationDad;
    @Bind(R.id.iv_mom)
    ImageView ivRelationMom;
    @Bind(R.id.tv_custom)
    TextView tvGotoCustom;
    private String relation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_relation);
        ButterKnife.bind(this);
        relation = getIntent().getStringExtra("data");
        initView();
    }

    private void initView() {
        showTitle(AppResources.getString(R.string.choose_role), -1);
        setActionIcon(0,false);
        setTitleBarBackground(R.mipmap.bg_gradient);
        // TextUtils.equals also accepts null. A missing or custom relation maps to 2, which leaves
        // both icons unchecked.
        if(TextUtils.equals(relation,"爸爸")){
            updateRelationIcons(0);
        }else if(TextUtils.equals(relation,"妈妈"))
        {
            updateRelationIcons(1);
        }else{
            updateRelationIcons(2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 10 with a non-null intent is handled, and only when the result code is not
        // RESULT_FIRST_USER. An empty "msg" shows a failure toast and keeps this screen open.
        if (resultCode != Activity.RESULT_FIRST_USER) {
            if (requestCode == 10 && data != null) {
                if (TextUtils.isEmpty(data.getStringExtra("msg"))) {
                    ToastUtil.show("设置失败");
                } else {
                    // The returned intent is forwarded unchanged with the same result code that
                    // returnResult uses, so the caller reads "msg" the same way on both paths.
                    setResult(Activity.RESULT_CANCELED, data);
                    finish();
                }
            }
        }
    }

    private void updateRelationIcons(int id) {
        // Each icon is checked only for its own id (0 for dad, 1 for mom), so any other id
        // unchecks both.
        ivRelationDad.setBackgroundResource(id == 0 ? R.mipmap.bg_yay_checked : R.mipmap.bg_yay_uncheck);
        ivRelationMom.setBackgroundResource(id == 1 ? R.mipmap.bg_mommy_checked : R.mipmap.bg_mommy_uncheck);
    }

    @Override
    protected void finishWithResult() {
        super.finishWithResult();
    }

    @OnClick(R.id.tv_custom)
    public void gotoCustom(View view) {
        // Request code 10 here is the one onActivityResult checks for.
        SecondEditActivity.start(this, relation, "edit_relation", 10);
    }

    @OnClick(R.id.iv_dad)
    public void chooseDad(View view) {
        relation = "爸爸";
        updateRelationIcons(0);
        returnResult();
    }

    @OnClick(R.id.iv_mom)
    public void chooseMom(View view) {
        relation = "妈妈";
        updateRelationIcons(1);
        returnResult();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    public void returnResult() {
        Intent it = new Intent();
        it.putExtra("msg", relation);
        // The chosen relation is returned in the "msg" extra under RESULT_CANCELED, the same code
        // the custom path uses.
        setResult(Activity.RESULT_CANCELED, it);
        finish();
    }


}
