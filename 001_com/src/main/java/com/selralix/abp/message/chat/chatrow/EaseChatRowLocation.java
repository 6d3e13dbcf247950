/*
 * Shows a location or fishing-point message as a static map image with a place name, and opens the
 * share screen on tap. onSetUpView parses the message JSON according to the message type, storing
 * the geohash and display name in the geo and name fields. It then loads images with Glide,
 * including a static-map URL built from the decoded geohash, and sets the send status.
 * onBubbleClick rebuilds an EMLocation from those fields, so it relies on setup having run first.
 * Received and sent rows use different layouts chosen by direction.
 */
package com.selralix.abp.message.chat.chatrow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.loopj.android.http.RequestParams;
import com.selralix.R;
import com.selralix.abp.message.chat.act.ChatLocShareAct;
import com.selralix.abp.message.chat.adapter.EaseMessageAdapter;
import com.selralix.abp.message.chat.model.EMFishPoint;
import com.selralix.abp.message.chat.model.EMLocation;
import com.selralix.abp.message.chat.model.EMMessageEnum;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.library.algorithm.Geohash;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

/**
 * 位置
 */
public class EaseChatRowLocation extends EaseChatRow {

    private static final String TAG = "EaseChatRowLocation";
    TextView tv_location;
    ImageView poiicon;
    /**
     * Place name and geohash, both empty until onSetUpView parses the message; onBubbleClick
     * passes them on to the share screen.
     */
    String name = "";
    String geo = "";
    FriendInfo friendInfo;
    @Override
    protected void onInflatView() {
        inflater.inflate(message.getDirect() == EMMessageEnum.Direct.RECEIVE ? R.layout.ease_row_received_location : R.layout.ease_row_sent_location, this);
    }

    @Override
    protected void onFindViewById() {
        percentageView = (TextView) findViewById(R.id.percentage);
        imageView = (ImageView) findViewById(R.id.image);
        tv_location = (TextView) findViewById(R.id.tv_location);
        poiicon = (ImageView) findViewById(R.id.poiicon);
    }

    protected ImageView imageView;

    public EaseChatRowLocation(FriendInfo friendInfo,Context context, ChatRecord message, int position, EaseMessageAdapter adapter) {
        super(context, message, position, adapter);
        this.friendInfo = friendInfo;
    }

    @Override
    protected void onSetUpView() {
        String str = message.getMessage();
        Loger.i(TAG,"---str:" + str);
        // An empty message body hides the progress bar and returns before any image, name or
        // status work, so geo and name keep their current values.
        if (StringUtils.isStringNull(str)) {
            progressBar.setVisibility(View.GONE);
            return;
        }
        switch (message.getType()) {
            case FISH:
                // FISH bodies parse into EMFishPoint, which is also kept in the field for
                // onBubbleClick; geo and name are set only when parsing returns an object.
                EMFishPoint emFishPoint1 =
                        (EMFishPoint) JsonParserHelper.getInstance().gsonObj(str, EMFishPoint.class);
                this.emFishPoint = emFishPoint1;
                if (emFishPoint1 != null && !StringUtils.isStringNull(emFishPoint1.getType())) {
                    poiicon.setImageResource(R.drawable.weather_pin);
                } else {
                    poiicon.setImageResource(R.drawable.weather_pin);
                }
                if (emFishPoint1 != null) {
                    geo = emFishPoint1.getPoslocation();
                    name = emFishPoint1.getShowName();
                }

                break;
            case LOCATION:
                // LOCATION bodies parse into EMLocation, which supplies the geohash and address.
                EMLocation location =
                        (EMLocation) JsonParserHelper.getInstance().gsonObj(str, EMLocation.class);
                geo = location.getGeo();
                name = location.getAddr();
                poiicon.setImageResource(R.drawable.weather_pin);

                break;
        }

        if (message.getDirect() == EMMessageEnum.Direct.RECEIVE) {//显示网络图片
            Glide.with(imageView).load(message.getMessage()).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(imageView);
        } else {//显示本地路径
            String filePath = message.getLocalAddress();
            if (filePath != null) {
                Glide.with(imageView).load(filePath).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(imageView);
            }

        }
        // The decoded pair goes into the map URL as index 1 then index 0, with zoom 17 and a
        // 400*200 size.
        double[] geohash = Geohash.decode(geo);
        String url = "https://restapi.amap.com/v3/staticmap?zoom=17&size=400*200&key=YOUR_AMAP_KEY&location=" + geohash[1] + "," + geohash[0];
        Loger.i(TAG,"地理位置：" + geohash[1] + "," + geohash[0]);
        Glide.with(imageView).load(url).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(imageView);

        tv_location.setText(name);
//    控制提示   重发按钮
        handleTextMessage();
    }

    /**
     * Builds request parameters for a 400x400 roadmap JPEG centred on the geohash, listing index 0
     * before index 1 of the decoded pair; no request is made here.
     */
    public RequestParams mapImageGoogleParamet(String geo){
        double[] geohash = Geohash.decode(geo);
        RequestParams params = new RequestParams();

        params.put("center", geohash[0] + "," + geohash[1]);
        params.put("zoom", "17");
        params.put("size", "400x400");
        params.put("format", "jpg");
        params.put("maptype", "roadmap");
        params.put("mobile", "true");
        params.put("sensor", "false");
        return params;

    }


    protected void handleTextMessage() {
        if (message.getDirect() == EMMessageEnum.Direct.SEND) {
            switch (message.getStatus()) {
                // Unlike image rows, a location in the CREATE state is not sent from here; CREATE
                // and FAIL both hide the progress bar and show the status view.
                case CREATE:
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(GONE);
                    break;
                case INPROGRESS:
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(GONE);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected void onUpdateView() {
        if (adapter != null) {
            adapter.refresh();
        }
    }

    @Override
    protected void onBubbleClick() {
        Loger.i(TAG,"onBubbleClick");
      // The type defaults to GROUP; only a FISH message with a typed fish point replaces it.
      EMLocation emLocation = new EMLocation();
      emLocation.setAddr(name);
      emLocation.setGeo(geo);
      emLocation.setType("GROUP");
    switch (message.getType()) {
      case FISH:
        // A FISH message opens the share screen only when a fish point with a non-null type was
        // parsed; otherwise a tap does nothing.
        if (emFishPoint != null && emFishPoint.getType() != null) {
          emLocation.setType(emFishPoint.getType());
            emLocation.setFishPoint(true);
          Intent intent = new Intent(context, ChatLocShareAct.class);
          Bundle bundle = new Bundle();
          bundle.putSerializable("object", emLocation);
          intent.putExtras(bundle);
          context.startActivity(intent);

        }
        break;
      case LOCATION:
          emLocation.setFishPoint(false);
        // LOCATION messages always open ChatLocShareAct, passing the EMLocation as a Serializable
        // under the key object.
        Intent intent = new Intent(context, ChatLocShareAct.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", emLocation);
        intent.putExtras(bundle);
        context.startActivity(intent);

        break;
    }

    }

    /**
     * Fish point parsed by onSetUpView, set only in the FISH case and read by onBubbleClick.
     */
    EMFishPoint emFishPoint;

}
