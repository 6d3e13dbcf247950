/*
 * On each scheduled tick, asks the note view to run its refresh runnable 500 ms later; ticks are
 * skipped while the view has no content.
 */
package com.belrenor.specialnote;

import com.belrenor.scheduler.PeriodicTask;
import com.belrenor.sdk.basead.ui.specialnote.BaseSpecialNoteView;

public final class SpecialNoteRefresher extends PeriodicTask {

    public final BaseSpecialNoteView noteView;

    public SpecialNoteRefresher(BaseSpecialNoteView view) {
        this.noteView = view;
    }

    @Override
    public final int getInterval() {
        return 50;
    }

    @Override
    public final void refresh() {
        BaseSpecialNoteView view = noteView;
        if (view.content == null) {
            return;
        }
        view.postDelayed(view.refreshRunnable, 500L);
    }
}
