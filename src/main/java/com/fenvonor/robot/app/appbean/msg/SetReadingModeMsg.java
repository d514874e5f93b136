/*
 * Message holding a reading type and mode as enum constant names; the constructor sets both once
 * from two booleans, and two checks read them back.
 */
package com.fenvonor.robot.app.appbean.msg;

public class SetReadingModeMsg {
    private String type ;
    private String mode ;

    /**
     * For example, (true, false) stores type "download" and mode "classic", so isTypeDownload
     * returns true and isFastMode returns false.
     */
    public SetReadingModeMsg(boolean isDowload , boolean isQuick) {
        this.type = isDowload ? TypeDef.download.name() : TypeDef.fengmian.name() ;
        this.mode = isQuick ? ModeDef.fast.name() : ModeDef.classic.name() ;
    }

    public boolean isTypeDownload() {
        return TypeDef.download.name().equals(type) ;
    }

    public boolean isFastMode() {
        return ModeDef.fast.name().equals(mode) ;
    }

    /**
     * Static holder of two raw strings that nothing in the outer class reads; toString prints
     * both.
     */
    public static class ReadingMode {
        public String download;
        public String fengmian;

        @Override
        public String toString() {
            return " download : " + download + " fengmian " + fengmian ;
        }
    }

    public enum TypeDef {
        download , fengmian
    }

    public enum ModeDef {
        fast , classic
    }
}
