/*
 * Base fragment that puts each subclass layout inside a shared frame with a top bar. onCreateView
 * inflates act_basic and finds the bar views. onActivityCreated then loads two fonts, sets a
 * default back button, inflates the subclass layout from getContentView into layoutContent, and
 * calls init. The setTitle, setLeft and setRight helpers switch each side of the bar between a
 * text view and an image view. A permission result with request code 0 that is not fully granted
 * opens a dialog that leads to the app's system settings page.
 */
package com.selralix.main.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selralix.R;
import com.selralix.library.flyco.dialog.listener.OnBtnClickL;
import com.selralix.library.flyco.dialog.widget.NormalDialog;
import com.selralix.util.StringUtils;

public abstract class BasicFragment extends Fragment {

    /**
     * Both typefaces are null until onActivityCreated loads them from the assets, so subclasses
     * can use them from init onward.
     */
    protected Typeface mTfRegular;
    protected Typeface mTfLight;

    /**
     * 左边View
     */
    protected TextView ivLeft;
    /**
     * 右边View
     */
    protected TextView ivRight;
    /**
     * topBar
     */
    protected View topView;
    protected View leftNumber;
    /**
     * 标题
     */
    protected TextView tvTitle;
    protected TextView tvTitleMini;
    protected ImageView ivLeftImgae; //左边的图片按钮
    protected ImageView ivRightimage; //最右边的图片按钮

    protected FrameLayout layoutContent;
    protected View lineView; //分割线

    /**
     * Only results with request code 0 are checked in onRequestPermissionsResult.
     */
    private static final int PERMISSON_REQUESTCODE = 0x00;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every bar view is looked up here, so the helpers below need this method to have run
        // first.
        View view = inflater.inflate(R.layout.act_basic, container, false);
        layoutContent = (FrameLayout) view.findViewById(R.id.layout_content);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        ivLeft = (TextView) view.findViewById(R.id.ivLeft);
        ivRight = (TextView) view.findViewById(R.id.ivRight);
        tvTitleMini = (TextView) view.findViewById(R.id.tvTitleMini);
        ivRightimage = (ImageView) view.findViewById(R.id.ivRightimage);
        ivLeftImgae = (ImageView) view.findViewById(R.id.ivLeftImgae);
        leftNumber = view.findViewById(R.id.leftNumber);
        topView = view.findViewById(R.id.topbar);
        lineView = view.findViewById(R.id.lineTopView);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTfRegular = Typeface.createFromAsset(requireActivity().getAssets(), "OpenSans-Regular.ttf");
        mTfLight = Typeface.createFromAsset(requireActivity().getAssets(), "OpenSans-Light.ttf");
        // Runs before init, so a subclass can replace the default left button there.
        setLeftDefault();
        // Inflating into layoutContent attaches the subclass layout as that frame's child.
        LayoutInflater.from(getActivity()).inflate(getContentView(), layoutContent);
        // init receives the frame holding the content, not the inflated root.
        init(savedInstanceState, layoutContent);
    }

    /**
     * 填写的fragm布局
     */
    protected abstract int getContentView();

    /**
     * 初始化数据
     */
    protected abstract void init(Bundle savedInstanceState, View contentView);


    /**
     * Shows the image form of the left button and hides the text form; a tap goes back.
     */
    protected void setLeftDefault() {
        topView.setVisibility(View.VISIBLE);
        ivLeftImgae.setVisibility(View.VISIBLE);
        ivLeft.setVisibility(View.GONE);
        ivLeftImgae.setOnClickListener(v -> requireActivity().onBackPressed());
    }

    /**
     * 隐藏頂部View
     */
    public void dissTopView() {
        // Hides the whole bar; any later setTitle, setLeft or setRight call shows it again.
        topView.setVisibility(View.GONE);
    }


    protected void setTitle(CharSequence text) {
        topView.setVisibility(View.VISIBLE);
        // A null or empty title leaves the current text and background as they are, though the bar
        // still becomes visible.
        if (!TextUtils.isEmpty(text)) {
            tvTitle.setText(text);
            tvTitle.setBackground(null);
        }
    }

    protected void setTitle(String text) {
        topView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(text)) {
            tvTitle.setText(text);
            tvTitle.setBackground(null);
        }
    }

    /**
     * Sets the listener even when the text is empty and the title is therefore left unchanged.
     */
    protected void setTitle(String text, View.OnClickListener iv) {
        setTitle(text);
        tvTitle.setOnClickListener(iv);
    }

    protected void setLeft(CharSequence text, View.OnClickListener iv) {
        topView.setVisibility(View.VISIBLE);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeftImgae.setVisibility(View.GONE);
        ivLeft.setText(text);
        // A null listener falls back to going back.
        if (iv != null) {
            ivLeft.setOnClickListener(iv);
        } else {
            ivLeft.setOnClickListener(v -> requireActivity().onBackPressed());
        }
    }

    protected void setLeft(int imgId, View.OnClickListener iv) {
        topView.setVisibility(View.VISIBLE);
        ivLeft.setVisibility(View.GONE);
        ivLeftImgae.setVisibility(View.VISIBLE);
        ivLeftImgae.setImageResource(imgId);
        if (iv != null) {
            ivLeftImgae.setOnClickListener(iv);
        } else {
            ivLeftImgae.setOnClickListener(v -> requireActivity().onBackPressed());
        }
    }

    protected void setRight(CharSequence text, View.OnClickListener iv) {
        topView.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.VISIBLE);
        ivRightimage.setVisibility(View.GONE);
        ivRight.setText(text);
        // Unlike setLeft, a null listener leaves any listener already set in place rather than
        // adding a back action.
        if (iv != null) {
            ivRight.setOnClickListener(iv);
        }
    }

    protected void setRight(int imgId, View.OnClickListener iv) {
        topView.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.GONE);
        ivRightimage.setVisibility(View.VISIBLE);
        ivRightimage.setImageResource(imgId);
        if (iv != null) {
            ivRightimage.setOnClickListener(iv);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSON_REQUESTCODE) {
            // Any denied entry triggers the dialog; an empty result array counts as granted.
            if (!verifyPermissions(grantResults)) { //处理权限后Dialog
                showMissingPermissionDialog();
            }
        }
    }

    /**
     * Tip:当用户拒绝了权限之后，Dialog显示去开启
     */
    private void showMissingPermissionDialog() {
        NormalDialog dialog = new NormalDialog(getActivity());
        dialog.content(StringUtils.getString(R.string.Chat_Contact_NoPermission)).style(1).title(StringUtils.getString(R.string.public_General_Notice))
                .btnText(StringUtils.getString(R.string.public_General_Cancel), StringUtils.getString(R.string.public_General_OK))
                .btnTextColor(Color.parseColor("#007AFF"), Color.parseColor("#007AFF"))
                .titleTextSize(23)
                .titleTextColor(Color.parseColor("#000000"));
        dialog.show();
        // The first button only dismisses; the second dismisses and then opens the settings page.
        dialog.setOnBtnClickL(
                dialog::dismiss,
                () -> {
                    dialog.dismiss();
                    startAppSettings();
                });
        // Set after show, it still stops the back key from closing the dialog, so the user must
        // choose a button.
        dialog.setCancelable(false);
    }

    /**
     * Tip:打开App设置页面，手动开启权限
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI makes the details screen open for this app's own package.
        intent.setData(Uri.parse("package:" + requireActivity().getPackageName()));
        startActivity(intent);
    }

    /**
     * check permission
     *
     * @return 检测权限
     */
    private boolean verifyPermissions(int[] grantResults) {
        // Returns false at the first result that is not PERMISSION_GRANTED; for example, {GRANTED,
        // DENIED} stops at index 1.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
