/*
 * A full-width comment box anchored to the bottom of the screen that hands trimmed text to a
 * CommentDialogEvent. onCreateView inflates the layout, binds the three views through ButterKnife,
 * makes a tap on the root dismiss the dialog and raises the keyboard after a delay; setUiBeforShow
 * wires the send button. A caller may prefill a reply prefix with setEtComment and pair it with
 * setReview. Sending then goes out as a reply only while the text still begins with that prefix,
 * and as a plain comment otherwise.
 */
package com.selralix.abp.other.magazine.dialog;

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

import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;
import com.selralix.R;
import com.selralix.abp.news.magazine.model.ReviewUser;
import com.selralix.util.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

public class CommentDialog extends BaseDialog<CommentDialog> {
    Context context;


    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.bt_send)
    TextView btSend;
    @Bind(R.id.rootLin)
    LinearLayout rootLin;
    View inflate;
    CommentDialogEvent event;
    ReviewUser reviewUser;
    String passivereviewid;
    /**
     * Plain text of the last prefill. It stays null until setEtComment runs, and while null every
     * send takes the plain-comment branch.
     */
    String passivereStr;



    public void setReview(ReviewUser reviewUser,String passivereviewid){
        this.reviewUser=reviewUser;
        this.passivereviewid=passivereviewid;
    }

    /**
     * Must run after onCreateView, because etComment is only assigned by the bind there. The
     * cursor goes after the prefix so that typing appends to it.
     */
    public void setEtComment(SpannableString spannableString) {
        etComment.setText(spannableString);
        this.passivereStr=spannableString.toString();
        etComment.setSelection(spannableString.length());
        etComment.requestFocus();
    }

    public CommentDialog(Context context, CommentDialogEvent event) {
        super(context);
        this.context = context;
        this.event = event;
    }

    @Override
    public View onCreateView() {
        initSet();
        setCanceledOnTouchOutside(true);
        inflate = View.inflate(context, R.layout.commemt_dialog, null);
        inflate.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#50000000"), dp2px(5)));
        ButterKnife.bind(this, inflate);

        rootLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        etComment.setFocusable(true);
        etComment.setFocusableInTouchMode(true);
        etComment.requestFocus();
        // Requests the keyboard once, 500 ms later, on the Timer's own thread, then cancels the
        // timer so that thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etComment, 0);
                timer.cancel();
            }
        }, 500);
        return inflate;
    }


    @Override
    public void setUiBeforShow() {
        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = etComment.getText().toString();
                str=str.trim();
                if(TextUtils.isEmpty(passivereStr)){
                    if(!StringUtils.isStringNull(str)) {
                        event.send(str,null,null);
                        // The dialog is dismissed only after a send; when the guard rejects the
                        // text it stays open.
                        dismiss();
                    }
                }else {
                    // Example: with the prefix "@Ann:", the input "@Ann: hi " trims to "@Ann: hi"
                    // and " hi" goes out as the reply, with its inner space kept; an input of
                    // exactly "@Ann:" sends an empty reply.
                    if(!StringUtils.isStringNull(str)) {
                        // Text starting with the reply prefix is sent as a reply to that review,
                        // with only that leading prefix stripped.
                        if(str.indexOf(passivereStr)==0){
                            event.send(str.substring(passivereStr.length()),reviewUser,passivereviewid);
                        }else {
                            event.send(str,null,null);
                        }
                        dismiss();
                    }
                }
            }
        });
    }

    private void initSet() {
        widthScale(1f);
        getWindow().setGravity(Gravity.BOTTOM);
    }


    public interface CommentDialogEvent {
        public void send(String str, ReviewUser passiveuser, String passivereviewid);
    }
}
