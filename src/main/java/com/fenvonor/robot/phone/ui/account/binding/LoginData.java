package com.fenvonor.robot.phone.ui.account.binding;

/**
 * The login state kept by the engine; a new one is stored before each automatic login.
 */
public class LoginData {
}
