/*
 * Holds the icon's drawable resource id and the title for one adapter row; both are fixed at
 * construction.
 */
package com.evnonex.roseframes;

/**
 * One row of the effects gallery: an icon resource and its title.
 */
public class RowItem {
    private final int imageId;
    private final String title;

    public RowItem(int imageId, String title) {
        this.imageId = imageId;
        this.title = title;
    }

    public int getImageId() {
        return imageId;
    }

    public String getTitle() {
        return title;
    }
}
