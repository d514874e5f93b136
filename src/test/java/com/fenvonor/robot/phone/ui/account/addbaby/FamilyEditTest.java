package com.fenvonor.robot.phone.ui.account.addbaby;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fenvonor.imlib.MsgBean;
import com.fenvonor.robot.app.appbean.account.RelationBean;
import com.fenvonor.robot.app.appbean.info.GetMineInfoResult;
import com.fenvonor.robot.app.appbean.info.bean.BabyInfo;
import com.fenvonor.robot.app.appbean.invitation.GetInvitationResult;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.MainActivity;
import com.fenvonor.robot.phone.ui.RobotMessagesTest;
import com.fenvonor.robot.phone.ui.Screens;
import com.fenvonor.robot.phone.ui.Session;
import com.fenvonor.robot.phone.ui.account.Flow;
import com.fenvonor.robot.phone.ui.account.bind.ChooseCharacterActivity;
import com.fenvonor.robot.phone.ui.mine.second.FamilyGroupActivity;
import com.fenvonor.robot.phone.ui.mine.third.RelationChooseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import backend.Backend;

import static com.fenvonor.robot.phone.ui.Screens.open;
import static com.fenvonor.robot.phone.ui.Screens.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.fenvonor.robot.phone.ui.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

/**
 * The family's profiles and members, each screen opened with
 * the Intent its caller sends, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyEditTest {

    @Before
    public void enableClicks() {
        Screens.enableClicks();
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /** The admin's family (robot, baby) that a second parent joined with its invitation; the parent stays logged in. */
    static String family() {
        String admin = Session.signUp();
        Backend.bindRobot(admin, "SN" + admin);
        Session.Answer code = new Session.Answer();
        ServiceLocator.getAccountManager().getInvitationCode(code);
        String invitation = ((GetInvitationResult) code.await().result).invitecode;
        Flow.signUp("pw654321");
        Session.Answer verify = new Session.Answer();
        ServiceLocator.getAccountManager().verifyInvitationCode(invitation, verify);
        assertTrue(verify.await().isSuccess());
        Session.Answer join = new Session.Answer();
        ServiceLocator.getAccountManager().beMember("爸爸", join);
        assertTrue(join.await().isSuccess());
        return admin;
    }

    static void login(String mobile, String password) {
        Session.Answer login = new Session.Answer();
        ServiceLocator.getAccountManager().login_reg(mobile, "", password, login);
        assertTrue(login.await().isSuccess());
    }

    /** The family's member rows as the server has them now. */
    static List<RelationBean> members() {
        Session.Answer family = new Session.Answer();
        ServiceLocator.getAccountManager().getFamilyInfo(family);
        assertTrue(family.await().isSuccess());
        return ServiceLocator.getEngine().getRelationGroup();
    }

    static RelationBean member(boolean self) {
        for (RelationBean bean : ServiceLocator.getEngine().getRelationGroup()) {
            if (ServiceLocator.getAccountManager().isSelf(bean.userid) == self) return bean;
        }
        throw new AssertionError("no such member");
    }

    static Activity start() {
        return open(new Intent(RuntimeEnvironment.getApplication(), Activity.class), Activity.class);
    }

    /** Hands the editor's result to the screen that started it. */
    static void answer(Activity editor, Activity caller) {
        assertTrue(editor.isFinishing());
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void babyNameAndPhotoEditedFromTheFamilyCircleAreSavedOnTheServer() throws Exception {
        FamilyGroupActivity family = open(Screens.host(), FamilyGroupActivity.class);
        tap(family.findViewById(R.id.iv_baby_icon));
        final EditBabyActivity baby = opened(family, EditBabyActivity.class);
        tap(baby.findViewById(R.id.auniond_baby_name));
        SecondEditActivity name = opened(baby, SecondEditActivity.class);
        Flow.type(name, R.id.et_name, "小麦");
        tap(name.findViewById(R.id.im_title_rightbtn));
        answer(name, baby);
        assertTrue(baby.getNameItem().findViewById(R.id.tv_outer_text).isShown());
        // The baby's editor saves on back: it shows no submit button.
        assertFalse(baby.getSubmitButton().isShown());
        // The photo the picker hands back is uploaded before the profile is saved.
        File photo = File.createTempFile("head", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        baby.onImageSelected(photo.getPath());
        Session.idleUntil(() -> !TextUtils.isEmpty(baby.getImage()));
        baby.onBackPressed();
        Session.idleUntil(baby::isFinishing);

        Session.Answer info = new Session.Answer();
        ServiceLocator.getAccountManager().getAllInfoFromServer(info);
        BabyInfo saved = ((GetMineInfoResult) info.await().result).babyinfo;
        assertEquals("小麦", saved.name);
        assertEquals(baby.getImage(), saved.image);
    }

    @Test
    public void ownRelationChosenOnTheProfileIsSavedOnTheServer() {
        Activity host = Screens.host();
        ShowMemberActivity.open(host, member(true));
        EditSelfActivity self = opened(host, EditSelfActivity.class);
        tap(self.getRelationItem());
        RelationChooseActivity relation = opened(self, RelationChooseActivity.class);
        tap(relation.findViewById(R.id.iv_dad));
        answer(relation, self);
        assertEquals("爸爸", self.getRelationValue());
        assertTrue(self.getRelationItem().findViewById(R.id.tv_outer_text).isShown());
        // The own profile has no birthday.
        assertFalse(self.getBirthdayItem().isShown());
        self.onBackPressed();
        Session.idleUntil(self::isFinishing);

        Session.Answer info = new Session.Answer();
        ServiceLocator.getAccountManager().getAllInfoFromServer(info);
        GetMineInfoResult saved = (GetMineInfoResult) info.await().result;
        assertEquals("爸爸", saved.myinfo.relation);
    }

    @Test
    public void typedRelationIsSavedOnTheServerAndHandedBack() {
        RelationChooseActivity relation = open(Screens.host(), RelationChooseActivity.class);
        tap(relation.findViewById(R.id.tv_custom));
        SecondEditActivity typed = opened(relation, SecondEditActivity.class);
        Flow.type(typed, R.id.et_name, "外婆");
        tap(typed.findViewById(R.id.im_title_rightbtn));
        Session.idleUntil(typed::isFinishing);
        answer(typed, relation);
        assertTrue(relation.isFinishing());
        assertEquals("外婆", shadowOf(relation).getResultIntent().getStringExtra("msg"));
        members();
        assertEquals("外婆", member(true).relation);
    }

    @Test
    public void adminRemovesAMember() {
        login(family(), "pw123456");
        Activity host = start();
        ShowMemberActivity.open(host, member(false));
        ShowMemberActivity shown = opened(host, ShowMemberActivity.class);
        // The member's relation and phone number show.
        assertTrue(shown.getRelationItem().findViewById(R.id.tv_outer_text).isShown());
        assertTrue(shown.getRemarkItem().findViewById(R.id.tv_outer_text).isShown());
        assertFalse(shown.getNameItem().isShown());
        assertFalse(shown.getTransferItem().isShown());
        tap(shown.getSubmitButton());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_positive));
        Session.idleUntil(shown::isFinishing);
        assertEquals(1, members().size());
    }

    @Test
    public void adminHandsTheAdminRoleToAnotherMember() {
        login(family(), "pw123456");
        Activity host = start();
        Screens.imLogin();
        ShowMemberActivity.open(host, member(true));
        EditSelfActivity self = opened(host, EditSelfActivity.class);
        assertEquals(View.VISIBLE, self.getTransferItem().getVisibility());
        tap(self.getTransferItem());
        final TransferOwnerActivity transfer = opened(self, TransferOwnerActivity.class);
        Screens.layout(transfer.rv);
        tap(transfer.rv.getChildAt(0));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_positive));
        Session.idleUntil(() -> {
            Intent next = shadowOf(transfer).peekNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals(1, ServiceLocator.getEngine().getRole());
        assertEquals(MsgBean.Type.TransferOwner, Screens.lastToGroup().getType());
        for (RelationBean bean : members()) {
            assertEquals(bean.relation, ServiceLocator.getAccountManager().isSelf(bean.userid) ? 1 : 0, (int) bean.role);
        }
        // Handed back: the message naming this user's phone makes them admin again, in the same family.
        String group = ServiceLocator.getEngine().getGroupId();
        RobotMessagesTest.robotSays(4, String.format("外婆（%s）成为了家庭圈的管理员", ServiceLocator.getEngine().getUserPhone()));
        Session.idleUntil(() -> ServiceLocator.getEngine().getRole() == 0);
        assertEquals(group, ServiceLocator.getEngine().getGroupId());
    }

    @Test
    public void memberLeavesTheFamilyAndStartsOverAtTheBindingPage() {
        family();
        final FamilyGroupActivity circle = open(start(), FamilyGroupActivity.class);
        View exit = circle.findViewById(R.id.btn_exit);
        assertEquals(View.VISIBLE, exit.getVisibility());
        tap(exit);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_positive));
        Session.idleUntil(() -> {
            Intent next = shadowOf(circle).peekNextStartedActivity();
            return next != null && ChooseCharacterActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals("-1", ServiceLocator.getEngine().getGroupId());
    }
}
