/*
 * Pages through tide forecasts for a list of locations, one TideFragment per page, with the stored
 * current location put first when there is one. The inherited init binds the views and registers
 * the activity and a TideStore with the shared Dispatcher. It then builds the list, the fragments,
 * the indicator dots and the pager. tideBeanList, tideFragments and the dot views in circleLay
 * share one index, which pageChangeDot and setTitleLoc rely on. onDestroy undoes the binding and
 * the registration.
 */
package com.selralix.abp.other.weather.tide.act;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.other.weather.tide.adapter.TideFragmentPageAdapter;
import com.selralix.abp.other.weather.tide.fragment.TideFragment;
import com.selralix.abp.other.weather.tide.model.TideBean;
import com.selralix.abp.other.weather.tide.view.TideViewPage;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.TideStore;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.CatchesPreferences;
import com.selralix.util.DensityUtils;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.mapAndLoc.LocationUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class NewTideAct extends BasicActivity {
    List<TideBean> tideBeanList = new ArrayList<>();
    TideFragmentPageAdapter adapter;
    /**
     * pos is the index of the first page to open, counted in tideBeanList after any
     * current-location entry is added.
     */
    int pos;
    List<TideFragment> tideFragments = new ArrayList<>();
    private TideStore store;
    private Dispatcher dispatcher;
    private PublicActionsCreator actionsCreator;
    /**
     * w is the DensityUtils.dip2px value for 5f. It serves as each dot's padding and as the
     * strip's scroll step per page.
     */
    int w;
    /**
     * mPreSelectedBt and lastPosition remember the dot and index last highlighted, so
     * pageChangeDot can restore that dot's icon.
     */
    ImageView mPreSelectedBt;
    int lastPosition;


    @Bind(R.id.bottomLay)
    LinearLayout bottomLay;
    @Bind(R.id.circleLay)
    LinearLayout circleLay;
    @Bind(R.id.viewPagerTide)
    TideViewPage viewPagerTide;
    @Bind(R.id.hSv)
    HorizontalScrollView hSv;

    @Override
    protected int getContentView() {
        return R.layout.tide_act;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(NewTideAct.this);
        initDependencies();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void init() {
        Bundle bundle = getIntent().getExtras();
        // The extras must hold the location list under "object" and the start index under "pos",
        // counted in that list.
        List<TideBean> tideBeans = (List<TideBean>) bundle.getSerializable("object");
        pos = bundle.getInt("pos");
        tideBeanList.clear();
        String location= CatchesPreferences.getMyLocation();
        // When a stored location exists, it becomes entry 0 and pos shifts by one. For example, 3
        // passed locations with pos 1 give a 4-entry list opened at index 2.
        if(!StringUtils.isStringNull(location)) {
            TideBean t=new TideBean();
            t.setGeohash(location);
            Loger.i(NewTideAct.class.getSimpleName(),"loc:"+location);
            t.setName(StringUtils.getString(R.string.public_LocationSelect_Current));
            tideBeanList.add(t);
            // index 0 is the current location entry
            pos++;
        }
        tideBeanList.addAll(tideBeans);

        w = DensityUtils.dip2px(getApplication(), 5f);
        if (tideBeanList != null && tideBeanList.size() > 0) {
            // The dot strip is shown only when there is more than one page.
            circleLay.setVisibility(tideBeanList.size()>1?View.VISIBLE:View.GONE);
            for (int i = 0; i < tideBeanList.size(); i++) {
                TideFragment tideFragment = new TideFragment();
                tideFragments.add(tideFragment);
                // Only the start page's fragment gets its TideBean here, with true as the last
                // argument. When it reports showUiComplete, the loop below gives every other
                // fragment its bean with false, so the other pages load after the visible one.
                if (pos == i) tideFragment.setTideBean(tideBeanList.get(i), NewTideAct.this, viewPagerTide, new TideFragment.TideFragmentEvent() {
                    @Override
                    public void showUiComplete() {
                        for (int j = 0; j < tideFragments.size(); j++) {
                            if (tideFragments.get(pos).isShowTide())
                                ivRightimage.setVisibility(View.VISIBLE);
                            else ivRightimage.setVisibility(View.GONE);
                            if (j != pos) {
                                int finalJ = j;
                                tideFragments.get(j).setTideBean(tideBeanList.get(j), NewTideAct.this, viewPagerTide, new TideFragment.TideFragmentEvent() {
                                    @Override
                                    public void showUiComplete() {
                                        // A later page updates the calendar icon only if it is the
                                        // page on screen when its own loading finishes.
                                        if (viewPagerTide.getCurrentItem() == finalJ) {
                                            if (tideFragments.get(finalJ).isShowTide())
                                                ivRightimage.setVisibility(View.VISIBLE);
                                            else ivRightimage.setVisibility(View.GONE);
                                        }
                                    }
                                }, false);
                            }
                        }
                    }
                }, true);

                ImageView imageView = new ImageView(this);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setPadding(w, w, w, w);
                imageView.setLayoutParams(layoutParams);

                // Dot 0 uses the location icon and the rest use the normal dot. pageChangeDot(pos)
                // at the end then marks the start page.
                if (i==0){
                    mPreSelectedBt = imageView;
                    imageView.setImageResource(R.drawable.tide_loc);
                }else {
                    imageView.setImageResource(R.drawable.icon_dot_normal);
                }


                circleLay.addView(imageView);
            }
            setTitleLoc(pos);
            adapter = new TideFragmentPageAdapter(getSupportFragmentManager(), tideFragments);
            viewPagerTide.setAdapter(adapter);


            viewPagerTide.setCurrentItem(pos);
            viewPagerTide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {

                    pageChangeDot(position);
                    setTitleLoc(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The calendar button acts on whichever page is current when it is tapped.
            setRight(R.drawable.tide_calendar_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TideFragment tideFragment = tideFragments.get(viewPagerTide.getCurrentItem());
                    tideFragment.showCalendar();
                }
            });

            pageChangeDot(pos);
        }else{
            finish();
        }
    }


    private void setTitleLoc(int position){
        setTitle(tideBeanList.get(position).getName());
        tvTitleMini.setVisibility(View.VISIBLE);
        tvTitleMini.setText(LocationUtils.getLatLngDFM2(tideBeanList.get(position).getGeohash()));
    }


    /**
     * Takes the newly selected page index. The previously highlighted dot goes back to the
     * location icon if it was index 0, and to the normal dot otherwise. The new dot gets the
     * selected icon, except that index 0 keeps the location icon. The calendar icon shows only
     * when that page's fragment shows tide.
     */
    private void pageChangeDot(int lastPosition) {
        if (tideFragments.get(lastPosition).isShowTide())
            ivRightimage.setVisibility(View.VISIBLE);
        else
            ivRightimage.setVisibility(View.GONE);
        if (mPreSelectedBt != null) {
            if(NewTideAct.this.lastPosition==0){
                mPreSelectedBt.setImageResource(R.drawable.tide_loc);
            }else {
                mPreSelectedBt.setImageResource(R.drawable.icon_dot_normal);
            }
        }
        ImageView imageView = (ImageView) circleLay.getChildAt(lastPosition);
        imageView.setImageResource(R.drawable.icon_dot_select);
        mPreSelectedBt = imageView;
        if(lastPosition==0){
            imageView.setImageResource(R.drawable.tide_loc);
        }
        NewTideAct.this.lastPosition = lastPosition;
        // The strip scrolls w pixels per page index. For example, page 3 with w = 15 scrolls to x
        // = 45.
        circleLay.scrollTo(w * lastPosition, 0);
    }


    @Subscribe
    public void onEventMainThread(Object action) {
        if (action instanceof TideStore.MainStoreEvent) {
            String eventType = ((TideStore.MainStoreEvent) action).getOperationType();
            switch (TideStore.Event.valueOf(eventType)) {

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        dispatcher.unregister(this, store);
    }

    /**
     * Registers this activity with a new TideStore on the shared Dispatcher. onDestroy's
     * unregister depends on these fields being set here.
     */
    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);

        store = new TideStore();
        dispatcher.register(NewTideAct.this, store);
    }
}
