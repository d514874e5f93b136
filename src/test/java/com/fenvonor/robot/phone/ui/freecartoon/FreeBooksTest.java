package com.fenvonor.robot.phone.ui.freecartoon;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenvonor.robot.app.appbean.cartoon.AddressResult;
import com.fenvonor.robot.app.appbean.cartoon.ApplyCartoonAction;
import com.fenvonor.robot.app.appbean.cartoon.InvitecodeInfoResult;
import com.fenvonor.robot.app.appbean.cartoon.InvitecodeResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.app.biz.UserManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.ui.Screens;
import com.fenvonor.robot.phone.ui.Session;
import com.fenvonor.robot.phone.ui.account.Flow;
import com.fenvonor.robot.phone.util.IntentExtras;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.fenvonor.robot.phone.ui.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

/**
 * The invite card with the parent's code, my rewards, a free book applied for to the
 * saved address, an address added from the address list, the application history.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeBooksTest {

    @Before
    public void family() {
        Flow.startApp();
        Flow.signUpFamily("pw123456");
    }

    @Test
    public void inviteCardShowsTheParentsCode() {
        final ShareInviteActivity card = Robolectric.buildActivity(ShareInviteActivity.class).setup().get();
        Flow.idleUntil(new Flow.Condition() {
            public boolean done() {
                return card.invitCode.getText().length() > 0;
            }
        });
        Session.Answer answer = new Session.Answer();
        CartoonManager.getInstance().getInviteCode(answer);
        assertEquals(((InvitecodeResult) answer.await().result).code,
                card.invitCode.getText().toString());
    }

    @Test
    public void bookIsAppliedForToTheSavedAddress() {
        AddressResult.Addresss address = new AddressResult.Addresss();
        address.receiver = "王芳";
        address.mobile = "13800000000";
        address.province = "浙江省";
        address.city = "杭州市";
        address.area = "西湖区";
        address.detail = "文三路100号";
        Session.Answer added = new Session.Answer();
        UserManager.getInstance().addUserAdress(address, added);
        assertTrue(added.await().isSuccess());
        Session.Answer info = new Session.Answer();
        CartoonManager.getInstance().getInviteInfo(info);
        InvitecodeInfoResult reward = (InvitecodeInfoResult) info.await().result;
        assertFalse(reward.booklist.isEmpty());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmAdressActivity.class);
        IntentExtras.putBookList(intent, reward.booklist.get(0));
        IntentExtras.putIntExtra(intent, 0);
        final ConfirmAdressActivity confirm = Robolectric.buildActivity(ConfirmAdressActivity.class, intent).setup().get();
        Flow.idleUntil(new Flow.Condition() {
            public boolean done() {
                return confirm.addresses != null;
            }
        });
        tap(confirm.findViewById(R.id.submitBtn));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_upgrad_confirm));
        Flow.idleUntil(new Flow.Condition() {
            public boolean done() {
                return confirm.isFinishing();
            }
        });
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
    }

    @Test
    public void rewardsFromTheInviteCardShowTheCountsAndNoBookYet() {
        ShareInviteActivity card = Robolectric.buildActivity(ShareInviteActivity.class).setup().get();
        tap(card.findViewById(R.id.obtain));
        final MyRewardActivity rewards = Robolectric.buildActivity(MyRewardActivity.class, Flow.awaitStarted(card)).setup().get();
        Flow.idleUntil(new Flow.Condition() {
            public boolean done() {
                return rewards.noReward.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("0", rewards.invitesucc.getText().toString());
        assertEquals("您还没有可以领取的绘本，快去推荐给好友赢取资格吧", rewards.noReward.getText().toString());
    }

    @Test
    public void anAddressAddedFromTheListIsSavedAndListedThenDeleted() {
        final ConfirmAdressActivity confirm = Robolectric.buildActivity(ConfirmAdressActivity.class).setup().get();
        Flow.idleUntil(new Flow.Condition() {
            public boolean done() {
                return confirm.addresses != null;
            }
        });
        // No address yet: the screen asks for one and sends no application.
        tap(confirm.findViewById(R.id.submitBtn));
        assertEquals("还没有收货地址呢,快去添加一个吧", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tap(Screens.firstRow(confirm.list, AddressViewHolder.class).addLayout);
        ShadowActivity.IntentForResult add = shadowOf(confirm).getNextStartedActivityForResult();
        final EditUserAddressActivity edit = Robolectric.buildActivity(EditUserAddressActivity.class, add.intent).setup().get();
        edit.buyer_name.setText("王芳");
        edit.buyer_tel.setText("13800000000");
        edit.locationInfo.setText("文三路100号");
        tap(edit.tv_location);
        edit.provinceWheel.setCurrentItem(3);
        tap(edit.window.getContentView().findViewById(R.id.confirm));
        assertEquals("山西省 太原市 小店区", edit.tv_location.getText().toString());
        tap(edit.findViewById(R.id.btn_save));
        Flow.idleUntil(new Flow.Condition() {
            public boolean done() {
                return edit.isFinishing();
            }
        });
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        shadowOf(confirm).receiveResult(add.intent, shadowOf(edit).getResultCode(), null);
        Flow.idleUntil(new Flow.Condition() {
            public boolean done() {
                return confirm.addresses.size() == 2;
            }
        });
        AddressResult.Addresss saved = confirm.addresses.get(0);
        assertEquals(edit.tv_location.getText().toString(), saved.province + " " + saved.city + " " + saved.area);
        assertFalse(saved.area.isEmpty());
        // Its editor keeps what is typed across a pause.
        tap(Screens.firstRow(confirm.list, AddressViewHolder.class).defaultIcon);
        ActivityController<EditUserAddressActivity> change = Robolectric.buildActivity(EditUserAddressActivity.class,
                shadowOf(confirm).getNextStartedActivityForResult().intent).setup();
        assertEquals("王芳", change.get().buyer_name.getText().toString());
        change.get().buyer_name.setText("李明");
        change.pause().stop().restart().start().resume();
        assertEquals("李明", change.get().buyer_name.getText().toString());
        change.pause().stop().destroy();

        tap(Screens.firstRow(confirm.list, AddressViewHolder.class).deleteView);
        Flow.idleUntil(new Flow.Condition() {
            public boolean done() {
                return "删除成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        Session.Answer left = new Session.Answer();
        CartoonManager.getInstance().getUserAddress((TaskCallback) left);
        assertTrue(((AddressResult) left.await().result).addresss.isEmpty());
    }

    @Test
    public void applicationHistoryListsTheBookAppliedFor() {
        Session.Answer applied = new Session.Answer();
        CartoonManager.getInstance().applybooks("王芳", "13800000000", "浙江省", "杭州市", "西湖区", "文三路100号",
                Collections.singletonList(new ApplyCartoonAction.ApplyCartoon("月亮晚安", 3, 1, 0)), applied);
        assertTrue(applied.await().isSuccess());
        FreeCartoonActivity free = Robolectric.buildActivity(FreeCartoonActivity.class).setup().get();
        tap(free.findViewById(R.id.applyHistory));
        FreeCartoonHistoryActivity history = Robolectric.buildActivity(FreeCartoonHistoryActivity.class, Flow.awaitStarted(free)).setup().get();
        assertEquals(View.VISIBLE, history.list.getVisibility());
        assertTrue(Screens.firstRow(history.list, FreeCartoonHistoryViewHolder.class).nameText.getText().toString().startsWith("月亮晚安"));
    }
}
