/*
 * A FrameLayout that shows an app's download details (name, developer, version) and three
 * underlined links (privacy policy, permissions, description), styled from XML attributes. The
 * three-argument constructor inflates the layout, reads text size and color once, gives the five
 * divider views that color, and passes each text view through applyTextStyle. It underlines only
 * the link texts. setAppInfo must come after construction: it fills the three plain texts and
 * wires each link to open its URL in VLionWebViewActivity. Every method and click handler catches
 * Throwable and reports it through VlionSDkManager instead of throwing.
 */
package com.yd.saas.rs.ad.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fl.saas.s2s.R;
import com.yd.saas.rs.ad.javabean.VlionCustomAdData;
import com.yd.saas.rs.ad.view.web.VLionWebViewActivity;
import com.yd.saas.rs.base.util.init.VlionSDkManager;

public class VlionDownloadBottomTextView extends FrameLayout {
    public TextView nameText;
    public TextView companyText;
    public TextView versionText;
    public TextView privacyText;
    public TextView permissionText;
    public TextView introText;

    public View lineView1;
    public View lineView2;
    public View lineView3;
    public View lineView4;
    public View lineView5;

    /**
     * Used both as the text color and as the background of every divider line, so separators
     * always match the text.
     */
    public int textColor;
    /**
     * Read as a plain integer attribute, default 10, and later applied in sp units, so a value of
     * 12 renders as 12sp.
     */
    public int textSize;
    /**
     * Kept so the click listeners can launch the web activity after construction.
     */
    public Context context;
    public VlionDownloadBottomTextView(Context context) {
        this(context, null);
    }

    public VlionDownloadBottomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VlionDownloadBottomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            this.context =  context;
            // With a null context nothing is inflated and every child view field stays null.
            if (context == null) {
                return;
            }
            // attachToRoot is true, so the inflated views become children of this FrameLayout and
            // the findViewById calls below can resolve them.
            LayoutInflater.from(context).inflate(R.layout.vlion_cn_ad_download_bottom_textlayout, this, true);
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VlionDownloadBottomTextView);
            textSize = a.getInt(R.styleable.VlionDownloadBottomTextView_vlion_style_text_size, 10);
            textColor = a.getColor(R.styleable.VlionDownloadBottomTextView_vlion_style_text_color, context.getResources().getColor(R.color.vlion_custom_tran_60_black_font_color));
            // Both attribute values are copied into fields first, because the TypedArray must not
            // be read after recycle.
            a.recycle();

            nameText = findViewById(R.id.vlion_down_bottom_tv_name);
            companyText = findViewById(R.id.vlion_down_bottom_tv_company);
            versionText = findViewById(R.id.vlion_down_bottom_tv_version);
            privacyText = findViewById(R.id.vlion_down_bottom_tv_privacy);
            permissionText = findViewById(R.id.vlion_down_bottom_tv_permission);
            introText = findViewById(R.id.vlion_down_bottom_tv_intro);

            lineView1 = findViewById(R.id.vlion_view_line1);
            lineView2 = findViewById(R.id.vlion_view_line2);
            lineView3 = findViewById(R.id.vlion_view_line3);
            lineView4 = findViewById(R.id.vlion_view_line4);
            lineView5 = findViewById(R.id.vlion_view_line5);

            lineView1.setBackgroundColor(textColor);
            lineView2.setBackgroundColor(textColor);
            lineView3.setBackgroundColor(textColor);
            lineView4.setBackgroundColor(textColor);
            lineView5.setBackgroundColor(textColor);

            // Runs after textSize and textColor are set, since applyTextStyle reads those fields.
            applyTextStyle(nameText, false);
            applyTextStyle(companyText, false);
            applyTextStyle(versionText, false);
            applyTextStyle(privacyText, true);
            applyTextStyle(permissionText, true);
            applyTextStyle(introText, true);
        } catch (Throwable e) {
            VlionSDkManager.getInstance().upLoadCatchException( e);
        }
    }

    /**
     * Applies the shared size and color; hasLine marks the three clickable link texts.
     */
    public final void applyTextStyle(TextView textView, boolean hasLine) {
        try {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            textView.setTextColor(textColor);
            if (hasLine) {
                // setFlags replaces all paint flags rather than adding one, so anti-aliasing is
                // switched back on right after.
                textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                textView.getPaint().setAntiAlias(true);//消除锯齿
            }
        } catch (Throwable e) {
            VlionSDkManager.getInstance().upLoadCatchException( e);
        }
    }

    /**
     * A null appInfo returns early and leaves the previous texts and listeners in place.
     */
    public void setAppInfo(VlionCustomAdData.SeatbidBean.BidBean.AppInfoBean appInfo) {
        try {
            if (appInfo == null) return;
            nameText.setText(String.valueOf(appInfo.getApp_name()));
            companyText.setText(String.valueOf(appInfo.getDeveloper_name()));
            versionText.setText(String.valueOf(appInfo.getVersion_code()));
            privacyText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The anonymous listener captures appInfo, so the URL is read at click time
                    // from the bean passed to the latest setAppInfo call.
                    try {
                        //打开url
                        VLionWebViewActivity.start(context, 1, appInfo.getPrivacy_policy(), "", "", "", null);
                    } catch (Throwable throwable) {
                        VlionSDkManager.getInstance().upLoadCatchException( throwable);
                    }
                }
            });
            // Same pattern as the privacy link, but opens the permissions URL.
            permissionText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        //打开url
                        VLionWebViewActivity.start(context, 1, appInfo.getApp_permissions_link(), "", "", "", null);
                    } catch (Throwable throwable) {
                        VlionSDkManager.getInstance().upLoadCatchException( throwable);
                    }
                }
            });
            // Same pattern again, opening the app description URL.
            introText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        //打开url
                        VLionWebViewActivity.start(context, 1, appInfo.getApp_desc_url(), "", "", "", null);
                    } catch (Throwable throwable) {
                        VlionSDkManager.getInstance().upLoadCatchException( throwable);
                    }
                }
            });
        } catch (Throwable e) {
            // A failure here stops the remaining setup, so later texts or listeners may stay
            // unset.
            VlionSDkManager.getInstance().upLoadCatchException( e);
        }
    }
}
