/*
 * Declares handleActivityResult so that fragment subclasses can be handed activity results through
 * one common type.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon;

import android.content.Intent;
import android.support.v4.app.Fragment;

public abstract class DIYResultFragment extends Fragment {
    public abstract void handleActivityResult(int requestCode, int resultCode, Intent data) ;
}
