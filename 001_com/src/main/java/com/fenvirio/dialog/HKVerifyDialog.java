/*
 * Slider captcha: setData decodes a base64 background image and a puzzle piece, places the piece
 * at the Y value from the captcha data, and limits the slider to the distance the piece can
 * travel. Dragging moves the piece horizontally by the slider progress in pixels. On release, that
 * progress and the captcha token go out through CallBack. setError shows a message, shakes the
 * panel and resets the slider when the shake ends, ready for another try.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selralix.R;
import com.fenvirio.model.CaptchaBean;
import com.fenvirio.utils.Base64Utils;
import com.fenvirio.view.TextSeekbar;
import com.lorvedex.base.DensityUtils;

/**
 * 滑块验证弹窗
 */
public class HKVerifyDialog extends Dialog {
    private static final String TAG = "HKVerifyDialog";

    private View llParent;
    private TextView tvError;
    private View flClose;
    private TextSeekbar seekbar;
    private ImageView ivBlockBg;
    private ImageView ivBlock;
    private CallBack mCallBack;
    private CaptchaBean mCaptchaBean;

    public static int getHKBitmapWidth(Context context) {
        // The image area is 80% of the screen width; a 1080px screen gives 864.
        return (int) (DensityUtils.getScreenW(context) * 0.8);
    }

    public static int getHkBitmapHeight(Context context) {
        // 16:9 height, with integer division done first: 864 / 16 = 54, and 54 * 9 = 486; widths
        // not divisible by 16 round down before the multiply.
        return getHKBitmapWidth(context) / 16 * 9;
    }

    public HKVerifyDialog(Context context) {
        super(context, R.style.HKDialog);
        initParams();
        initView();
        initListener();
    }

    private void initParams() {
        setContentView(R.layout.dialog_hk_verify);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        int width = getHKBitmapWidth(getContext());
        int height = getHkBitmapHeight(getContext());
        Log.e(TAG, "width: " + width + " height: " + height);
        Window window = getWindow();
        if (window != null) {
            //宽高和位置
            WindowManager.LayoutParams lp = window.getAttributes();
            // The window is 30dp wider than the image area, which leaves room around it.
            lp.width = width + DensityUtils.dip2px(getContext(), 30);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(lp);
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    private void initView() {
        llParent = findViewById(R.id.llParent);
        tvError = findViewById(R.id.tvError);
        flClose = findViewById(R.id.flClose);
        seekbar = findViewById(R.id.seekbar);
        ivBlockBg = findViewById(R.id.ivBlockBg);
        ivBlock = findViewById(R.id.ivBlock);
    }

    private void initListener() {
        flClose.setOnClickListener(v -> dismiss());

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is used directly as the piece's x in pixels, so the slider range must
                // be in image pixels.
                ivBlock.setX(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e(TAG, "onStopTrackingTouch");
                // Nothing is reported until setData has supplied a captcha and a callback has been
                // set.
                if (mCallBack != null && mCaptchaBean != null) {
                    String captchaToken = mCaptchaBean.getCaptchaToken();
                    mCallBack.onParams(seekBar.getProgress(), captchaToken);
                }
            }
        });
    }

    public void setData(CaptchaBean data) {
        // Clears any earlier error and puts the slider back to 0 before the new images load.
        tvError.setText("");
        seekbar.setProgress(0);
        this.mCaptchaBean = data;
        //加载大图
        Bitmap bitBg = Base64Utils.base64ToBitmap(data.getBgCanvas().getData());
        ivBlockBg.setImageBitmap(bitBg);
        Log.e(TAG, "bitBg width: " + bitBg.getWidth() + "bitBg height: " + bitBg.getHeight());
        //加载滑块
        Bitmap dragBg = Base64Utils.base64ToBitmap(data.getDragCanvas().getData());
        ivBlock.setImageBitmap(dragBg);
        // The Y value is applied exactly as given in the captcha data, with no scaling.
        ivBlock.setY(data.getPositionY());
        Log.e(TAG, "dragBg width: " + dragBg.getWidth() + "dragBg height: " + dragBg.getHeight());
        //滑块可滑动距离=大图宽度-滑块宽度
        seekbar.setMax(bitBg.getWidth() - dragBg.getWidth());
    }

    /**
     * 显示错误信息
     */
    public void setError(String msg) {
        tvError.setText(msg);
        //抖动
        startShakeAnim();
    }

    //开始抖动动画
    private void startShakeAnim() {
        Animation animShake = AnimationUtils.loadAnimation(llParent.getContext(), R.anim.anim_shake);
        animShake.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The slider is reset only after the shake finishes, so the piece stays in place
                // while the panel shakes.
                seekbar.setProgress(0);//复位
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        llParent.startAnimation(animShake);
    }

    public CallBack getCallBack() {
        return mCallBack;
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        /**
         * left is the slider progress, in pixels, at the moment of release.
         */
        void onParams(int left, String captchaToken);
    }
}
