/*
 * Dialog sized to 90% of the screen width with an editable text field. The caller's listener
 * handles the OK button, cancel only closes the dialog, and getPositionContent reads the typed
 * text.
 */
package com.selralix.view.window;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selralix.R;

public class PrompDialog extends Dialog {
    private Context context;
    private TextView ok, cancel;
    private TextView titleTv;
    private EditText contetEdt;

    /**
     * Sets up nothing beyond the base Dialog; getPositionContent relies on initDialog, which only
     * the two-argument constructor runs.
     */
    public PrompDialog(Context context) {
        super(context);
    }

    public PrompDialog(Context context, View.OnClickListener itemsOnClick) {
        super(context, R.style.MyDialog);
        this.context = context;
        initDialog(itemsOnClick);
    }

    private void initDialog(
            View.OnClickListener itemsOnClick
    ) {

        setContentView(R.layout.public_prompt_dialog);

        // A transparent window background leaves only the layout's own background visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Example: a 1080-pixel-wide screen gives 1080 × 0.9 = 972 pixels; the height keeps its
        // existing value.
        params.width = (int) (dm.widthPixels * 0.9);
        getWindow().setAttributes(params);

        contetEdt = (EditText) findViewById(R.id.prodialogContentEtv);
        titleTv = (TextView) findViewById(R.id.prodialogTitleTv);

        ok = (TextView) findViewById(R.id.ok);
        cancel = (TextView) findViewById(R.id.cancel);


        // Nothing here closes the dialog on OK, so that is left to the caller's listener, which
        // reads the text with getPositionContent.
        ok.setOnClickListener(itemsOnClick);
        cancel.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View view) {
                PrompDialog.this.dismiss();
            }
        });


    }

    public String getPositionContent() {
        return contetEdt.getText().toString();
    }

}
