/*
 * Shows the raw text of a scanned QR code, passed as the "str" extra, and lets the user copy it.
 * The title-bar Copy button opens a one-item action sheet, and choosing it puts the text on the
 * clipboard and shows a toast. initView must run before init, because init writes into scanText.
 */
package com.selralix.abp.other.qr.act;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.selralix.R;
import com.selralix.library.flyco.dialog.widget.ActionSheetDialog;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;

/**
 * 扫码结果
 */
public class ScanQrSuccessAct extends BasicActivity {
    private TextView scanText;

    /**
     * Kept as a field so the copy handler copies exactly the text that was displayed.
     */
    String str;

    @Override
    protected int getContentView() {
        return R.layout.act_qr_success;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        init();
    }

    private void initView() {
        scanText = (TextView) findViewById(R.id.scanText);
    }

    private void init() {
        setTitle(StringUtils.getString(R.string.Scan_Result_ScanResultTItle));
        // ivRight comes from BasicActivity; it is recoloured before setRight gives it the Copy
        // label and click handler.
        ivRight.setTextColor(ContextCompat.getColor(this, R.color.color_007AFF));
        setRight(StringUtils.getString(R.string.public_General_Copy), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                copyDialog();
            }
        });
        str = getIntent().getStringExtra("str");
        scanText.setText(str);

    }

    private void copyDialog() {
        String[] item = new String[]{StringUtils.getString(R.string.public_General_Copy)};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, item, null);
        dialog.layoutAnimation(null);
        dialog.cancelText(StringUtils.getString(R.string.public_General_Cancel));
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // A plain-text clip with no label, holding the scanned text.
                    ClipData clip = ClipData.newPlainText(null, str);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(ScanQrSuccessAct.this, StringUtils.getString(R.string.public_SysTip_CopySucNote), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }

        });

    }

}
