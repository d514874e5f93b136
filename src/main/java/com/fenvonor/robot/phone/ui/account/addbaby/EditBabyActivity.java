/*
 * Edits the stored baby record. createInfo starts from the account manager's baby record, or from
 * a new BabyInfo when there is none, and loadData fills the name, sex and birthday rows. Sex is
 * editable only for an admin. Going back closes the screen at once when isSaved() is false;
 * otherwise it uploads the record, and EditInfoTaskCallback handles the reply.
 */
package com.fenvonor.robot.phone.ui.account.addbaby;

import com.fenvonor.robot.app.appbean.info.bean.BabyInfo;
import com.fenvonor.robot.app.appbean.info.bean.InfoBase;
import com.fenvonor.robot.phone.core.ServiceLocator;

public class EditBabyActivity extends BabyInfoActivity {
    @Override
    protected InfoBase createInfo() {
        return initUploader();
    }

    @Override
    public void loadData() {
        setTitleText("宝宝");
        hideTransferItem();
        updateNameItem(initData().name, true);
        setRoleSection(initData().sex, true, canEdit());
        updateBirthday(initData().birthday, true);
    }

    @Override
    protected void onBack() {
        // When isSaved() is false there is nothing to send. Otherwise the loading indicator stays
        // up while the record goes to the server, and EditInfoTaskCallback gets the reply.
        if (!isSaved()) finish();
        else {
            showLoading();
            ServiceLocator.getAccountManager().updateBabyInfoToServer(
                    initData(),
                    new EditInfoTaskCallback(this));
        }
    }


    @Override
    protected boolean canEdit() {
        // Fields are editable only when isAdmin() is true.
        return isAdmin();
    }

    protected BabyInfo initUploader() {
        BabyInfo uploader = ServiceLocator.getAccountManager().getBabyInfo();
        // With no stored record an empty BabyInfo is used, so createInfo never returns null.
        if (uploader == null) {
            uploader = new BabyInfo();
        }

        return uploader;
    }
}
