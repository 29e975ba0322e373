/*
 * Pairs an image resource id with a text resource id for one credits row.
 */
package com.zenberel.skiplus.credits;

public class BaseCreditsButton {

    public int btnImgId;
    public int btnTxtId;

    public BaseCreditsButton(int img, int txt) {
        btnImgId = img;
        btnTxtId = txt;
    }
}
