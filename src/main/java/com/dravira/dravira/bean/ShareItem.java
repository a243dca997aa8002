/*
 * Wraps one int image value that is fixed at construction and can only be read.
 */
package com.dravira.dravira.bean;

public class ShareItem {
    private final int image;

    public ShareItem(int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }

}
