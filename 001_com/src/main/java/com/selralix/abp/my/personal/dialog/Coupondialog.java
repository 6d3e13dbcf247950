/*
 * Shows a dialog holding a QR code for one coupon. The constructor keeps the context and the
 * coupon entry. onCreateView inflates the layout and finds the image view. setUiBeforeShow encodes
 * the coupon number into a QR bitmap with the app logo and puts it in that view, so it relies on
 * onCreateView having run first.
 */
package com.selralix.abp.my.personal.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.selralix.R;
import com.selralix.abp.my.personal.model.MyCouponBean;
import com.selralix.abp.other.camera.util.BitmapUtil;
import com.selralix.abp.other.qr.util.QRCode;
import com.selralix.abp.other.qr.util.QrUtil;
import com.selralix.library.flyco.dialog.widget.base.BaseDialog;
import com.lorvedex.base.DensityUtils;

import java.util.HashMap;
import java.util.Map;

public class Coupondialog extends BaseDialog<Coupondialog> {
    View inflateView;
    private final Context context;
    private ImageView ivMyCode;
    private final MyCouponBean.DataBean mDataBean;

    public Coupondialog(Context context,  MyCouponBean.DataBean mDataBean){
        super(context);
        this.context=context;
        this.mDataBean=mDataBean;
    }

    @Override
    public View onCreateView() {
        // Asks the base dialog for a width of 0.8 of its full width before the layout is inflated.
        widthScale(.8f);
        inflateView = View.inflate(context, R.layout.dialog_coupond_qrcode, null);
        initView(inflateView);
        return inflateView;
    }

    @Override
    public void setUiBeforeShow() {
        // This is 272 dp in pixels. The same size is used to draw the code and to scale the
        // bitmap, so both steps agree on one size.
        int px = DensityUtils.dip2px(context, 272);
        Map<String, Object> requestBody = new HashMap<>();
        // The payload carries only the coupon number, which is encoded together with the msc type
        // name.
        requestBody.put("userCouponno", mDataBean.getUserCouponno());
        String qrImageStr = QrUtil.encodeQrStr(QrUtil.qrType.msc.name(),requestBody);
        Bitmap bitmap = QRCode.createQRCodeWithLogo(qrImageStr + "", px, BitmapFactory.decodeResource(context.getResources(),
                R.drawable.logo));
        bitmap= BitmapUtil.zoomImg(bitmap, px);
        ivMyCode.setImageBitmap(bitmap);

    }

    /**
     * Fills ivMyCode, which setUiBeforeShow writes to, so it must run before the dialog is shown.
     */
    private void initView(View view) {
        ivMyCode=(ImageView) view.findViewById(R.id.ivMyCode);
    }
}
