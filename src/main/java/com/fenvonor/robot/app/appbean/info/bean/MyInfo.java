/*
 * User profile that adds a relation string to the shared name, sex and image base.
 */
package com.fenvonor.robot.app.appbean.info.bean;

import com.fenvonor.robot.app.appbean.account.RelationBean;

public class MyInfo extends InfoBase {
    public String relation;

    /**
     * Copies only the image from the given bean; name and sex keep their base defaults, the
     * relation field stays null, and a null argument throws NullPointerException.
     */
    public MyInfo(RelationBean relation) {
        this.image = relation.image;
    }

    public MyInfo() {
    }

    @Override
    public String toString() {
        return "MyInfo{" +
                "name='" + name + '\'' +
                ", sex=" + sex +
                ", relation=" + relation +
                ", image='" + image + '\'' +
                '}';
    }
}
