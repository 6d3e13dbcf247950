/*
 * Full-screen preview dialog for a LocalMedia item. Type 1 shows a photo; any other type shows a
 * video player with a Glide-loaded thumbnail. It also holds "remake" and "next" buttons that are
 * forwarded to a CallBack. The constructor does all setup, and the latest instance is kept in a
 * static field that showDialog shows and that the dismiss listener clears.
 */
package com.selralix.abp.other.camera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.entity.LocalMedia;
import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.library.imagesfresco.DisplayImage;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class CameraNextDialog extends Dialog {

    @Bind(R.id.ivPhoto)
    SimpleDraweeView ivPhoto;
    @Bind(R.id.videoJcv)
    JCVideoPlayerStandard videoJcv;
    private Context mContext;
    private int mType;
    private LocalMedia mLocalMedia;

    @Bind(R.id.tvRemake)
    TextView tvRemake;
    @Bind(R.id.tvNext)
    TextView tvNext;
    @Bind(R.id.botLin)
    RelativeLayout botLin;

    CallBack mCallBack;
    /**
     * Shared by all instances: each construction overwrites it, so showDialog and dissMissDialog
     * act on the most recently built dialog, which need not be the receiver.
     */
    private static CameraNextDialog mDialog = null;



    public CameraNextDialog(@NonNull Context context, LocalMedia localMedia, int type) {
        super(context, R.style.ActionSheetDialogStyle);
        this.mContext = context;
        this.mLocalMedia = localMedia;
        this.mType = type;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Runs from the constructor, so the layout and bindings exist before showDialog; back presses
     * and outside touches cannot cancel the dialog, only code can dismiss it.
     */
    private void init() {
        mDialog = this;
        setContentView(R.layout.dialog_camra_next);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Clears the static reference after any dismissal, so showing again needs a newly
                // built dialog.
                dissMissDialog();
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks made before setmCallBack is called are ignored.
                if (mCallBack != null)
                    mCallBack.toNext();
            }
        });
        tvRemake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallBack != null)
                    mCallBack.toRemake();
            }
        });
        if (mType == 1) {
            ivPhoto.setVisibility(View.VISIBLE);
            videoJcv.setVisibility(View.GONE);
            DisplayImage.getInstance().dislayImg(ivPhoto, mLocalMedia.getPath());
        } else {
            ivPhoto.setVisibility(View.GONE);
            videoJcv.setVisibility(View.VISIBLE);
            // The same path is used as the video source and as the thumbnail image.
            videoJcv.setUp(mLocalMedia.getPath(), 1);
            Glide.with(videoJcv.ivThumb.getContext()).load(mLocalMedia.getPath()).into(videoJcv.ivThumb);
        }
    }

    public void dissMissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    public void showDialog() {
        try {
            Window window = getWindow();
            // Anchored top-right and stretched to fill the screen in both directions.
            window.setGravity(Gravity.TOP | Gravity.RIGHT);
            WindowManager.LayoutParams lp = window.getAttributes();
            //设置宽度填充屏幕
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            lp.height = WindowManager.LayoutParams.FILL_PARENT;
            window.setAttributes(lp);
            mDialog.show();
        } catch (Exception e) {
            // Any failure from the window setup or show is printed and swallowed.
            e.printStackTrace();
        }
    }

    public void setmCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public interface CallBack {
        void toNext();

        void toRemake();
    }
}
