/*
 * Hosts a message field and an emoji panel, and switches between the soft keyboard and the panel
 * when the face button is tapped. After inflation it looks up its child views and registers a
 * global layout listener. That listener measures the keyboard from the visible window frame and
 * keeps keyFlag and keyHeigh current. The click handler reads keyFlag to either close the keyboard
 * and size the emoji area to the measured height, or reopen the keyboard. The host calls
 * hideFaceView, save or onKeyDown to collapse the panel, and the context must be an Activity
 * because the window's soft input mode is changed through a cast.
 */
package com.selralix.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.selralix.R;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.WidgetController;

public class CommunityDetailsFaceRel extends RelativeLayout implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener  {

    private EditText et_sendmessage;
    private ImageView faceView;
    private View view;
    /**
     * Cast to Activity in several places to change the window's soft input mode, so it must be an
     * Activity context.
     */
    Context context;
    private String tag="CommunityDetailsFaceRel";
    View inputLayout;
    View faceRelativeLayout;

    public CommunityDetailsFaceRel(Context context) {
        super(context);
        this.context=context;
    }
    public CommunityDetailsFaceRel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(et_sendmessage);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(et_sendmessage, emojicon);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only once inflation has finished, so lookups and listener registration
        // happen here rather than in the constructors.
        init();
    }
    private void init(){
        Init_View();
        // Init_View must run first, because the layout listener uses faceView and view as soon as
        // a layout pass happens.
        keyHeig();
    }
    private void Init_View(){
        Log.i(tag,"Init_View----keyHeigh:"+keyHeigh);
        et_sendmessage = (EditText) findViewById(R.id.et_sendmessage);
        faceView = (ImageView) findViewById(R.id.comment_face);
        faceView.setOnClickListener(OnClickfaceView);
        view = findViewById(R.id.ll_facechoose);
        inputLayout = findViewById(R.id.rl_input);
        faceRelativeLayout= findViewById(R.id.FaceRelativeLayout);
    }
    // Toggles between the soft keyboard and the emoji panel
    OnClickListener OnClickfaceView = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ((Activity)context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            // keyFlag is true when the layout listener last saw the keyboard open; the face is
            // shown in its place.
            if (keyFlag) {
                keyboardClose();
                faceVisible();
            } else {
                // While the panel is still visible, the window stays in adjust-nothing, so opening
                // the keyboard does not resize the layout around the panel.
                if (view.getVisibility() != View.VISIBLE) {
                    ((Activity)context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
                showkey();
            }
        }
    };

    private void keyboardClose(){
        InputMethodManager imm = (InputMethodManager)context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses this view's window token, which is the same window as the message field.
        imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    private void showkey(){
        InputMethodManager imm = (InputMethodManager)context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles rather than forces the keyboard, so it relies on keyFlag being false,
        // meaning the keyboard is currently hidden.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * Returns true only if it hid the panel, so the caller can treat the event as handled; unlike
     * onKeyDown, it leaves the area's height and the soft input mode as they are.
     */
    public boolean hideFaceView() {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            return true;
        } else {
            return false;
        }
    }
    private void faceVisible(){
        Log.i(tag,"onClick----keyHeigh:"+keyHeigh);
        // Adds the frame top to the measured difference to size the emoji area; for example, a
        // difference of 892 and a bar of 72 give 964 px.
        keyHeigh+=bar;
        // Reads the input row's current height so it can be pinned as an explicit height in the
        // new params below.
        int titleH = WidgetController.getHeight(inputLayout);
        setLayoutY2(faceRelativeLayout,keyHeigh);
        Log.i(tag,"onClick----titleH:"+titleH);
        setLayoutY(inputLayout, titleH);
        view.setVisibility(View.VISIBLE);
        inputLayout.invalidate();
        view.invalidate();
        faceRelativeLayout.invalidate();
    }
    /**
     * Replaces the view's params with a match-parent width, the given pixel height and zero
     * margins; these are LinearLayout params, so the view's parent must be a LinearLayout.
     */
    public void setLayoutY2(View view, int viewH) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, viewH);
        layoutParams.setMargins(0, 0, 0, 0);
        view.setLayoutParams(layoutParams);
    }
    /**
     * Same as setLayoutY2 but with RelativeLayout params, so any rules set on the previous params,
     * such as alignments, are dropped.
     */
    public void setLayoutY(View view, int viewH) {
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, viewH);
        layoutParams.setMargins(0, 0, 0, 0);
        view.setLayoutParams(layoutParams);
    }
    /**
     * Closes the emoji panel, shrinks the area back to 50dp and hides the keyboard, restoring
     * resize mode first.
     */
    public void save() {
        ((Activity)context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        view.setVisibility(View.GONE);
        int heigh = DensityUtils.dip2px(context, 50);
        setLayoutY2(faceRelativeLayout,heigh);
        keyboardClose();
        view.invalidate();
    }
    /**
     * Returns true only when the panel was open and has been collapsed to 50dp with resize mode
     * restored, so the caller can consume the back key.
     */
    public boolean onKeyDown() {
        if(view.getVisibility()==View.VISIBLE){
            view.setVisibility(View.GONE);

            int heigh= DensityUtils.dip2px(context,50);
            setLayoutY2(faceRelativeLayout,heigh);

            ((Activity)context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); return true;
        }
        return false;
    }

    /**
     * The last height difference the listener acted on; the listener skips passes where the
     * difference has not changed.
     */
    int tempkeyHeigh=1;
    /**
     * Height difference in pixels when the keyboard was last seen open; it is later used as the
     * emoji area's height.
     */
    private int keyHeigh;
    boolean keyFlag =false;
    /**
     * Top of the visible frame, used as the keyboard-detection threshold and added to keyHeigh.
     */
    int bar;
    // Detects the soft keyboard by comparing the root view height with the visible frame
    private void keyHeig(){
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                CommunityDetailsFaceRel.this.getWindowVisibleDisplayFrame(r);
                bar = r.top;
                int screenHeight = CommunityDetailsFaceRel.this.getRootView().getHeight();
                // Example: root 1920, frame top 72 and bottom 1920 give 72, which is not above
                // bar, so the keyboard is closed; a bottom of 1100 gives 892, so it is open.
                int heightDifference = screenHeight - (r.bottom - r.top);
                if(tempkeyHeigh != heightDifference){
                    if(keyFlag){
                    }
                    if(heightDifference>bar) {
                        keyFlag = true;
                        keyHeigh = heightDifference;
                        faceView.setBackgroundResource(R.drawable.comment_face);
                        // Resize mode is restored only when the emoji panel is not showing;
                        // otherwise the layout would resize around the panel.
                        if(view.getVisibility()!= View.VISIBLE)
                        ((Activity)context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        Log.i(tag,"heightDifference > bar");
                    }else{
                        keyFlag =false;
                        faceView.setBackgroundResource(R.drawable.key);
                        Log.i(tag,"else");
                    }
                    tempkeyHeigh = heightDifference;
                    Log.i(tag, "Keyboard SizeSize:" + "-------> "+heightDifference);
                }
            }
        });

    }
}
