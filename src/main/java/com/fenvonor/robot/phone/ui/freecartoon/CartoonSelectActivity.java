package com.fenvonor.robot.phone.ui.freecartoon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvonor.robot.app.appbean.cartoon.InvitecodeInfoResult;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.util.IntentExtras;

/**
 * The books a reward can be claimed for (the booklist of the invitation info). Picking one opens
 * ConfirmAdressActivity for the invitation given as position; a successful claim closes this
 * screen.
 */
public class CartoonSelectActivity extends StatActivity {

    /**
     * The id of the invitation the chosen book is claimed for.
     */
    public int position;
    BookAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartoon_select);
        ((TextView) findViewById(R.id.title)).setText("选择绘本");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        position = IntentExtras.getIntExtra(this);
        RecyclerView list = (RecyclerView) findViewById(R.id.list);
        adapter = new BookAdapter(this, this, list, new LinearLayoutManager(this));
        InvitecodeInfoResult rewardInfo = (InvitecodeInfoResult) IntentExtras.getExtra(this);
        if (rewardInfo != null && rewardInfo.booklist != null) {
            adapter.addPageWithHeaders(rewardInfo.booklist);
            adapter.pauseLoading();
            adapter.setFooterEndSilently();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            finish();
        }
    }

    public static void start(Activity activity, InvitecodeInfoResult rewardInfo, int inviteid) {
        Intent intent = new Intent(activity, CartoonSelectActivity.class);
        IntentExtras.putExtra(intent, rewardInfo);
        IntentExtras.putIntExtra(intent, inviteid);
        activity.startActivity(intent);
    }
}
