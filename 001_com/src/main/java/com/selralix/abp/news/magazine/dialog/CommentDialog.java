/*
 * Shows a full-width dialog at the bottom of the screen for writing a comment, with focus and the
 * soft keyboard on its input. A caller can prefill a reply prefix with setEtComment and attach the
 * user and review it answers with setReview. On send, the trimmed text goes to CommentDialogEvent.
 * It goes as a reply when it still starts with the prefix and as a plain comment otherwise.
 * setEtComment uses views bound in onCreateView, so it works only after the view has been created.
 */
package com.selralix.abp.news.magazine.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.news.magazine.model.ReviewUser;
import com.selralix.library.flyco.dialog.utils.CornerUtils;
import com.selralix.library.flyco.dialog.widget.base.BaseDialog;
import com.selralix.util.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

public class CommentDialog extends BaseDialog<CommentDialog> {


    View inflate;
    Context context;
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.bt_send)
    TextView btSend;
    /**
     * Set by setReview and passed to send only when the text is sent as a reply.
     */
    ReviewUser reviewUser;
    /**
     * Prefix text set by setEtComment. While it is empty, every send is a plain comment.
     */
    String passivereStr;
    String passivereviewid;


    CommentDialogEvent event;

    public void setReview(ReviewUser reviewUser, String passivereviewid) {
        this.reviewUser = reviewUser;
        this.passivereviewid = passivereviewid;
    }

    /**
     * Puts the cursor at the end of the prefix so typing goes after it.
     */
    public void setEtComment(SpannableString sb) {
        etComment.setText(sb);
        passivereStr = sb.toString();
        etComment.setSelection(sb.length());
        etComment.requestFocus();
    }

    @Bind(R.id.rootLin)
    LinearLayout rootLin;

    /**
     * event receives every send and must not be null.
     */
    public CommentDialog(Context context, CommentDialogEvent commentDialogEvent) {
        super(context);
        this.context = context;
        this.event = commentDialogEvent;
    }

    @Override
    public View onCreateView() {
        initSet();
        setCanceledOnTouchOutside(true);
        // ButterKnife.bind runs on this inflated view, so the @Bind fields stay null until
        // onCreateView has run.
        inflate = View.inflate(context, R.layout.commemt_dialog, null);
        inflate.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#50000000"), dp2px(5)));
        ButterKnife.bind(this, inflate);
        // A tap on the root layout outside the input area closes the dialog.
        rootLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        etComment.setFocusable(true);
        etComment.setFocusableInTouchMode(true);
        etComment.requestFocus();
        // A one-shot Timer opens the keyboard 500 ms later on the Timer's own thread. cancel()
        // then ends that thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) etComment.getContext().
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etComment, 0);
                timer.cancel();
            }
        }, 500);

        return inflate;
    }

    @Override
    public void setUiBeforeShow() {

        // Blank input returns without sending and leaves the dialog open. Only a successful send
        // dismisses it.
        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               String commStr= etComment.getText().toString().trim();
                if (TextUtils.isEmpty(passivereStr)) {
                    if(StringUtils.isStringNull(commStr)){
                        return;
                    }
                    // Plain comment: no review user or review id is passed.
                    event.send(commStr, null, null);
                    dismiss();
                } else {
                    if(StringUtils.isStringNull(commStr)){
                        return;
                    }
                    // The prefix counts only at the start, and only that leading prefix is stripped.
                    // Prefix "@A: " with text "@A: nice" sends "nice" as a reply. An edited prefix
                    // sends the whole text as a plain comment.
                    if (commStr.indexOf(passivereStr) == 0) {
                        event.send(commStr.substring(passivereStr.length()), reviewUser, passivereviewid);
                    } else {
                        event.send(commStr, null, null);
                    }
                    dismiss();
                }
            }
        });
    }


    /**
     * Sets the width scale to the full screen width and anchors the window to the bottom.
     */
    private void initSet() {
        widthScale(1.0f);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Called with the comment text. reviewUser and passivereviewid are non-null only for a reply.
     */
    public interface CommentDialogEvent {
        void send(String text, ReviewUser reviewUser, String passivereviewid);
    }

}
