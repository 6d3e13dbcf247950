/*
 * Attaches the views of the lottery home screen to GameMainV2Act's fields and detaches them again.
 * bind looks up each view by its id in source, casts it to the field's type and stores it on
 * target. The back, draw-record and ticket-count views also get a debouncing listener that
 * forwards every tap to target.onClick, where the view id picks the action. unbind sets the same
 * six fields back to null, which is why the activity's load callback tests myRecyclerview for
 * null.
 */
package com.selralix.abp.other.game.gameV2.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;

public class GameMainV2Act$$ViewBinder<T extends com.selralix.abp.other.game.gameV2.ui.GameMainV2Act> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted description if the layout lacks this id, so every
		// id looked up here must exist in the activity's layout.
		view = finder.findRequiredView(source, R.id.noData, "field 'noData'");
		target.noData = finder.castView(view, R.id.noData, "field 'noData'");
		view = finder.findRequiredView(source, R.id.myRecyclerview, "field 'myRecyclerview'");
		target.myRecyclerview = finder.castView(view, R.id.myRecyclerview, "field 'myRecyclerview'");
		view = finder.findRequiredView(source, R.id.titleBack, "field 'titleBack' and method 'onClick'");
		target.titleBack = finder.castView(view, R.id.titleBack, "field 'titleBack'");
		// Debouncing keeps a quick double tap from calling onClick twice, for example opening the
		// record screen two times.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.titleDrawRecord, "field 'titleDrawRecord' and method 'onClick'");
		target.titleDrawRecord = finder.castView(view, R.id.titleDrawRecord, "field 'titleDrawRecord'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.titleTicketNum, "field 'titleTicketNum' and method 'onClick'");
		target.titleTicketNum = finder.castView(view, R.id.titleTicketNum, "field 'titleTicketNum'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.titleLay, "field 'titleLay'");
		target.titleLay = finder.castView(view, R.id.titleLay, "field 'titleLay'");
	}

	@Override
	public void unbind(T target) {
		target.noData = null;
		target.myRecyclerview = null;
		target.titleBack = null;
		target.titleDrawRecord = null;
		target.titleTicketNum = null;
		target.titleLay = null;
	}
}
