// Stand-in for the app's missing calendar module com.test.sign_calender (a changed copy of the
// AigeStudio DatePicker): how days can be picked.
package com.test.sign_calender;

public enum PickMode {
    SINGLE, MULTIPLE, NONE
}
