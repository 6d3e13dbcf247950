/*
 * Reports taps on a hot-tag bean or a magazine entry bean to whoever implements it.
 */
package com.selralix.abp.other.magazine.inter;

import com.selralix.abp.news.magazine.model.MagazineModel;

public interface OnItemClickCallBack {
    public void onHotLabelClick(MagazineModel.DataBean.HotTagBean hotTagBean);
    public void onMagazineClick(MagazineModel.DataBean.SubDataBean subEntity);
}
