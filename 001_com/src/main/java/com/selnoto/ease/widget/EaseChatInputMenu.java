package com.selnoto.ease.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnoto.ease.domain.EaseEmojicon;
import com.selnoto.ease.domain.EaseEmojiconGroupEntity;
import com.selnoto.ease.widget.emojicon.EaseEmojiconMenu;
import com.selnoto.ease.widget.emojicon.EaseEmojiconMenuBase;
import com.selralix.R;

import java.util.List;

/**
 * The chat input bar: voice/keyboard switch, text field or hold-to-talk button, emoji and "more"
 * buttons and the send button; below it the emoji panel and the extend menu, one at a time.
 */
public class EaseChatInputMenu extends LinearLayout {

    public interface ChatInputMenuListener {
        void onSendMessage(String content);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void onBigExpressionClicked(EaseEmojicon emojicon);

        boolean onPressToSpeakBtnTouch(View v, MotionEvent event);
    }

    private ChatInputMenuListener listener;
    private EditText editText;
    private TextView voiceButton;
    private TextView speakButton;
    private TextView sendButton;
    private EaseEmojiconMenu emojiconMenu;
    private EaseChatExtendMenu extendMenu;
    private boolean inited;

    public EaseChatInputMenu(Context context) {
        super(context);
        build();
    }

    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        build();
    }

    private void build() {
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(getContext());
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        voiceButton = button("\uD83C\uDFA4");
        bar.addView(voiceButton);
        editText = new EditText(getContext());
        bar.addView(editText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        speakButton = button(getResources().getString(R.string.chat_hold_to_talk));
        speakButton.setVisibility(GONE);
        bar.addView(speakButton, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView faceButton = button("\uD83D\uDE0A");
        bar.addView(faceButton);
        TextView moreButton = button("+");
        bar.addView(moreButton);
        sendButton = button(getResources().getString(R.string.public_General_Send));
        sendButton.setVisibility(GONE);
        bar.addView(sendButton);

        emojiconMenu = new EaseEmojiconMenu(getContext());
        emojiconMenu.setVisibility(GONE);
        addView(emojiconMenu, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        extendMenu = new EaseChatExtendMenu(getContext());
        extendMenu.setVisibility(GONE);
        addView(extendMenu, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(200)));

        voiceButton.setOnClickListener(v -> {
            boolean toVoice = speakButton.getVisibility() != VISIBLE;
            speakButton.setVisibility(toVoice ? VISIBLE : GONE);
            editText.setVisibility(toVoice ? GONE : VISIBLE);
            voiceButton.setText(toVoice ? "\u2328" : "\uD83C\uDFA4");
            hideExtendMenuContainer();
        });
        faceButton.setOnClickListener(v -> toggle(emojiconMenu, extendMenu));
        moreButton.setOnClickListener(v -> toggle(extendMenu, emojiconMenu));
        sendButton.setOnClickListener(v -> {
            String content = editText.getText().toString();
            editText.setText("");
            if (listener != null && content.length() > 0) {
                listener.onSendMessage(content);
            }
        });
        speakButton.setOnTouchListener((v, event) -> listener != null && listener.onPressToSpeakBtnTouch(v, event));
        editText.setOnClickListener(v -> hideExtendMenuContainer());
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                sendButton.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (listener != null) {
                    listener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        emojiconMenu.setEmojiconMenuListener(new EaseEmojiconMenuBase.EaseEmojiconMenuListener() {
            @Override
            public void onExpressionClicked(EaseEmojicon emojicon) {
                if (emojicon.getType() == EaseEmojicon.Type.BIG_EXPRESSION) {
                    if (listener != null) {
                        listener.onBigExpressionClicked(emojicon);
                    }
                } else if (emojicon.getEmojiText() != null) {
                    editText.getText().insert(editText.getSelectionStart(), emojicon.getEmojiText());
                }
            }

            @Override
            public void onDeleteImageClicked() {
                if (editText.getText().length() > 0) {
                    editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                }
            }
        });
    }

    /**
     * Fills the emoji panel with the given groups. Only the first call counts; later calls are
     * ignored.
     */
    public void init(List<EaseEmojiconGroupEntity> emojiconGroupList) {
        if (inited) {
            return;
        }
        inited = true;
        emojiconMenu.init(emojiconGroupList);
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    public EditText getEditText() {
        return editText;
    }

    public void registerExtendMenuItem(int nameRes, int drawableRes, int itemId, EaseChatExtendMenu.EaseChatExtendMenuItemClickListener listener) {
        extendMenu.registerMenuItem(nameRes, drawableRes, itemId, listener);
    }

    public void hideExtendMenuContainer() {
        emojiconMenu.setVisibility(GONE);
        extendMenu.setVisibility(GONE);
    }

    private void toggle(View show, View hide) {
        hide.setVisibility(GONE);
        show.setVisibility(show.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    private TextView button(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setPadding(dp(8), dp(8), dp(8), dp(8));
        return textView;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
