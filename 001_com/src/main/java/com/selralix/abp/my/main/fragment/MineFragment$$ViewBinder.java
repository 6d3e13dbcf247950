/*
 * Binds the views of the "mine" screen into the MineFragment fields they are declared for, and
 * routes clicks on its interactive rows to one handler, MineFragment.onViewClicked. bind runs once
 * per inflated layout. Each field is fetched by resource id and cast to the field's declared type,
 * and clickable views also get a debounced click listener. unbind clears the field references so
 * the fragment stops pointing at a discarded view tree. Every lookup is required, so the layout
 * must contain each id or binding fails.
 */
package com.selralix.abp.my.main.fragment;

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
import com.selralix.R;

/**
 * The binder for MineFragment and its subclasses; the bound fields must be package-visible on
 * MineFragment so this class can assign them directly.
 */
public class MineFragment$$ViewBinder<T extends com.selralix.abp.my.main.fragment.MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the description string when the id is absent, so
    // a layout edit that drops an id breaks binding at runtime, not at compile time.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    // castView casts the found view to the declared field type (FrameLayout here); a mismatch
    // between the layout's widget and the field type surfaces here.
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.mScrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.ivVip, "field 'ivVip'");
    target.ivVip = finder.castView(view, R.id.ivVip, "field 'ivVip'");
    // The description names both the field and the click method because this view serves as a
    // field and as a click source; it only appears in error text.
    view = finder.findRequiredView(source, R.id.rlAvatar, "field 'rlAvatar' and method 'onViewClicked'");
    target.rlAvatar = finder.castView(view, R.id.rlAvatar, "field 'rlAvatar'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the clicked view itself, so onViewClicked must tell the sources
        // apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvNickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tvNickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tvLevelName, "field 'tvLevelName'");
    target.tvLevelName = finder.castView(view, R.id.tvLevelName, "field 'tvLevelName'");
    view = finder.findRequiredView(source, R.id.tvLevel, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tvLevel, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.tvGoldCount, "field 'tvGoldCount'");
    target.tvGoldCount = finder.castView(view, R.id.tvGoldCount, "field 'tvGoldCount'");
    // The header and the avatar row both feed the same handler, which sends both to the profile
    // edit screen.
    view = finder.findRequiredView(source, R.id.llHeader, "field 'llHeader' and method 'onViewClicked'");
    target.llHeader = finder.castView(view, R.id.llHeader, "field 'llHeader'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlDynamic, "field 'rlDynamic' and method 'onViewClicked'");
    target.rlDynamic = finder.castView(view, R.id.rlDynamic, "field 'rlDynamic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlBag, "field 'rlBag' and method 'onViewClicked'");
    target.rlBag = finder.castView(view, R.id.rlBag, "field 'rlBag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlVip, "field 'rlVip' and method 'onViewClicked'");
    target.rlVip = finder.castView(view, R.id.rlVip, "field 'rlVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvVip, "field 'tvVip'");
    target.tvVip = finder.castView(view, R.id.tvVip, "field 'tvVip'");
    view = finder.findRequiredView(source, R.id.rlFeedback, "field 'rlFeedback' and method 'onViewClicked'");
    target.rlFeedback = finder.castView(view, R.id.rlFeedback, "field 'rlFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlSetting, "field 'rlSetting' and method 'onViewClicked'");
    target.rlSetting = finder.castView(view, R.id.rlSetting, "field 'rlSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlMyStore, "field 'rlMyStore' and method 'onViewClicked'");
    target.rlMyStore = finder.castView(view, R.id.rlMyStore, "field 'rlMyStore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivDynamic, "field 'ivDynamic'");
    target.ivDynamic = finder.castView(view, R.id.ivDynamic, "field 'ivDynamic'");
    view = finder.findRequiredView(source, R.id.ivMyStore, "field 'ivMyStore'");
    target.ivMyStore = finder.castView(view, R.id.ivMyStore, "field 'ivMyStore'");
    view = finder.findRequiredView(source, R.id.ivBag, "field 'ivBag'");
    target.ivBag = finder.castView(view, R.id.ivBag, "field 'ivBag'");
    view = finder.findRequiredView(source, R.id.ivEquipment, "field 'ivEquipment'");
    target.ivEquipment = finder.castView(view, R.id.ivEquipment, "field 'ivEquipment'");
    view = finder.findRequiredView(source, R.id.rlEquipment, "field 'rlEquipment' and method 'onViewClicked'");
    target.rlEquipment = finder.castView(view, R.id.rlEquipment, "field 'rlEquipment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivIcon3, "field 'ivIcon3'");
    target.ivIcon3 = finder.castView(view, R.id.ivIcon3, "field 'ivIcon3'");
    view = finder.findRequiredView(source, R.id.ivFishAnalysis, "field 'ivFishAnalysis'");
    target.ivFishAnalysis = finder.castView(view, R.id.ivFishAnalysis, "field 'ivFishAnalysis'");
    view = finder.findRequiredView(source, R.id.rlFishAnalysis, "field 'rlFishAnalysis' and method 'onViewClicked'");
    target.rlFishAnalysis = finder.castView(view, R.id.rlFishAnalysis, "field 'rlFishAnalysis'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivIcon6, "field 'ivIcon6'");
    target.ivIcon6 = finder.castView(view, R.id.ivIcon6, "field 'ivIcon6'");
    view = finder.findRequiredView(source, R.id.weatherImage, "field 'weatherImage'");
    target.weatherImage = finder.castView(view, R.id.weatherImage, "field 'weatherImage'");
    view = finder.findRequiredView(source, R.id.weatherTemperature, "field 'weatherTemperature'");
    target.weatherTemperature = finder.castView(view, R.id.weatherTemperature, "field 'weatherTemperature'");
    view = finder.findRequiredView(source, R.id.weatherTemperatureUnit, "field 'weatherTemperatureUnit'");
    target.weatherTemperatureUnit = finder.castView(view, R.id.weatherTemperatureUnit, "field 'weatherTemperatureUnit'");
    view = finder.findRequiredView(source, R.id.titleCityName, "field 'titleCityName'");
    target.titleCityName = finder.castView(view, R.id.titleCityName, "field 'titleCityName'");
    // The weather block is both a field, because its visibility and texts are set later, and a
    // click source that opens the tide screen.
    view = finder.findRequiredView(source, R.id.weatherLay, "field 'weatherLay' and method 'onViewClicked'");
    target.weatherLay = finder.castView(view, R.id.weatherLay, "field 'weatherLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The QR code, analysis and exercise rows are only click sources: no field is assigned, and
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rlQrCode, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlAnalysis, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last of the 14 click sources; it matches the id list in MineFragment's @OnClick
    // annotation one for one.
    view = finder.findRequiredView(source, R.id.rlExerciese, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Runs when the fragment's view is destroyed; it clears the 31 field references assigned in bind
   * but leaves the click listeners on the views themselves.
   */
  @Override
  public void unbind(T target) {
    // After this point every bound field is null, so fragment code that runs late (for example
    // asynchronous weather callbacks) must null-check fields before using them.
    target.rootView = null;
    target.mScrollView = null;
    target.ivAvatar = null;
    target.ivVip = null;
    target.rlAvatar = null;
    target.tvNickname = null;
    target.tvLevelName = null;
    target.tvLevel = null;
    target.tvGoldCount = null;
    target.llHeader = null;
    target.rlDynamic = null;
    target.rlBag = null;
    target.rlVip = null;
    target.tvVip = null;
    target.rlFeedback = null;
    target.rlSetting = null;
    target.rlMyStore = null;
    target.ivDynamic = null;
    target.ivMyStore = null;
    target.ivBag = null;
    target.ivEquipment = null;
    target.rlEquipment = null;
    target.ivIcon3 = null;
    target.ivFishAnalysis = null;
    target.rlFishAnalysis = null;
    target.ivIcon6 = null;
    target.weatherImage = null;
    target.weatherTemperature = null;
    target.weatherTemperatureUnit = null;
    target.titleCityName = null;
    target.weatherLay = null;
  }
}
