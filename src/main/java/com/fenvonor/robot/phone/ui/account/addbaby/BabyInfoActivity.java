/*
 * Specialises the shared info editor for a baby record: the info is a BabyInfo whose sex chooses
 * the placeholder avatar and whose birthday field is read by getBirthdayTime and written by
 * onBirthdaySet.
 */
package com.fenvonor.robot.phone.ui.account.addbaby;

import com.fenvonor.robot.app.appbean.info.bean.BabyInfo;
import com.fenvonor.robot.app.appbean.info.bean.InfoBase;

public abstract class BabyInfoActivity extends
        BaseEditInfoActivity {

    @Override
    public InfoBase getInfo() {
        return initData();
    }

    @Override
    public int getPlaceholderRes() {
        // Returns -1 when no info is loaded; otherwise the avatar resource depends on the baby's
        // sex.
        return initData() != null ? getDefaultAvatarRes(initData().sex) : -1;
    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected InfoBase createInfo() {
        return new BabyInfo();
    }


    public BabyInfo initData() {
        return (BabyInfo) super.getInfo();
    }



    @Override
    protected boolean hasInitialBirthday() {
        return true;
    }

    @Override
    protected long getBirthdayTime() {
        return initData().birthday;
    }

    @Override
    protected void onBirthdaySet(long timestamp) {
        initData().birthday = timestamp;
    }


}
