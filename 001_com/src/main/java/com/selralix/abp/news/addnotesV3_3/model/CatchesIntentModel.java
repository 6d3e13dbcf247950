/*
 * Serializable holder that pairs one picked LocalMedia with an isAddFish flag and a float lenght,
 * all public fields that the constructor sets together.
 */
package com.selralix.abp.news.addnotesV3_3.model;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;

public class CatchesIntentModel implements Serializable {
    public boolean isAddFish;
    public LocalMedia media;
    public float lenght;

    public CatchesIntentModel(LocalMedia media,boolean isAddFish,float lenght) {
        this.isAddFish=isAddFish;
        this.media=media;
        this.lenght=lenght;

    }
}
