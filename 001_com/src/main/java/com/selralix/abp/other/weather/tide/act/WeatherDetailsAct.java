/*
 * Shows weather and tide details for one location and lets the user share a screenshot. init
 * requests tide and weather data for the location's geohash through a TideFragmentUtil, which
 * reports back through MyEmitStoreChange. The results are stored in fields and joined by
 * setAdapter into the pinned-header list. The share button captures the window, trims it using
 * getStartH and getBottomH, saves it and opens the share popup.
 */
package com.selralix.abp.other.weather.tide.act;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.other.weather.tide.adapter.WeatherAdapter;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherInfo;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherViewData;
import com.selralix.abp.other.weather.tide.fragment.TideFragmentUtil;
import com.selralix.abp.other.weather.tide.model.TideBean;
import com.selralix.view.PinnedHeaderListView;
import com.selralix.db.publicDB.model.FishingSpots;
import com.selralix.main.act.BasicActivity;
import com.selralix.share.SelectSharePopupWindow;
import com.selralix.share.Share;
import com.selralix.share.ShareType;
import com.selralix.util.BitmapUtils;
import com.selralix.util.DensityUtils;
import com.selralix.util.Loger;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.mapAndLoc.LocationUtils;

import java.util.ArrayList;
import java.util.List;

public class WeatherDetailsAct extends BasicActivity implements TideFragmentUtil.TideFragmentUtilEvent {
    String tag = "WeatherDetailsAct";
    @Bind(R.id.weatherList)
    PinnedHeaderListView weatherList;
    @Bind(R.id.load)
    RelativeLayout load;
    @Bind(R.id.nodata)
    LinearLayout nodata;
    WeatherAdapter sectionedAdapter;
    TideBean tideBean;
    TideFragmentUtil tideFragmentUtil;
    WeatherViewData data = new WeatherViewData();
    List<WeatherInfo> weatherInfoList = new ArrayList<>();
    /**
     * Starts as an empty FishingSpots that carries only the geohash. It is replaced when tide data
     * arrives.
     */
    FishingSpots userFishingSpots= new FishingSpots();

    @Override
    protected int getContentView() {
        return R.layout.weather_details_act;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(WeatherDetailsAct.this);
        init();
    }

    private void init() {
        tideBean = (TideBean) getIntent().getSerializableExtra("object");
        if(tideBean==null) {
            finish();
            return;
        }
        userFishingSpots.setGeohash(tideBean.getGeohash());
        load.setVisibility(View.VISIBLE);

        tideFragmentUtil = new TideFragmentUtil(this);
        // The loading overlay stays until a weather result or a weather failure arrives. Tide
        // results do not hide it.
        tideFragmentUtil.getGlobalTidehc(tideBean.getGeohash(), true);
        tideFragmentUtil.getWeather(tideBean.getGeohash(), true);

        final DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        data.setScreenWidth(screenWidth);
        data.setScreenHeight(screenHeight);

        // Item clicks only redraw the list; position and item are not used here.
        data.setClick(new WeatherViewData.ItemClick() {
            @Override
            public void onClick(int position, int item) {
                if(sectionedAdapter!=null) sectionedAdapter.notifyDataSetChanged();
            }
        });


        setTitle(tideBean.getName());
        setTvTitleMini(LocationUtils.getLatLngDFM(tideBean.getGeohash()));

        setRight(R.drawable.public_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The decor view's drawing cache stays enabled until the image is saved and is
                // turned off afterwards. The bitmap is recycled only after saving, because the
                // share popup is given the saved file's path.
                Bitmap bitmap = captureScreen(WeatherDetailsAct.this);
                if (null != bitmap) {
                    bitmap = BitmapUtils.getShareBitmap(bitmap,getStartH(),getBottomH(bitmap),WeatherDetailsAct.this);
                    Loger.i(tag, "-----bitmap !=null-------");
                    BitmapUtils bitmapUtils = new BitmapUtils();
                    String path = bitmapUtils.saveExifBitmap(bitmap, WeatherDetailsAct.this, false, true);
                    Loger.i(tag, "-----bitmap path-------:" + path);
                    getWindow().getDecorView().setDrawingCacheEnabled(false);


                    if(!bitmap.isRecycled()) bitmap.recycle();
                    Share share = new Share(ShareType.ImgShare, path);
                    SelectSharePopupWindow menuWindow = new SelectSharePopupWindow(WeatherDetailsAct.this, share);
                    // Without a navigation bar, the popup may draw outside the window bounds.
                    if (!StatusBarUtils.checkDeviceHasNavigationBar(WeatherDetailsAct.this)) {
                        menuWindow.setClippingEnabled(false);
                    }
                    menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });

    }
    /**
     * Returns the bottom height passed to getShareBitmap. It starts as the DensityUtils.dip2px
     * value for 20f. When the capture is taller than the screen and a bottom bar exists, the bar
     * height plus 2 is added. For example, with dip2px giving 60, a 2340-pixel capture, a
     * 2200-pixel screen and a 126-pixel bar, the result is 60 + 126 + 2 = 188.
     */
    public int getBottomH(Bitmap bitmap){
        int H = bitmap.getHeight();
        int screenH = DensityUtils.getScreenH(WeatherDetailsAct.this);
        int bottomH = SystemTool.getBottomStatusHeight(WeatherDetailsAct.this);

        Loger.i(tag, "截图图片高度-----H" + H);
        Loger.i(tag, "屏幕高度--------H:" + screenH);
        Loger.i(tag, "虚拟键盘高度-----H:" + bottomH);

        int h = DensityUtils.dip2px(getApplication(), 20f);

        if(H>screenH) {
            if(bottomH>0)
            h = h + bottomH + 2;
        }
        Loger.i(tag, "---getBottmH()--:" +h);
        return h;
    }
    /**
     * Returns the top of the window's visible display frame, which is passed to getShareBitmap as
     * the start height.
     */
    public int getStartH(){
        Rect rect = new Rect();
        View view = getWindow().getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    /**
     * 获取全屏截图
     */
    public Bitmap captureScreen(Activity act)
    {
        act.getWindow().getDecorView().setDrawingCacheEnabled(true);
        return act.getWindow().getDecorView().getDrawingCache();
    }

    @Override
    public void MyEmitStoreChange(String eventType, Object event) {
        Loger.i(tag,"-------key:"+eventType);
        // TideFragmentUtil.Event.valueOf throws for a name that is not one of its constants.
        switch (TideFragmentUtil.Event.valueOf(eventType)) {
            case SEND_WEATHER:
                load.setVisibility(View.GONE);
                // The weather list comes from TideFragmentUtil.addCach for this geohash, not from
                // event. An empty list shows the no-data view and leaves any existing adapter as
                // it was.
                weatherInfoList=tideFragmentUtil.addCach(tideBean.getGeohash());
                if(weatherInfoList.size()>0) {
                    nodata.setVisibility(View.GONE);
                    setAdapter();
                }else nodata.setVisibility(View.VISIBLE);
                break;
            case SEND_TIDEHC:
                // The tide result must be a FishingSpots, and its geohash is overwritten with this
                // location's. If weather has not arrived yet, setAdapter returns early and the
                // spots wait in the field for the weather result.
                userFishingSpots= (FishingSpots) event;
                userFishingSpots.setGeohash(tideBean.getGeohash());
                setAdapter();
                break;
            case SEND_WEATHER_FAIL:
                load.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
                break;
            case SEND_TIDEHC_FAIL:
                break;
        }
    }
    private void setAdapter(){
        // Needs at least one weather entry. Each call builds a new WeatherAdapter, so when weather
        // arrives first and tide arrives later, the list is rebuilt with the tide data.
        if(weatherInfoList==null||weatherInfoList.size()<=0) return;
        data.setFishingSpots(userFishingSpots);
        data.setWeatherinfos(weatherInfoList);
        sectionedAdapter = new WeatherAdapter(this,data);
        weatherList.setAdapter(sectionedAdapter);
    }
}
