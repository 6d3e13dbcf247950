package com.selralix.abp.find.areaquery.model;

/**
 * A tile of the area page: image and title resources and the count shown under them.
 */
public class FishTypeBean {

    private final int image;
    private final int title;
    private final int count;

    public FishTypeBean(int image, int title, int count) {
        this.image = image;
        this.title = title;
        this.count = count;
    }

    public int getImage() {
        return image;
    }

    public int getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }
}
