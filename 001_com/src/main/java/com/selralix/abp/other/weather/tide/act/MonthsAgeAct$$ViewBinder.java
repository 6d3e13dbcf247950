/*
 * Connects MonthsAgeAct's calendar fields to its layout. bind finds each required view by id on
 * the source and casts it into the target field. unbind clears both fields, so the activity stops
 * holding the views once ButterKnife.unbind runs.
 */
package com.selralix.abp.other.weather.tide.act;

import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;
import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.CalendarRowView;

public class MonthsAgeAct$$ViewBinder<T extends MonthsAgeAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.calendar_view, "field 'calendarView'");
    target.calendarView = finder.<CalendarPickerView>castView(view, R.id.calendar_view, "field 'calendarView'");
    view = finder.findRequiredView(source, R.id.headerRow, "field 'headerRow'");
    target.headerRow = finder.<CalendarRowView>castView(view, R.id.headerRow, "field 'headerRow'");
  }

  @Override public void unbind(T target) {
    target.calendarView = null;
    target.headerRow = null;
  }
}
