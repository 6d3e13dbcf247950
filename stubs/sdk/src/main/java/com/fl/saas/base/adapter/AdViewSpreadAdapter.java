// Stand-in for the FL SaaS ad SDK (com.fl.saas): plain, it serves no ad.
package com.fl.saas.base.adapter;

import android.view.View;
import android.view.ViewGroup;

public abstract class AdViewSpreadAdapter extends AdViewAdapter {
    public void onSpreadLoadedEvent(View view, SpreadShow show) {
    }

    public interface SpreadShow {
        void show(ViewGroup container);
    }
}
