/*
 * Connects FishFieldAnalyseItemAct's view fields and its click handler to the inflated layout
 * through ButterKnife's ViewBinder contract. bind finds each view by resource id in source, casts
 * it to the field's declared type and stores it on the target. It then routes clicks on the
 * fishField view to target.onClick. unbind clears the same fields again. The ids and types here
 * must stay in step with the activity's @Bind and @OnClick declarations.
 */
package com.selralix.abp.find.fishfield.act;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.view.CatchesTideView;
import com.selralix.widget.ScrollListView;

/**
 * The type parameter lets one binder serve FishFieldAnalyseItemAct and any subclass, because only
 * fields declared on the activity are touched.
 */
public class FishFieldAnalyseItemAct$$ViewBinder<T extends FishFieldAnalyseItemAct> implements ButterKnife.ViewBinder<T> {
    /**
     * source is what the finder searches; for an activity bound with ButterKnife.bind(this) it is
     * the activity itself. Each field takes a lookup followed by a cast, and the quoted
     * description only feeds the error message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the field, when the id is absent from the layout. A
        // renamed or removed id therefore fails here at bind time instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.detailIv, "field 'detailIv'");
        // castView fails the same way if the found view cannot be assigned to the field's type,
        // for example if detailIv stops being a SimpleDraweeView in the layout.
        target.detailIv = finder.castView(view, R.id.detailIv, "field 'detailIv'");
        view = finder.findRequiredView(source, R.id.fishName, "field 'fishName'");
        target.fishName = finder.castView(view, R.id.fishName, "field 'fishName'");
        view = finder.findRequiredView(source, R.id.catchCountTv, "field 'catchCountTv'");
        target.catchCountTv = finder.castView(view, R.id.catchCountTv, "field 'catchCountTv'");
        view = finder.findRequiredView(source, R.id.baitTipList, "field 'baitTipList'");
        target.baitTipList = finder.castView(view, R.id.baitTipList, "field 'baitTipList'");
        view = finder.findRequiredView(source, R.id.fishFlyList, "field 'fishFlyList'");
        target.fishFlyList = finder.castView(view, R.id.fishFlyList, "field 'fishFlyList'");
        view = finder.findRequiredView(source, R.id.hourRecyclerview, "field 'hourRecyclerview'");
        target.hourRecyclerview = finder.castView(view, R.id.hourRecyclerview, "field 'hourRecyclerview'");
        view = finder.findRequiredView(source, R.id.monthRecyclerview, "field 'monthRecyclerview'");
        target.monthRecyclerview = finder.castView(view, R.id.monthRecyclerview, "field 'monthRecyclerview'");
        view = finder.findRequiredView(source, R.id.temperatureLin, "field 'temperatureLin'");
        target.temperatureLin = finder.castView(view, R.id.temperatureLin, "field 'temperatureLin'");
        view = finder.findRequiredView(source, R.id.temperatureRV, "field 'temperatureRV'");
        target.temperatureRV = finder.castView(view, R.id.temperatureRV, "field 'temperatureRV'");
        view = finder.findRequiredView(source, R.id.weatherLin, "field 'weatherLin'");
        target.weatherLin = finder.castView(view, R.id.weatherLin, "field 'weatherLin'");
        view = finder.findRequiredView(source, R.id.weatherRV, "field 'weatherRV'");
        target.weatherRV = finder.castView(view, R.id.weatherRV, "field 'weatherRV'");
        view = finder.findRequiredView(source, R.id.windSpeedLin, "field 'windSpeedLin'");
        target.windSpeedLin = finder.castView(view, R.id.windSpeedLin, "field 'windSpeedLin'");
        view = finder.findRequiredView(source, R.id.windSpeedRV, "field 'windSpeedRV'");
        target.windSpeedRV = finder.castView(view, R.id.windSpeedRV, "field 'windSpeedRV'");
        view = finder.findRequiredView(source, R.id.winddirectionLin, "field 'winddirectionLin'");
        target.winddirectionLin = finder.castView(view, R.id.winddirectionLin, "field 'winddirectionLin'");
        view = finder.findRequiredView(source, R.id.winddirectionRV, "field 'winddirectionRV'");
        target.winddirectionRV = finder.castView(view, R.id.winddirectionRV, "field 'winddirectionRV'");
        view = finder.findRequiredView(source, R.id.waveLin, "field 'waveLin'");
        target.waveLin = finder.castView(view, R.id.waveLin, "field 'waveLin'");
        view = finder.findRequiredView(source, R.id.wavesRV, "field 'wavesRV'");
        target.wavesRV = finder.castView(view, R.id.wavesRV, "field 'wavesRV'");
        view = finder.findRequiredView(source, R.id.tideLin, "field 'tideLin'");
        target.tideLin = finder.castView(view, R.id.tideLin, "field 'tideLin'");
        view = finder.findRequiredView(source, R.id.tideView, "field 'tideView'");
        target.tideView = finder.castView(view, R.id.tideView, "field 'tideView'");
        view = finder.findRequiredView(source, R.id.tideCountL, "field 'tideCountL'");
        target.tideCountL = finder.castView(view, R.id.tideCountL, "field 'tideCountL'");
        view = finder.findRequiredView(source, R.id.tideL, "field 'tideL'");
        target.tideL = finder.castView(view, R.id.tideL, "field 'tideL'");
        view = finder.findRequiredView(source, R.id.tideCountM, "field 'tideCountM'");
        target.tideCountM = finder.castView(view, R.id.tideCountM, "field 'tideCountM'");
        view = finder.findRequiredView(source, R.id.tideM, "field 'tideM'");
        target.tideM = finder.castView(view, R.id.tideM, "field 'tideM'");
        view = finder.findRequiredView(source, R.id.tideCountH, "field 'tideCountH'");
        target.tideCountH = finder.castView(view, R.id.tideCountH, "field 'tideCountH'");
        view = finder.findRequiredView(source, R.id.tideH, "field 'tideH'");
        target.tideH = finder.castView(view, R.id.tideH, "field 'tideH'");
        // The fishField view is looked up only to attach the listener; no field keeps it, so
        // unbind has nothing of its own to clear.
        view = finder.findRequiredView(source, R.id.fishField, "method 'onClick'");
        // DebouncingOnClickListener ignores further clicks until the main thread has run again
        // after the first one. A quick double tap therefore reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls each field that bind assigned, so the activity no longer holds its views after
     * unbinding. Any field added to bind needs a matching line here.
     */
    @Override public void unbind(T target) {
        target.detailIv = null;
        target.fishName = null;
        target.catchCountTv = null;
        target.baitTipList = null;
        target.fishFlyList = null;
        target.hourRecyclerview = null;
        target.monthRecyclerview = null;
        target.temperatureLin = null;
        target.temperatureRV = null;
        target.weatherLin = null;
        target.weatherRV = null;
        target.windSpeedLin = null;
        target.windSpeedRV = null;
        target.winddirectionLin = null;
        target.winddirectionRV = null;
        target.waveLin = null;
        target.wavesRV = null;
        target.tideLin = null;
        target.tideView = null;
        target.tideCountL = null;
        target.tideL = null;
        target.tideCountM = null;
        target.tideM = null;
        target.tideCountH = null;
        target.tideH = null;
    }
}
