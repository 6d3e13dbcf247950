package com.selralix.abp.other.catchesMap.guide;

import android.view.LayoutInflater;
import android.view.View;

import com.blog.www.guideview.Component;
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.selralix.R;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.eventbus.event.GuideEvent;
import com.selralix.preferences.AnglerPreferences;

import org.greenrobot.eventbus.EventBus;

public class MapGuideUtil {

    /**
     * Each field holds the most recently built guide of its step, and calling the same show method
     * again replaces the reference.
     */
    private Guide guide1;
    private Guide guide2;
    private Guide guide3;

    /**
     * Created lazily on first request with no locking, so every caller shares this one instance
     * and its guide fields.
     */
    private static MapGuideUtil instance;

    public static MapGuideUtil getInstance() {
        if (instance == null) {
            instance = new MapGuideUtil();
        }
        return instance;
    }

    private MapGuideUtil() {
    }

    public void showGuide1(HomeAct act, View targetView) {
        GuideBuilder builder1 = new GuideBuilder();
        // Round highlight (style 1, corner 360) with alpha 150 dimming, and auto-dismiss and
        // outside touch turned off, so this overlay is closed by the dismissGuide1 calls in the
        // hint's listeners.
        builder1.setTargetView(targetView)
                .setHighTargetGraphStyle(1)
                .setAlpha(150)
                .setHighTargetCorner(360)
                .setOverlayTarget(false)
                .setAutoDismiss(false)
                .setOutsideTouchable(false);
        builder1.addComponent(new Component() {
            @Override
            public View getView(LayoutInflater inflater) {
                // Inflated without a parent; the library places it using the anchor, fit position
                // and offsets returned below.
                View view = inflater.inflate(R.layout.layout_catches_map_guide1, null);
                View ivClick = view.findViewById(R.id.tvIKnow);
                View vLong = view.findViewById(R.id.vLongClick);

                ivClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissGuide1();
                        AnglerPreferences.setShowMapGuide3(true);
                        GuideEvent event = new GuideEvent(3);
                        EventBus.getDefault().post(event);
                    }
                });
                // A long press posts code 11 instead and sets no flag; returning true consumes the
                // press.
                vLong.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        dismissGuide1();
                        GuideEvent event = new GuideEvent(11);
                        EventBus.getDefault().post(event);
                        return true;
                    }
                });
                return view;
            }

            // Anchor 2, fit position 32 and offsets 0 and 50 are passed unchanged to the library,
            // and guide 2 uses the same values.
            @Override
            public int getAnchor() {
                return 2;
            }

            @Override
            public int getFitPosition() {
                return 32;
            }

            @Override
            public int getXOffset() {
                return 0;
            }

            @Override
            public int getYOffset() {
                return 50;
            }
        });
        guide1 = builder1.createGuide();
        guide1.setShouldCheckLocInWindow(true);
        guide1.show(act);
    }

    public void showGuide2(HomeAct act, View targetView) {
        GuideBuilder builder2 = new GuideBuilder();
        // Rectangular highlight (style 0) with corner 10, with the other settings the same as
        // guide 1.
        builder2.setTargetView(targetView)
                .setHighTargetGraphStyle(0)
                .setAlpha(150)
                .setHighTargetCorner(10)
                .setOverlayTarget(false)
                .setAutoDismiss(false)
                .setOutsideTouchable(false);
        builder2.addComponent(new Component() {
            @Override
            public View getView(LayoutInflater inflater) {
                View view = inflater.inflate(R.layout.layout_catches_map_guide2, null);
                View vIKnow = view.findViewById(R.id.tvIKnow);
                View vSave = view.findViewById(R.id.vSave);

                vIKnow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissGuide2();
                        AnglerPreferences.setShowMapGuide3(true);
                        GuideEvent event = new GuideEvent(3);
                        EventBus.getDefault().post(event);
                    }
                });
                vSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissGuide2();
                        GuideEvent event = new GuideEvent(12);
                        EventBus.getDefault().post(event);
                    }
                });
                return view;
            }

            @Override
            public int getAnchor() {
                return 2;
            }

            @Override
            public int getFitPosition() {
                return 32;
            }

            @Override
            public int getXOffset() {
                return 0;
            }

            @Override
            public int getYOffset() {
                return 50;
            }
        });
        guide2 = builder2.createGuide();
        guide2.setShouldCheckLocInWindow(true);
        guide2.show(act);
    }

    public void showGuide3(HomeAct act, View targetView) {
        GuideBuilder builder3 = new GuideBuilder();
        // Rectangular highlight with corner 15.
        builder3.setTargetView(targetView)
                .setHighTargetGraphStyle(0)
                .setAlpha(150)
                .setHighTargetCorner(15)
                .setOverlayTarget(false)
                .setAutoDismiss(false)
                .setOutsideTouchable(false);
        builder3.addComponent(new Component() {
            @Override
            public View getView(LayoutInflater inflater) {
                View view = inflater.inflate(R.layout.layout_catches_map_guide3, null);
                View ivClick = view.findViewById(R.id.tvIKnow);
                View vWeather = view.findViewById(R.id.vWeather);

                ivClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissGuide3();
                    }
                });
                // Weather posts code 13 after dismissing.
                vWeather.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissGuide3();
                        GuideEvent event = new GuideEvent(13);
                        EventBus.getDefault().post(event);
                    }
                });
                return view;
            }

            // Anchor 4, fit position 16 and offset -40 differ from guides 1 and 2.
            @Override
            public int getAnchor() {
                return 4;
            }

            @Override
            public int getFitPosition() {
                return 16;
            }

            @Override
            public int getXOffset() {
                return 0;
            }

            @Override
            public int getYOffset() {
                return -40;
            }
        });
        guide3 = builder3.createGuide();
        guide3.setShouldCheckLocInWindow(true);
        guide3.show(act);
    }

    /**
     * Throws NullPointerException if showGuide1 has not run on this instance.
     */
    public void dismissGuide1() {
        guide1.dismiss();
    }

    public void dismissGuide2() {
        guide2.dismiss();
    }

    public void dismissGuide3() {
        guide3.dismiss();
    }
}
