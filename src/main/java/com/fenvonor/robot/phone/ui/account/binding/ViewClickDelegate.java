package com.fenvonor.robot.phone.ui.account.binding;

import android.view.View;

/**
 * A click handler handed to AccountManager.logout, run once the account is logged out.
 */
public abstract class ViewClickDelegate implements View.OnClickListener {
}
