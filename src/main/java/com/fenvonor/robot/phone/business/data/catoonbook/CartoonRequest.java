/*
 * Carries a request body for a picture-book image lookup. Its four fields are marked @Expose for
 * Gson, and detecthand takes one of the two constants below.
 */
package com.fenvonor.robot.phone.business.data.catoonbook;

import com.google.gson.annotations.Expose;

public class CartoonRequest {
    /**
     * Values for detecthand: 0 turns hand detection off and 1 asks for it. The field is an
     * Integer, so it stays null until it is set.
     */
    public static final Integer DETECTHAND_OFF = 0;
    public static final Integer DETECTHAND_USE_HAND = 1;

    @Expose
    private String fea;

    @Expose
    private String filterword;

    @Expose
    private String image;

    @Expose
    private Integer detecthand;


    public String getFea() {
        return fea;
    }

    public void setFea(String fea) {
        this.fea = fea;
    }

    public String getFilterword() {
        return filterword;
    }

    public void setFilterword(String filterword) {
        this.filterword = filterword;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Integer getDetecthand() {
        return detecthand;
    }

    public void setDetecthand(Integer detecthand) {
        this.detecthand = detecthand;
    }
}
