package com.fenvonor.robot.app.debug;

public class DocIMLog {
    public static String tag = "DocIM";
}
