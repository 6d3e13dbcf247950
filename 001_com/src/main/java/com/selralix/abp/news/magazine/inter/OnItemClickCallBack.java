/*
 * Lets a list hand the clicked magazine entry or hot tag back to whoever handles the click.
 */
package com.selralix.abp.news.magazine.inter;

import com.selralix.abp.news.magazine.model.MagazineModel;

public interface OnItemClickCallBack {
    void onMagazineClick(MagazineModel.DataBean.SubDataBean itemDataBean);

    void onHotLabelClick(MagazineModel.DataBean.HotTagBean itemDataBean);

}
