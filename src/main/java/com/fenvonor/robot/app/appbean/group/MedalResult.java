/*
 * Serializable group of medals that share one type string, each medal carrying a name, image,
 * count, description, obtained flag and its own type.
 */
package com.fenvonor.robot.app.appbean.group;

import java.io.Serializable;
import java.util.List;

public class MedalResult implements Serializable {
    public String type;
    public List<MedalsBean> medals;

    /**
     * This class is static, so a MedalsBean can exist without an enclosing MedalResult.
     */
    public static class MedalsBean implements Serializable {
        public String name;
        public String image;
        public double getnum;
        public String desc;
        public boolean isget;
        public String type;
    }
}
