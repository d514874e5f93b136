/*
 * Action data with a feedback type, description text and a single string of joined image URLs.
 */
package com.fenvonor.robot.app.appbean.product;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class ProductFeedbackAction extends BaseActionData {

    public String type;
    public String description;
    public String images; // 图片Url地址拼接的字符串

    /**
     * Prints only the three fields declared here, not the inherited base fields.
     */
    @Override
    public String toString() {
        return "ProductFeedbackAction{" +
                "type='" + type + '\'' +
                ", description='" + description + '\'' +
                ", images='" + images + '\'' +
                '}';
    }
}
