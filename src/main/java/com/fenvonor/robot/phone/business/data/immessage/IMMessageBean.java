/*
 * Represents one instant message. Its content string is JSON whose shape depends on the message,
 * and it is decoded on demand into a recording or a cartoon recommendation, then cached. Flags
 * track collected, read and sent state, and isSelfMsg compares the sender id with the current user
 * id from the engine.
 */
package com.fenvonor.robot.phone.business.data.immessage;

import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.GsonHelper;

import java.io.Serializable;

public class IMMessageBean implements Serializable {

    public Integer from;
    public int type;
    public String content;
    public String image;
    public long time;

    public boolean hasCollected;
    public boolean hasRead;
    public boolean hasSendOut;
    public int urgent;
    public boolean side;

    /**
     * These caches are filled by the getters. clone does not copy them, so a clone decodes content
     * again on first access.
     */
    private IMRecordBean recordBean;
    private BookRecommendResult.Recommend cartoonBean;

    public IMMessageBean(Integer from, int type, String content, long time, boolean hasSendOut) {
        // Only this constructor sets side to true. The no-argument constructor and clone leave it
        // false.
        side = true;
        this.from = from;
        this.type = type;
        this.content = content;
        this.time = time;
        this.hasSendOut = hasSendOut;
    }

    public IMMessageBean() {

    }

    @Override
    public IMMessageBean clone() {
        IMMessageBean iMMessageBean = new IMMessageBean();
        iMMessageBean.from = from;
        iMMessageBean.type = type;
        iMMessageBean.content = content;
        iMMessageBean.hasCollected = hasCollected;
        iMMessageBean.hasRead = hasRead;
        iMMessageBean.hasSendOut = hasSendOut;
        iMMessageBean.time = time;

        return iMMessageBean;
    }

    /**
     * Decodes content on the first call and reuses the result afterwards. If decoding gives null,
     * the cache stays empty and the next call decodes again.
     */
    public IMRecordBean getRecordContent() {
        if (recordBean == null) {
            recordBean = GsonHelper.fromJson(content, IMRecordBean.class);
        }
        return recordBean;
    }

    /**
     * Works the same way as getRecordContent, but reads content as a cartoon recommendation; each
     * cache is independent of the other.
     */
    public BookRecommendResult.Recommend getCartoonContent() {
        if (cartoonBean == null) {
            cartoonBean = GsonHelper.fromJson(content, BookRecommendResult.Recommend.class);
        }
        return cartoonBean;
    }

    public boolean isSelfMsg() {
        // Both ids are unboxed, so a null from or a null user id throws NullPointerException
        // instead of returning false.
        return ServiceLocator.getEngine().getUserId().intValue() == from.intValue();
    }

    @Override
    public String toString() {
        return "IMMessageBean{" +
                "from=" + from +
                ", type=" + type +
                ", time=" + time +
                ", hasCollected=" + hasCollected +
                ", hasRead=" + hasRead +
                ", hasSendOut=" + hasSendOut +
                '}';
    }

    /**
     * Integer codes held in the type field.
     */
    public interface Type {
        int RECORD = 0;
        int STORY = 1;
        int CARTOON = 2;
        int ELSE = 3;
    }
}
