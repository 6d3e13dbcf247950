/*
 * Base screen that wraps every subclass layout in a shared frame with a title bar. onCreate
 * applies the saved language, inflates the frame, binds the bar's views, sets default back
 * handling and the status bar colour, then inflates getContentView() into the content area before
 * calling init(). Because of that order, subclasses can use the title helpers from init(). The
 * helpers switch each bar slot between its text and image variants and attach listeners. The
 * static start helpers and the finish methods share an activity list kept in ActivityUtil, and
 * permission results for request code 0 can open a dialog that leads to the app's system settings.
 */
package com.selralix.main.act;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selralix.R;
import com.selralix.abp.other.camera.util.ActivityUtil;
import com.selralix.library.flyco.dialog.widget.NormalDialog;
import com.selralix.util.LanguageUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.lorvedex.base.DensityUtils;

/**
 * Activity基础类 所有的Activity继承此基础类
 */
public abstract class BasicActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {


    /**
     * Only results with this request code are checked in onRequestPermissionsResult, so a subclass
     * must request with 0 to get the missing-permission dialog.
     */
    private static final int PERMISSON_REQUESTCODE = 0;
    protected LinearLayout basicRootLin;

    //! Title
    private RelativeLayout titleAllLay;
    /**
     * The whole title bar; each setter that shows a slot also makes it visible again, undoing an
     * earlier dissTopView() or setTitleGone().
     */
    public View topView;
    public TextView ivLeft, ivRight;
    public TextView tvTitleMini;
    public TextView tvTitleBottomMini;
    protected TextView tvTitle, tvTitleBehind, deleteTopTv;
    protected ImageView ivRightimage;
    protected ImageView ivRightimage1, ivRightimage2, ivCenterimage, ivTitleImage;
    protected ImageView ivLeftImgae;
    protected FrameLayout layoutContent;
    protected LinearLayout centerLin;
    protected FrameLayout fraRight;
    private RelativeLayout backRel;
    public View leftNumber;
    public View lineTopView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so that both the frame and the subclass layout inflate
        // with the configured language's resources.
        LanguageUtil.getInstance().setConfigLanguage(this, LanguageUtil.getInstance().getConfigLanguage(), false);
        setContentView(R.layout.act_basic);

        basicRootLin = (LinearLayout) findViewById(R.id.basicRootLin);
        titleAllLay = (RelativeLayout) findViewById(R.id.titleAllLay);
        layoutContent = (FrameLayout) findViewById(R.id.layout_content);
        tvTitleBehind = (TextView) findViewById(R.id.tvTitleBehind);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivLeft = (TextView) findViewById(R.id.ivLeft);
        ivRight = (TextView) findViewById(R.id.ivRight);
        tvTitleMini = (TextView) findViewById(R.id.tvTitleMini);
        tvTitleBottomMini = (TextView) findViewById(R.id.tvTitleBottomMini);
        ivRightimage = (ImageView) findViewById(R.id.ivRightimage);
        ivLeftImgae = (ImageView) findViewById(R.id.ivLeftImgae);
        ivCenterimage = (ImageView) findViewById(R.id.ivCenterimage);
        ivTitleImage = (ImageView) findViewById(R.id.ivTitleImage);
        ivRightimage1 = (ImageView) findViewById(R.id.ivRightimage1);
        ivRightimage2 = (ImageView) findViewById(R.id.ivRightimage2);
        deleteTopTv = (TextView) findViewById(R.id.deleteTv);
        leftNumber = findViewById(R.id.leftNumber);
        topView = findViewById(R.id.topbar);
        lineTopView = findViewById(R.id.lineTopView);

        backRel = (RelativeLayout) findViewById(R.id.backRel);
        fraRight = (FrameLayout) findViewById(R.id.fraRight);
        centerLin = (LinearLayout) findViewById(R.id.centerLin);

        // Defaults are applied before the subclass layout and init(), so any title call made in
        // init() overrides them.
        tvTitle.setTextColor(Color.BLACK);
        setLeftDefault();

        StatusBarUtils.setStatusBarColor(this, R.color.white);

        // The subclass layout is attached as a child of layoutContent, inside the shared frame.
        LayoutInflater.from(this).inflate(getContentView(), layoutContent);
        init(savedInstanceState);
    }

    /**
     * Layout resource of the subclass screen, inflated into the content frame.
     */
    protected abstract int getContentView();

    /**
     * Runs after all views exist; the bundle is the one passed to onCreate, null on a fresh start.
     */
    protected abstract void init(Bundle savedInstanceState);


    /**
     * Shows the back arrow and routes both the arrow and its surrounding area to onBackPressed.
     */
    protected void setLeftDefault() {
        topView.setVisibility(View.VISIBLE);
        ivLeftImgae.setVisibility(View.VISIBLE);
        this.ivLeft.setVisibility(View.GONE);

        ivLeftImgae.setOnClickListener(v -> onBackPressed());
        backRel.setOnClickListener(v -> onBackPressed());

    }


    protected void setRigGrayColor() {
        this.ivRight.setTextColor(ContextCompat.getColor(this, R.color.public_text_gray));
    }

    protected void setRigBlueColor() {
        this.ivRight.setTextColor(ContextCompat.getColor(this, R.color.color_007AFF));
    }


    /**
     * Takes a colour value, not a resource id: setBackgroundColor reads the int as ARGB, so
     * callers must pass an already resolved colour.
     */
    public void setTitleBg(int resourceId) {
        titleAllLay.setBackgroundColor(resourceId);
    }

    protected void dissLeft() {
        topView.setVisibility(View.VISIBLE);
        this.ivLeft.setVisibility(View.GONE);
        this.ivLeftImgae.setVisibility(View.GONE);
    }

    protected void dissRight() {
        topView.setVisibility(View.VISIBLE);
        this.ivRight.setVisibility(View.GONE);
        this.ivRightimage.setVisibility(View.GONE);
    }

    public void dissTopView() {
        topView.setVisibility(View.GONE);
    }


    /**
     * A non-empty title also removes any drawable set by setTitleRid. An empty or null title
     * clears only the text and leaves that drawable in place.
     */
    protected void setTitle(String title) {
        topView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setBackground(null);
        } else {
            tvTitle.setText("");
        }
    }


    /**
     * titleRight goes to the secondary view and titleBehind to the main title. With an empty
     * titleRight, the main title is cleared while the secondary view is shown with whatever text
     * it already had.
     */
    protected void setTitleAgain(String titleRight, String titleBehind) {
        topView.setVisibility(View.VISIBLE);
        tvTitleBehind.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(titleRight)) {
            tvTitleBehind.setText(titleRight);
            tvTitle.setText(titleBehind);
            tvTitle.setBackground(null);
        } else {
            tvTitle.setText("");
        }
    }


    /**
     * The title shows the drawable in place of text; a later non-empty setTitle removes it.
     */
    protected void setTitleRid(int rid) {
        topView.setVisibility(View.VISIBLE);
        tvTitle.setText("");
        tvTitle.setBackgroundResource(rid);
    }

    public View getLeftNumber() {
        return leftNumber;
    }


    protected void setTitleGone() {
        topView.setVisibility(View.GONE);
    }


    /**
     * An empty title still makes the view visible but keeps its previous text.
     */
    protected void setTvTitleMini(String title) {
        tvTitleMini.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(title)) {
            tvTitleMini.setText(title);
        }
    }

    protected void setTitle(String title, View.OnClickListener listener) {
        setTitle(title);

        tvTitle.setOnClickListener(listener);
    }


    /**
     * Text variant of the left slot. It hides the image and the backRel area, so only the text is
     * clickable, and a null listener falls back to onBackPressed.
     */
    protected void setLeft(CharSequence title, View.OnClickListener listener) {
        topView.setVisibility(View.VISIBLE);
        ivLeft.setVisibility(View.VISIBLE);
        backRel.setVisibility(View.GONE);

        ivLeftImgae.setVisibility(View.GONE);
        ivLeft.setText(title);
        if (listener != null)
            ivLeft.setOnClickListener(listener);
        else
            ivLeft.setOnClickListener(view -> onBackPressed());
    }


    /**
     * Image variant: the icon and backRel get the same listener, or onBackPressed when listener is
     * null.
     */
    protected void setLeft(int iconId, View.OnClickListener listener) {
        topView.setVisibility(View.VISIBLE);
        ivLeft.setVisibility(View.GONE);
        ivLeftImgae.setVisibility(View.VISIBLE);
        ivLeftImgae.setImageResource(iconId);
        if (listener != null) {
            ivLeftImgae.setOnClickListener(listener);
            backRel.setOnClickListener(listener);
        } else {
            ivLeftImgae.setOnClickListener(view -> onBackPressed());
            backRel.setOnClickListener(view -> onBackPressed());
        }

    }

    /**
     * width and height are passed straight to LayoutParams, so they are pixels or LayoutParams
     * constants. The new params replace the icon's existing ones and add a 15 dp left margin
     * converted to pixels.
     */
    protected void setLeft(int iconId, View.OnClickListener listener, int width, int height) {
        setLeft(iconId, listener);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.leftMargin = DensityUtils.dip2px(getApplicationContext(), 15);
        ivLeftImgae.setLayoutParams(layoutParams);
    }


    /**
     * Unlike setLeft, a null listener here leaves whatever listener ivRight already had.
     */
    protected void setRight(CharSequence title, View.OnClickListener listener) {
        topView.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.VISIBLE);
        ivRightimage.setVisibility(View.GONE);
        ivRight.setText(title);
        if (listener != null)
            ivRight.setOnClickListener(listener);
    }

    /**
     * Takes a colour resource id and resolves it, unlike setTitleBg.
     */
    protected void setRightColor(int color) {
        this.ivRight.setTextColor(getResources().getColor(color));
    }


    protected void setRight(int iconId, View.OnClickListener listener) {
        topView.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.GONE);
        ivRightimage.setVisibility(View.VISIBLE);
        ivRightimage.setImageResource(iconId);
        if (listener != null)
            ivRightimage.setOnClickListener(listener);
    }

    /**
     * Same as the left variant but for the right icon, with a 15 dp right margin instead.
     */
    protected void setRight(int iconId, View.OnClickListener listener, int width, int height) {
        setRight(iconId, listener);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.rightMargin = DensityUtils.dip2px(getApplicationContext(), 15);
        ivRightimage.setLayoutParams(layoutParams);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied permission in a request with code 0 shows the dialog; other request codes are
        // left to subclasses.
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog();
            }
        }
    }


    /**
     * Starts cls without recording the caller in ActivityUtil's list, unlike startAc.
     */
    public static void startEquipageAc(Activity mContext, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
    }

    /**
     * Records the caller in ActivityUtil before starting, so the finish helpers can later close it
     * as part of that list.
     */
    public static void startAc(Activity mContext, Class<?> cls, Bundle bundle) {
        ActivityUtil.addActivity(mContext);
        Intent intent = new Intent(mContext, cls);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
    }


    public static void startForResultAc(Activity mContext, Class<?> cls, Bundle bundle, int requestCode) {
        ActivityUtil.addActivity(mContext);
        Intent intent = new Intent(mContext, cls);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        mContext.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Takes this activity out of ActivityUtil's list, pairing with the addActivity calls in
        // startAc and startForResultAc.
        ActivityUtil.removeSingleActivity(this);

    }

    protected void finishActivty() {
        ActivityUtil.finishActivity();
        finish();
    }

    protected void finishActivty(int where) {
        // Passes where - 1 to ActivityUtil and then finishes this screen itself; for example,
        // where = 3 passes 2.
        ActivityUtil.finishActivty(where - 1);
        finish();
    }


    public void finishLeaveActivty(int where) {
        // Passes the list size minus where; for example, 5 recorded activities and where = 2 pass
        // 3. With an empty list, only this activity finishes.
        if (!ActivityUtil.activityList.isEmpty()) {
            ActivityUtil.finishActivty((ActivityUtil.activityList.size() - where));
        }
        finish();

    }

    /**
     * 显示缺失权限提示
     */
    private void showMissingPermissionDialog() {
        // Two-button dialog: Cancel only dismisses it, while OK dismisses it and opens this app's
        // settings page.
        NormalDialog dialog = new NormalDialog(this);

        dialog.content(StringUtils.getString(R.string.Chat_Contact_NoPermission))//
                .style(1)//
                .title(StringUtils.getString(R.string.public_General_Notice))

                .btnText(StringUtils.getString(R.string.public_General_Cancel), StringUtils.getString(R.string.public_General_OK))
                .btnTextColor(Color.parseColor("#007AFF"), Color.parseColor("#007AFF"))

                .titleTextSize(23)
                .titleTextColor(Color.parseColor("#000000"))
                .show();

        dialog.setOnBtnClickL(
                dialog::dismiss,
                () -> {
                    dialog.dismiss();
                    startAppSettings();
                });

        // Back and outside taps cannot close the dialog, so the user must press one of its
        // buttons.
        dialog.setCancelable(false);
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects this app's details page in system settings.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * 检测是否说有的权限都已经授权
     */
    private boolean verifyPermissions(int[] grantResults) {
        // Returns false at the first non-granted result. An empty array returns true, so no dialog
        // is shown for it.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

}
