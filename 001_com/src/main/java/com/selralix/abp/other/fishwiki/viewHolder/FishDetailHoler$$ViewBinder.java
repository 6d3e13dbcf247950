/*
 * Connects the views of a fish detail header to the fields of a FishDetailHoler and releases them
 * again, following ButterKnife's ViewBinder contract. bind looks up each view by resource id
 * inside source, casts it to the field's declared type and stores it on target. It also puts click
 * listeners on ivPic and llShowMore, and both forward to target.onViewClicked. unbind sets every
 * field that bind filled back to null. bind has to finish before the holder reads any field, and
 * ButterKnife.bind in the holder's constructor is the call that leads here.
 */
package com.selralix.abp.other.fishwiki.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;

/**
 * T is bounded by FishDetailHoler so this binder can assign the holder's package-private view
 * fields directly, which works only because both classes share this package.
 */
public class FishDetailHoler$$ViewBinder<T extends FishDetailHoler> implements ButterKnife.ViewBinder<T> {
    /**
     * Binds fields in a fixed order, one lookup and one cast per id, so a failure stops binding at
     * the first view that does not fit and leaves the later fields null.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup, so each listener must be attached right after
        // its own lookup, before view is overwritten by the next id.
        View view;
        // findRequiredView fails, with the quoted description in its message, when source has no
        // view with this id, so every id below must exist in the header layout.
        view = finder.findRequiredView(source, R.id.tvFishName, "field 'tvFishName'");
        // castView converts the found view to the field's declared type, TextView here, and a
        // layout whose view has a different class fails at this point rather than later.
        target.tvFishName = finder.castView(view, R.id.tvFishName, "field 'tvFishName'");
        view = finder.findRequiredView(source, R.id.tvFishType, "field 'tvFishType'");
        target.tvFishType = finder.castView(view, R.id.tvFishType, "field 'tvFishType'");
        view = finder.findRequiredView(source, R.id.tvspecies, "field 'tvspecies'");
        target.tvspecies = finder.castView(view, R.id.tvspecies, "field 'tvspecies'");
        // The description mentions both the field and the method because this one view feeds ivPic
        // and also receives the click binding below.
        view = finder.findRequiredView(source, R.id.ivPic, "field 'ivPic' and method 'onViewClicked'");
        target.ivPic = finder.castView(view, R.id.ivPic, "field 'ivPic'");
        // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks before calling
        // doClick, so a burst of taps on the picture reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // target is captured from the final parameter, and the clicked view itself is
                // passed on so onViewClicked can tell ivPic and llShowMore apart by id.
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.rlFishName, "field 'rlFishName'");
        target.rlFishName = finder.castView(view, R.id.rlFishName, "field 'rlFishName'");
        view = finder.findRequiredView(source, R.id.tvFamilyTitle, "field 'tvFamilyTitle'");
        target.tvFamilyTitle = finder.castView(view, R.id.tvFamilyTitle, "field 'tvFamilyTitle'");
        view = finder.findRequiredView(source, R.id.tvLatinTitle, "field 'tvLatinTitle'");
        target.tvLatinTitle = finder.castView(view, R.id.tvLatinTitle, "field 'tvLatinTitle'");
        view = finder.findRequiredView(source, R.id.tvLatin, "field 'tvLatin'");
        target.tvLatin = finder.castView(view, R.id.tvLatin, "field 'tvLatin'");
        view = finder.findRequiredView(source, R.id.tvChengYuTiChangTitle, "field 'tvChengYuTiChangTitle'");
        target.tvChengYuTiChangTitle = finder.castView(view, R.id.tvChengYuTiChangTitle, "field 'tvChengYuTiChangTitle'");
        view = finder.findRequiredView(source, R.id.tvChengYuTiChang, "field 'tvChengYuTiChang'");
        target.tvChengYuTiChang = finder.castView(view, R.id.tvChengYuTiChang, "field 'tvChengYuTiChang'");
        view = finder.findRequiredView(source, R.id.tvChuangShangXingTitle, "field 'tvChuangShangXingTitle'");
        target.tvChuangShangXingTitle = finder.castView(view, R.id.tvChuangShangXingTitle, "field 'tvChuangShangXingTitle'");
        view = finder.findRequiredView(source, R.id.tvChuangShangXing, "field 'tvChuangShangXing'");
        target.tvChuangShangXing = finder.castView(view, R.id.tvChuangShangXing, "field 'tvChuangShangXing'");
        view = finder.findRequiredView(source, R.id.tvIucnTitle, "field 'tvIucnTitle'");
        target.tvIucnTitle = finder.castView(view, R.id.tvIucnTitle, "field 'tvIucnTitle'");
        view = finder.findRequiredView(source, R.id.tvIucn, "field 'tvIucn'");
        target.tvIucn = finder.castView(view, R.id.tvIucn, "field 'tvIucn'");
        view = finder.findRequiredView(source, R.id.tvShiXingTitle, "field 'tvShiXingTitle'");
        target.tvShiXingTitle = finder.castView(view, R.id.tvShiXingTitle, "field 'tvShiXingTitle'");
        view = finder.findRequiredView(source, R.id.tvShiXing, "field 'tvShiXing'");
        target.tvShiXing = finder.castView(view, R.id.tvShiXing, "field 'tvShiXing'");
        view = finder.findRequiredView(source, R.id.tvSuMingTitle, "field 'tvSuMingTitle'");
        target.tvSuMingTitle = finder.castView(view, R.id.tvSuMingTitle, "field 'tvSuMingTitle'");
        view = finder.findRequiredView(source, R.id.tvSuMing, "field 'tvSuMing'");
        target.tvSuMing = finder.castView(view, R.id.tvSuMing, "field 'tvSuMing'");
        view = finder.findRequiredView(source, R.id.tvAddName, "field 'tvAddName'");
        target.tvAddName = finder.castView(view, R.id.tvAddName, "field 'tvAddName'");
        view = finder.findRequiredView(source, R.id.tvFenBuTitle, "field 'tvFenBuTitle'");
        target.tvFenBuTitle = finder.castView(view, R.id.tvFenBuTitle, "field 'tvFenBuTitle'");
        view = finder.findRequiredView(source, R.id.tvFenBu, "field 'tvFenBu'");
        target.tvFenBu = finder.castView(view, R.id.tvFenBu, "field 'tvFenBu'");
        view = finder.findRequiredView(source, R.id.tvQiXiShengTaiTitle, "field 'tvQiXiShengTaiTitle'");
        target.tvQiXiShengTaiTitle = finder.castView(view, R.id.tvQiXiShengTaiTitle, "field 'tvQiXiShengTaiTitle'");
        view = finder.findRequiredView(source, R.id.tvQiXiShengTai, "field 'tvQiXiShengTai'");
        target.tvQiXiShengTai = finder.castView(view, R.id.tvQiXiShengTai, "field 'tvQiXiShengTai'");
        view = finder.findRequiredView(source, R.id.tvShiYongTitle, "field 'tvShiYongTitle'");
        target.tvShiYongTitle = finder.castView(view, R.id.tvShiYongTitle, "field 'tvShiYongTitle'");
        view = finder.findRequiredView(source, R.id.tvShiYong, "field 'tvShiYong'");
        target.tvShiYong = finder.castView(view, R.id.tvShiYong, "field 'tvShiYong'");
        view = finder.findRequiredView(source, R.id.tvXingTaiTeZhengTitle, "field 'tvXingTaiTeZhengTitle'");
        target.tvXingTaiTeZhengTitle = finder.castView(view, R.id.tvXingTaiTeZhengTitle, "field 'tvXingTaiTeZhengTitle'");
        view = finder.findRequiredView(source, R.id.tvXingTaiTeZheng, "field 'tvXingTaiTeZheng'");
        target.tvXingTaiTeZheng = finder.castView(view, R.id.tvXingTaiTeZheng, "field 'tvXingTaiTeZheng'");
        view = finder.findRequiredView(source, R.id.tvQiTaTitle, "field 'tvQiTaTitle'");
        target.tvQiTaTitle = finder.castView(view, R.id.tvQiTaTitle, "field 'tvQiTaTitle'");
        view = finder.findRequiredView(source, R.id.tvQiTa, "field 'tvQiTa'");
        target.tvQiTa = finder.castView(view, R.id.tvQiTa, "field 'tvQiTa'");
        // moreLin is the container that onViewClicked shows or hides, while tvMore and ivMore just
        // below carry the matching label and arrow.
        view = finder.findRequiredView(source, R.id.moreLin, "field 'moreLin'");
        target.moreLin = finder.castView(view, R.id.moreLin, "field 'moreLin'");
        view = finder.findRequiredView(source, R.id.tvMore, "field 'tvMore'");
        target.tvMore = finder.castView(view, R.id.tvMore, "field 'tvMore'");
        view = finder.findRequiredView(source, R.id.ivMore, "field 'ivMore'");
        target.ivMore = finder.castView(view, R.id.ivMore, "field 'ivMore'");
        // A second listener uses the same handler, so ivPic and llShowMore share one method and
        // are told apart only by the view id it receives.
        view = finder.findRequiredView(source, R.id.llShowMore, "field 'llShowMore' and method 'onViewClicked'");
        target.llShowMore = finder.castView(view, R.id.llShowMore, "field 'llShowMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Clears each field that bind assigned, so the holder no longer keeps those views reachable
     * through its own fields.
     */
    @Override
    public void unbind(T target) {
        // After this runs, code that reads these fields, such as onViewClicked using tvMore,
        // ivMore and moreLin, would get null.
        target.tvFishName = null;
        target.tvFishType = null;
        target.tvspecies = null;
        target.ivPic = null;
        target.rlFishName = null;
        target.tvFamilyTitle = null;
        target.tvLatinTitle = null;
        target.tvLatin = null;
        target.tvChengYuTiChangTitle = null;
        target.tvChengYuTiChang = null;
        target.tvChuangShangXingTitle = null;
        target.tvChuangShangXing = null;
        target.tvIucnTitle = null;
        target.tvIucn = null;
        target.tvShiXingTitle = null;
        target.tvShiXing = null;
        target.tvSuMingTitle = null;
        target.tvSuMing = null;
        target.tvAddName = null;
        target.tvFenBuTitle = null;
        target.tvFenBu = null;
        target.tvQiXiShengTaiTitle = null;
        target.tvQiXiShengTai = null;
        target.tvShiYongTitle = null;
        target.tvShiYong = null;
        target.tvXingTaiTeZhengTitle = null;
        target.tvXingTaiTeZheng = null;
        target.tvQiTaTitle = null;
        target.tvQiTa = null;
        target.moreLin = null;
        target.tvMore = null;
        target.ivMore = null;
        target.llShowMore = null;
    }
}
