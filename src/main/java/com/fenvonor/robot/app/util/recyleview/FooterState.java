package com.fenvonor.robot.app.util.recyleview;

/**
 * States of the footer row: Normal hides it, Loading and NetWorkError show progress or the retry
 * text, TheEnd says there is no more, Constant keeps a fixed text that page loads do not reset.
 */
public enum FooterState {
    Normal, TheEnd, Loading, NetWorkError, Constant
}
