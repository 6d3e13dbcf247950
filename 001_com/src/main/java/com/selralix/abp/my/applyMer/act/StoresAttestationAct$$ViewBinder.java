/*
 * Wires StoresAttestationAct's view fields to the inflated layout and releases them again. bind
 * looks up each view by its resource id in source, casts it to the field's declared type and
 * stores it on the target, so the fields are set before the activity's code reads them. The only
 * listener it attaches is on store_address_et, which forwards clicks to target.onClick. unbind
 * clears the same eleven fields. The activity calls ButterKnife.bind in init and
 * ButterKnife.unbind in onDestroy, which drive this pair.
 */
package com.selralix.abp.my.applyMer.act;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;
import com.selralix.widget.ScrollGridView;

public class StoresAttestationAct$$ViewBinder<T extends StoresAttestationAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. With ButterKnife, a missing id fails at bind time with the quoted
   * description naming the field. castView fails the same way if the view's type does not match
   * the field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView3, "field 'textView3'");
    target.textView3 = finder.castView(view, R.id.textView3, "field 'textView3'");
    view = finder.findRequiredView(source, R.id.create_store_name, "field 'createStoreName'");
    target.createStoreName = finder.castView(view, R.id.create_store_name, "field 'createStoreName'");
    // The description names both the field and onClick because this one view feeds two bindings:
    // the field assignment and the click listener below.
    view = finder.findRequiredView(source, R.id.store_address_et, "field 'storeAddressEt' and method 'onClick'");
    target.storeAddressEt = finder.castView(view, R.id.store_address_et, "field 'storeAddressEt'");
    // The debouncing listener ignores further clicks until the main thread has re-enabled it after
    // the previous one, so a quick double tap calls target.onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.attestation_et, "field 'attestationEt'");
    target.attestationEt = finder.castView(view, R.id.attestation_et, "field 'attestationEt'");
    view = finder.findRequiredView(source, R.id.store_mendian_graidview, "field 'storeMendianGraidview'");
    target.storeMendianGraidview = finder.castView(view, R.id.store_mendian_graidview, "field 'storeMendianGraidview'");
    view = finder.findRequiredView(source, R.id.store_address, "field 'storeAddress'");
    target.storeAddress = finder.castView(view, R.id.store_address, "field 'storeAddress'");
    view = finder.findRequiredView(source, R.id.suppleGV, "field 'suppleGV'");
    target.suppleGV = finder.castView(view, R.id.suppleGV, "field 'suppleGV'");
    view = finder.findRequiredView(source, R.id.attestationMsgTv, "field 'attestationMsgTv'");
    target.attestationMsgTv = finder.castView(view, R.id.attestationMsgTv, "field 'attestationMsgTv'");
    view = finder.findRequiredView(source, R.id.ContactNum, "field 'ContactNum'");
    target.ContactNum = finder.castView(view, R.id.ContactNum, "field 'ContactNum'");
    view = finder.findRequiredView(source, R.id.storeAddr, "field 'storeAddr'");
    target.storeAddr = finder.castView(view, R.id.storeAddr, "field 'storeAddr'");
    view = finder.findRequiredView(source, R.id.topLin, "field 'topLin'");
    target.topLin = finder.castView(view, R.id.topLin, "field 'topLin'");
  }

  /**
   * Drops each view reference set in bind so the activity holds no views after unbinding. The
   * click listener stays on the view itself.
   */
  @Override
  public void unbind(T target) {
    target.textView3 = null;
    target.createStoreName = null;
    target.storeAddressEt = null;
    target.attestationEt = null;
    target.storeMendianGraidview = null;
    target.storeAddress = null;
    target.suppleGV = null;
    target.attestationMsgTv = null;
    target.ContactNum = null;
    target.storeAddr = null;
    target.topLin = null;
  }
}
