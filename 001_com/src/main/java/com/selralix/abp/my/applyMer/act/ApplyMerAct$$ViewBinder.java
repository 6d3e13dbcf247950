/*
 * Wires the views of ApplyMerAct's layout into its fields and sends their clicks to its single
 * onClick method. bind finds each required view by id in the source, casts it to the field's type
 * and stores it on the target. Views that also take clicks get a debouncing listener that forwards
 * the tapped view to target.onClick, where the view id tells the cases apart. unbind clears the
 * same fields so the activity stops referring to the views. bind must run before any bound field
 * is read, and unbind after the views are no longer needed.
 */
package com.selralix.abp.my.applyMer.act;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;
import com.selralix.widget.ScrollGridView;

/**
 * The bound on T lets this binder fill ApplyMerAct or a subclass of it. Because the fields are
 * assigned directly from this class, they must not be private in the activity.
 */
public class ApplyMerAct$$ViewBinder<T extends ApplyMerAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This variable is reused for every lookup. Each listener captures target, not view, so
    // reassigning view afterwards does not change listeners already set.
    View view;
    view = finder.findRequiredView(source, R.id.rightText, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.rightText, "field 'rightText'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous click
    // has been handled and reset on the main loop. A fast double tap on the submit text therefore
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler only get a reference here. Their adapters, watchers and
    // listeners are set up in the activity's own init methods.
    view = finder.findRequiredView(source, R.id.merTypeRv, "field 'merTypeRv'");
    target.merTypeRv = finder.castView(view, R.id.merTypeRv, "field 'merTypeRv'");
    view = finder.findRequiredView(source, R.id.typeMerNmae, "field 'typeMerNmae'");
    target.typeMerNmae = finder.castView(view, R.id.typeMerNmae, "field 'typeMerNmae'");
    view = finder.findRequiredView(source, R.id.fullNameEt, "field 'fullNameEt'");
    target.fullNameEt = finder.castView(view, R.id.fullNameEt, "field 'fullNameEt'");
    view = finder.findRequiredView(source, R.id.websiteEt, "field 'websiteEt'");
    target.websiteEt = finder.castView(view, R.id.websiteEt, "field 'websiteEt'");
    view = finder.findRequiredView(source, R.id.addressEt, "field 'addressEt'");
    target.addressEt = finder.castView(view, R.id.addressEt, "field 'addressEt'");
    // The area text and its icon forward to the same onClick, which switches on view id, so a tap
    // on either opens the region chooser. The map text and icon below are paired the same way.
    view = finder.findRequiredView(source, R.id.hascAreaTx, "field 'hascAreaTx' and method 'onClick'");
    target.hascAreaTx = finder.castView(view, R.id.hascAreaTx, "field 'hascAreaTx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hascAreaImage, "field 'hascAreaImage' and method 'onClick'");
    target.hascAreaImage = finder.castView(view, R.id.hascAreaImage, "field 'hascAreaImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mapLocClicTx, "field 'mapLocClicTx' and method 'onClick'");
    target.mapLocClicTx = finder.castView(view, R.id.mapLocClicTx, "field 'mapLocClicTx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mapLocImageClic, "field 'mapLocImageClic' and method 'onClick'");
    target.mapLocImageClic = finder.castView(view, R.id.mapLocImageClic, "field 'mapLocImageClic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The identity document label takes clicks as well as being a field, because the activity
    // rewrites its text after a choice is made in the dialog.
    view = finder.findRequiredView(source, R.id.idcard_type, "field 'idcardType' and method 'onClick'");
    target.idcardType = finder.castView(view, R.id.idcard_type, "field 'idcardType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.idcard_type_hint, "field 'idcardTypeHint'");
    target.idcardTypeHint = finder.castView(view, R.id.idcard_type_hint, "field 'idcardTypeHint'");
    view = finder.findRequiredView(source, R.id.idcardGV, "field 'idcardGV'");
    target.idcardGV = finder.castView(view, R.id.idcardGV, "field 'idcardGV'");
    view = finder.findRequiredView(source, R.id.merLay, "field 'merLay'");
    target.merLay = finder.castView(view, R.id.merLay, "field 'merLay'");
    view = finder.findRequiredView(source, R.id.boatOrSiteType, "field 'boatOrSiteType' and method 'onClick'");
    target.boatOrSiteType = finder.castView(view, R.id.boatOrSiteType, "field 'boatOrSiteType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.boatOrSiteInfo, "field 'boatOrSiteInfo'");
    target.boatOrSiteInfo = finder.castView(view, R.id.boatOrSiteInfo, "field 'boatOrSiteInfo'");
    view = finder.findRequiredView(source, R.id.personalLay, "field 'personalLay'");
    target.personalLay = finder.castView(view, R.id.personalLay, "field 'personalLay'");
    view = finder.findRequiredView(source, R.id.licenseGV, "field 'licenseGV'");
    target.licenseGV = finder.castView(view, R.id.licenseGV, "field 'licenseGV'");
    view = finder.findRequiredView(source, R.id.suppleGV, "field 'suppleGV'");
    target.suppleGV = finder.castView(view, R.id.suppleGV, "field 'suppleGV'");
    view = finder.findRequiredView(source, R.id.otherTitle, "field 'otherTitle'");
    target.otherTitle = finder.castView(view, R.id.otherTitle, "field 'otherTitle'");
    view = finder.findRequiredView(source, R.id.contactNameEv, "field 'contactNameEv'");
    target.contactNameEv = finder.castView(view, R.id.contactNameEv, "field 'contactNameEv'");
    // The mobile and phone prefix texts are both fields and click targets. The activity writes the
    // chosen "+code" into them after a country code is picked.
    view = finder.findRequiredView(source, R.id.mobilePrefixTx, "field 'mobilePrefixTx' and method 'onClick'");
    target.mobilePrefixTx = finder.castView(view, R.id.mobilePrefixTx, "field 'mobilePrefixTx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mobileEV, "field 'mobileEV'");
    target.mobileEV = finder.castView(view, R.id.mobileEV, "field 'mobileEV'");
    view = finder.findRequiredView(source, R.id.emailEv, "field 'emailEv'");
    target.emailEv = finder.castView(view, R.id.emailEv, "field 'emailEv'");
    view = finder.findRequiredView(source, R.id.phonePrefixTx, "field 'phonePrefixTx' and method 'onClick'");
    target.phonePrefixTx = finder.castView(view, R.id.phonePrefixTx, "field 'phonePrefixTx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.areacodeEv, "field 'areacodeEv'");
    target.areacodeEv = finder.castView(view, R.id.areacodeEv, "field 'areacodeEv'");
    view = finder.findRequiredView(source, R.id.phoneEv, "field 'phoneEv'");
    target.phoneEv = finder.castView(view, R.id.phoneEv, "field 'phoneEv'");
    // The back arrow and the two dropdown icons are bound for clicks only and have no field.
    // Unbind therefore has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.idcard_typeImage, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.boatOrSiteTypeImage, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is nulled here. The click listeners set in bind are not removed by
    // this method.
    target.rightText = null;
    target.merTypeRv = null;
    target.typeMerNmae = null;
    target.fullNameEt = null;
    target.websiteEt = null;
    target.addressEt = null;
    target.hascAreaTx = null;
    target.hascAreaImage = null;
    target.mapLocClicTx = null;
    target.mapLocImageClic = null;
    target.idcardType = null;
    target.idcardTypeHint = null;
    target.idcardGV = null;
    target.merLay = null;
    target.boatOrSiteType = null;
    target.boatOrSiteInfo = null;
    target.personalLay = null;
    target.licenseGV = null;
    target.suppleGV = null;
    target.otherTitle = null;
    target.contactNameEv = null;
    target.mobilePrefixTx = null;
    target.mobileEV = null;
    target.emailEv = null;
    target.phonePrefixTx = null;
    target.areacodeEv = null;
    target.phoneEv = null;
  }
}
