/*
 * Connects the views of AddCatchesActV3_3's layout to the activity's fields and later releases
 * them. bind looks up each required view by resource id in source, casts it to the field's
 * declared type and assigns it to target. Three of the views, the wellFra, aitaFra and
 * expressionFra frames, also get a click listener that forwards to target.onClick. unbind clears
 * the same fields, so it pairs with a completed bind.
 */
package com.selralix.abp.news.addnotesV3_3.act;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kyleduo.switchbutton.SwitchButton;
import com.selralix.R;
import com.selralix.abp.news.addnotesV3_3.view.NotesEditText;

/**
 * The type bound lets the same binder fill the fields of AddCatchesActV3_3 or of any subclass of
 * it.
 */
public class AddCatchesActV3_3$$ViewBinder<T extends com.selralix.abp.news.addnotesV3_3.act.AddCatchesActV3_3> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local holds each found view in turn until it is cast and stored. The same
        // variable is reused for every lookup.
        View view;
        // findRequiredView fails with the given description when source has no view with this id.
        // A layout that lacks any of these ids therefore stops at bind time instead of leaving a
        // field null.
        view = finder.findRequiredView(source, R.id.userPortrait, "field 'userPortrait'");
        // castView converts the found view to the field's type, so a layout view of an
        // incompatible class fails here with the same description.
        target.userPortrait = finder.castView(view, R.id.userPortrait, "field 'userPortrait'");
        view = finder.findRequiredView(source, R.id.vipIcon, "field 'vipIcon'");
        target.vipIcon = finder.castView(view, R.id.vipIcon, "field 'vipIcon'");
        view = finder.findRequiredView(source, R.id.userImageLay, "field 'userImageLay'");
        target.userImageLay = finder.castView(view, R.id.userImageLay, "field 'userImageLay'");
        view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
        target.userName = finder.castView(view, R.id.userName, "field 'userName'");
        view = finder.findRequiredView(source, R.id.ivFace, "field 'ivFace'");
        target.ivFace = finder.castView(view, R.id.ivFace, "field 'ivFace'");
        view = finder.findRequiredView(source, R.id.switchButton, "field 'switchButton'");
        target.switchButton = finder.castView(view, R.id.switchButton, "field 'switchButton'");
        view = finder.findRequiredView(source, R.id.contentTop, "field 'contentTop'");
        target.contentTop = finder.castView(view, R.id.contentTop, "field 'contentTop'");
        view = finder.findRequiredView(source, R.id.contentBot, "field 'contentBot'");
        target.contentBot = finder.castView(view, R.id.contentBot, "field 'contentBot'");
        view = finder.findRequiredView(source, R.id.et_text, "field 'etText'");
        target.etText = finder.castView(view, R.id.et_text, "field 'etText'");
        view = finder.findRequiredView(source, R.id.sroolView, "field 'sroolView'");
        target.sroolView = finder.castView(view, R.id.sroolView, "field 'sroolView'");
        view = finder.findRequiredView(source, R.id.rcv_img, "field 'rcvImg'");
        target.rcvImg = finder.castView(view, R.id.rcv_img, "field 'rcvImg'");
        view = finder.findRequiredView(source, R.id.addBot, "field 'addBot'");
        target.addBot = finder.castView(view, R.id.addBot, "field 'addBot'");
        view = finder.findRequiredView(source, R.id.scrollLin, "field 'scrollLin'");
        target.scrollLin = finder.castView(view, R.id.scrollLin, "field 'scrollLin'");
        // The description names both the field and the method, so a failure also reports the click
        // binding.
        view = finder.findRequiredView(source, R.id.wellFra, "field 'wellFra' and method 'onClick'");
        target.wellFra = finder.castView(view, R.id.wellFra, "field 'wellFra'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    // ButterKnife's DebouncingOnClickListener drops a click that follows right
                    // after one it already handled. It passes the clicked view on so onClick can
                    // switch on the view id.
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // This uses the same forwarding as wellFra. All three frames share target.onClick, which
        // tells them apart by view id.
        view = finder.findRequiredView(source, R.id.aitaFra, "field 'aitaFra' and method 'onClick'");
        target.aitaFra = finder.castView(view, R.id.aitaFra, "field 'aitaFra'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.expressionIM, "field 'expressionIM'");
        target.expressionIM = finder.castView(view, R.id.expressionIM, "field 'expressionIM'");
        // This is the third and last click binding. The emoji frame is handled by the same onClick
        // switch.
        view = finder.findRequiredView(source, R.id.expressionFra, "field 'expressionFra' and method 'onClick'");
        target.expressionFra = finder.castView(view, R.id.expressionFra, "field 'expressionFra'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.customKeyLin, "field 'customKeyLin'");
        target.customKeyLin = finder.castView(view, R.id.customKeyLin, "field 'customKeyLin'");
        view = finder.findRequiredView(source, R.id.tvMsg, "field 'tvMsg'");
        target.tvMsg = finder.castView(view, R.id.tvMsg, "field 'tvMsg'");
        view = finder.findRequiredView(source, R.id.tvFishMsg, "field 'tvFishMsg'");
        target.tvFishMsg = finder.castView(view, R.id.tvFishMsg, "field 'tvFishMsg'");
        view = finder.findRequiredView(source, R.id.linAdddress, "field 'linAdddress'");
        target.linAdddress = finder.castView(view, R.id.linAdddress, "field 'linAdddress'");
        view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.imPostion, "field 'imPostion'");
        target.imPostion = finder.castView(view, R.id.imPostion, "field 'imPostion'");
    }

    /**
     * Nulls every field that bind assigned, in the same order. The click listeners are not removed
     * from the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.userPortrait = null;
        target.vipIcon = null;
        target.userImageLay = null;
        target.userName = null;
        target.ivFace = null;
        target.switchButton = null;
        target.contentTop = null;
        target.contentBot = null;
        target.etText = null;
        target.sroolView = null;
        target.rcvImg = null;
        target.addBot = null;
        target.scrollLin = null;
        target.wellFra = null;
        target.aitaFra = null;
        target.expressionIM = null;
        target.expressionFra = null;
        target.customKeyLin = null;
        target.tvMsg = null;
        target.tvFishMsg = null;
        target.linAdddress = null;
        target.tvAddress = null;
        target.imPostion = null;
    }
}
