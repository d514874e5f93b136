/*
 * Serializable saved-message record with an id, creator, numeric type, name, url, time and
 * description; the nested Type enum pairs each of three names with an int code.
 */
package com.fenvonor.robot.app.appbean.msg;

import java.io.Serializable;

public class CollectionMsgBean implements Serializable {
    public int id;
    public String  creator;     // 绑定的用户id
    /**
     * This field is stored as a plain int rather than as the Type enum, so any value can be held
     * here.
     */
    public int type;
    public String name;
    public String url;
    public long time;
    public String description;

    @Override
    public String toString() {
        return "CollectionMsgBean{" +
            "id=" + id +
            "creator=" + creator +
            ", type=" + type +
            ", name='" + name + '\'' +
            ", url='" + url + '\'' +
            ", time=" + time +
            ", description='" + description + '\'' +
            '}';
    }

    /**
     * Each constant keeps its code in a public field: voice.type is 0, chatai.type is 1 and
     * text.type is 2.
     */
    public enum Type {
        voice(0),
        chatai(1),
        text(2);

        public int type;


        private Type(int type){
            this.type = type;
        }
    }
}
