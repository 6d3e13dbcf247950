/*
 * Footer view whose sponsor row opens the become-sponsor screen when tapped, and which lists
 * sponsor brands in a RecyclerView. Each setData call builds a new adapter that replaces the
 * previous one.
 */
package com.fenvirio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.other.game.model.SponsorBrands;
import com.fenvirio.act.DBBecomeSponsorActivity;
import com.fenvirio.adapter.DBFooterSponsorAdapter;
import com.fenvirio.base.BaseAppView;

import java.util.List;

public class DBHomeFooterView extends BaseAppView {

    private RecyclerView recyclerSponsor;

    public DBHomeFooterView(Context context) {
        super(context);
        init();
    }

    public DBHomeFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.db_footer_home, this);
        recyclerSponsor = findViewById(R.id.recyclerSponsor);

        View llSponsor = findViewById(R.id.llSponsor);
        llSponsor.setOnClickListener(v -> {
            DBBecomeSponsorActivity.start(v.getContext());
        });
    }

    public void setData(List<SponsorBrands> brands) {
        DBFooterSponsorAdapter adapter = new DBFooterSponsorAdapter(brands);
        recyclerSponsor.setAdapter(adapter);
    }
}
