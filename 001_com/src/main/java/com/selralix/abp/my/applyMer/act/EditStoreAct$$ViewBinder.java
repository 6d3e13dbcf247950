/*
 * Wires the store-editing screen's layout to its activity for ButterKnife. bind looks up 23 views
 * by id in the source, casts each to its field's type and stores it on the target. Ten of those
 * views also get a debounced click listener that forwards to the target's single onViewClicked
 * handler, which tells them apart by view id. unbind clears the same 23 fields but leaves the
 * listeners on the views. bind must run after the layout is inflated, because every lookup is
 * required.
 */
package com.selralix.abp.my.applyMer.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;
import com.selralix.widget.ScrollGridView;

/**
 * T is bounded by EditStoreAct so the binder can assign the activity's package-private view fields
 * directly, which works only because both classes share this package.
 */
public class EditStoreAct$$ViewBinder<T extends EditStoreAct> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error quoting the description string when an id is absent from
   * source, and castView does the same when the view's class does not fit the field. A renamed or
   * retyped layout view therefore fails here at bind time rather than as a later null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one local is reused for every lookup, so each listener must be attached to the view just
    // found before the next findRequiredView reassigns it.
    View view;
    view = finder.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.ivBack, "field 'mIvBack'");
    // DebouncingOnClickListener drops further clicks until the main looper has run once after the
    // first, so a quick double tap reaches onViewClicked only once. p0 is the clicked view, and
    // its id selects the branch in the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tvTitle, "field 'mTvTitle'");
    // The Done text gets the same handler as the back arrow; the activity's switch on view id
    // separates them.
    view = finder.findRequiredView(source, R.id.rightText, "field 'mRightText' and method 'onViewClicked'");
    target.mRightText = finder.castView(view, R.id.rightText, "field 'mRightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.create_store_name, "field 'mCreateStoreName'");
    target.mCreateStoreName = finder.castView(view, R.id.create_store_name, "field 'mCreateStoreName'");
    view = finder.findRequiredView(source, R.id.create_store_select_type, "field 'mCreateStoreSelectType' and method 'onViewClicked'");
    target.mCreateStoreSelectType = finder.castView(view, R.id.create_store_select_type, "field 'mCreateStoreSelectType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.create_store_business_right_icon, "field 'mCreateStoreBusinessRightIcon' and method 'onViewClicked'");
    target.mCreateStoreBusinessRightIcon = finder.castView(view, R.id.create_store_business_right_icon, "field 'mCreateStoreBusinessRightIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The address icon is stored but gets no listener, so taps on it reach no handler through this
    // binder.
    view = finder.findRequiredView(source, R.id.create_store_address_right_icon, "field 'mCreateStoreAddressRightIcon'");
    target.mCreateStoreAddressRightIcon = finder.castView(view, R.id.create_store_address_right_icon, "field 'mCreateStoreAddressRightIcon'");
    view = finder.findRequiredView(source, R.id.create_store_detail_address, "field 'mCreateStoreDetailAddress'");
    target.mCreateStoreDetailAddress = finder.castView(view, R.id.create_store_detail_address, "field 'mCreateStoreDetailAddress'");
    view = finder.findRequiredView(source, R.id.create_store_mobilePrefixTx, "field 'mCreateStoreMobilePrefixTx' and method 'onViewClicked'");
    target.mCreateStoreMobilePrefixTx = finder.castView(view, R.id.create_store_mobilePrefixTx, "field 'mCreateStoreMobilePrefixTx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.create_store_mobileEV, "field 'mCreateStoreMobileEV'");
    target.mCreateStoreMobileEV = finder.castView(view, R.id.create_store_mobileEV, "field 'mCreateStoreMobileEV'");
    view = finder.findRequiredView(source, R.id.emailEv, "field 'mEmailEv'");
    target.mEmailEv = finder.castView(view, R.id.emailEv, "field 'mEmailEv'");
    view = finder.findRequiredView(source, R.id.create_store_edit_net, "field 'mCreateStoreEditNet'");
    target.mCreateStoreEditNet = finder.castView(view, R.id.create_store_edit_net, "field 'mCreateStoreEditNet'");
    view = finder.findRequiredView(source, R.id.create_store_phonePrefixTx, "field 'mCreateStorePhonePrefixTx' and method 'onViewClicked'");
    target.mCreateStorePhonePrefixTx = finder.castView(view, R.id.create_store_phonePrefixTx, "field 'mCreateStorePhonePrefixTx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.create_store_areacodeEv, "field 'mCreateStoreAreacodeEv'");
    target.mCreateStoreAreacodeEv = finder.castView(view, R.id.create_store_areacodeEv, "field 'mCreateStoreAreacodeEv'");
    view = finder.findRequiredView(source, R.id.create_store_phoneEv, "field 'mCreateStorePhoneEv'");
    target.mCreateStorePhoneEv = finder.castView(view, R.id.create_store_phoneEv, "field 'mCreateStorePhoneEv'");
    // Both photo grids are only stored here; the activity sets their adapters and item-click
    // listeners after the shop detail has loaded.
    view = finder.findRequiredView(source, R.id.create_store_fengmian_graidview, "field 'mCreateStoreFengmianGraidview'");
    target.mCreateStoreFengmianGraidview = finder.castView(view, R.id.create_store_fengmian_graidview, "field 'mCreateStoreFengmianGraidview'");
    view = finder.findRequiredView(source, R.id.create_store_huanjing_suppleGV, "field 'mCreateStoreHuanjingSuppleGV'");
    target.mCreateStoreHuanjingSuppleGV = finder.castView(view, R.id.create_store_huanjing_suppleGV, "field 'mCreateStoreHuanjingSuppleGV'");
    view = finder.findRequiredView(source, R.id.create_store_tv_map, "field 'mCreateStoreTvMap' and method 'onViewClicked'");
    target.mCreateStoreTvMap = finder.castView(view, R.id.create_store_tv_map, "field 'mCreateStoreTvMap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.create_store_ll_jyfw, "field 'mCreateStoreLlJyfw'");
    target.mCreateStoreLlJyfw = finder.castView(view, R.id.create_store_ll_jyfw, "field 'mCreateStoreLlJyfw'");
    // The city field gets a click listener; the activity opens its picker only while the field is
    // still marked clickable.
    view = finder.findRequiredView(source, R.id.create_store_select_city, "field 'mCreateStoreSelectCity' and method 'onViewClicked'");
    target.mCreateStoreSelectCity = finder.castView(view, R.id.create_store_select_city, "field 'mCreateStoreSelectCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.create_store_contact_name, "field 'mCreateStoreContactName'");
    target.mCreateStoreContactName = finder.castView(view, R.id.create_store_contact_name, "field 'mCreateStoreContactName'");
    view = finder.findRequiredView(source, R.id.create_store_business_hours, "field 'mCreateStoreBusinessHours' and method 'onViewClicked'");
    target.mCreateStoreBusinessHours = finder.castView(view, R.id.create_store_business_hours, "field 'mCreateStoreBusinessHours'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last binding, bringing the total to ten click listeners, one for each id in the
    // activity's @OnClick list.
    view = finder.findRequiredView(source, R.id.create_store_iv_icon, "field 'mCreateStoreIvIcon' and method 'onViewClicked'");
    target.mCreateStoreIvIcon = finder.castView(view, R.id.create_store_iv_icon, "field 'mCreateStoreIvIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls each field that bind assigned, in the same order, so the target stops holding the views.
   * It does not remove click listeners, which still reference target.
   */
  @Override
  public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mRightText = null;
    target.mCreateStoreName = null;
    target.mCreateStoreSelectType = null;
    target.mCreateStoreBusinessRightIcon = null;
    target.mCreateStoreAddressRightIcon = null;
    target.mCreateStoreDetailAddress = null;
    target.mCreateStoreMobilePrefixTx = null;
    target.mCreateStoreMobileEV = null;
    target.mEmailEv = null;
    target.mCreateStoreEditNet = null;
    target.mCreateStorePhonePrefixTx = null;
    target.mCreateStoreAreacodeEv = null;
    target.mCreateStorePhoneEv = null;
    target.mCreateStoreFengmianGraidview = null;
    target.mCreateStoreHuanjingSuppleGV = null;
    target.mCreateStoreTvMap = null;
    target.mCreateStoreLlJyfw = null;
    target.mCreateStoreSelectCity = null;
    target.mCreateStoreContactName = null;
    target.mCreateStoreBusinessHours = null;
    target.mCreateStoreIvIcon = null;
  }
}
