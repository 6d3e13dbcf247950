/*
 * Bottom-aligned, full-width dialog for editing a fish name. onCreateView inflates the layout,
 * prefills the field unless the current name equals the placeholder string, focuses the field and
 * raises the keyboard after 500 ms. A TextWatcher switches the button label between cancel and
 * finish and enforces a limit of 16. The button passes the trimmed text to SetFishNameDialogEvent,
 * and tapping the root layout only dismisses.
 */
package com.selralix.abp.other.camera.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.news.magazine.dialog.CommentDialog;
import com.selralix.library.flyco.dialog.utils.CornerUtils;
import com.selralix.library.flyco.dialog.widget.base.BaseDialog;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.system.ToastHelper;

import java.util.Timer;
import java.util.TimerTask;

public class SetFishNameDialog extends BaseDialog<CommentDialog> {

    Context mContext;
    SetFishNameDialogEvent event;

    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.bt_send)
    TextView btSend;
    @Bind(R.id.rootLin)
    LinearLayout rootLin;


    /**
     * Current name; it must not be null, because it is compared with equals against the
     * placeholder string.
     */
    String fishName;

    public SetFishNameDialog(Context context, String fishName, SetFishNameDialogEvent event) {
        super(context);
        this.mContext = context;
        this.event = event;
        this.fishName = fishName;
    }

    View inflate;

    @Override
    public View onCreateView() {
        initSet();
        setCanceledOnTouchOutside(true);
        inflate = View.inflate(mContext, R.layout.fishname_dialog, null);
        // Semi-transparent black background with 5 dp rounded corners.
        inflate.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#50000000"), dp2px(5)));
        ButterKnife.bind(this, inflate);
        btSend.setText(StringUtils.getString(R.string.public_General_Cancel));
        String tvString = StringUtils.getString(R.string.NewCamera_Photo_FishName);
        // A name equal to the placeholder string gives an empty field; any other name is
        // prefilled.
        if (fishName.equals(tvString))
            etComment.setText("");
        else
            etComment.setText(fishName);
        // Added after the prefill, so the button keeps its cancel label until the first edit even
        // when a name is prefilled.
        etComment.addTextChangedListener(mTextWatcher);

        rootLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        etComment.setFocusable(true);
        etComment.setFocusableInTouchMode(true);
        etComment.requestFocus();
        // Fires once after 500 ms on the Timer's own thread, not the UI thread, and then cancels
        // the timer so that thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etComment
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etComment, 0);
                timer.cancel();
            }
        }, 500);
        return inflate;

    }

    @Override
    public void setUiBeforeShow() {
        // Blank input after trimming sends nothing and dismisses the dialog. Otherwise the
        // trimmed text is sent and the dialog dismissed.
        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etComment.getText().toString().trim();
                if (StringUtils.isStringNull(content)) {
                    dismiss();
                    return;
                }
                event.send(content);
                dismiss();
            }
        });
    }

    private void initSet() {
        // Full screen width, anchored to the bottom edge.
        widthScale(1f);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
    }

    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every change: when StringUtils.getStringLength of the trimmed text exceeds
            // 16, the field is capped at 16 and a word-limit toast is shown.
            if (StringUtils.getStringLength(etComment.getText().toString().trim()) > 16) {
                Utility.setEditLimitMax(etComment, 16, etComment);
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Mine_Settings_FeedbackWordLimit));

            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String content = etComment.getText().toString().trim();
            // Blank trimmed input shows the cancel label and anything else shows the finish label,
            // matching what a click will do.
            if (StringUtils.isStringNull(content))
                btSend.setText(StringUtils.getString(R.string.public_General_Cancel));
            else
                btSend.setText(StringUtils.getString(R.string.Home_Story_Finish));

        }
    };

    public interface SetFishNameDialogEvent {
        /**
         * Receives the trimmed, non-blank name.
         */
        void send(String fishName);
    }
}
