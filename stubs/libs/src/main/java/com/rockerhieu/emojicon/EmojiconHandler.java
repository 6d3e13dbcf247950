// Stands in for emojicon 1.x (com.rockerhieu.emojicon.EmojiconHandler): marks the emoji in a text so they are drawn at
// the emojicon size (the system font draws them; the library's own emoji images are not shipped).
package com.rockerhieu.emojicon;

import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;

public final class EmojiconHandler {
    private EmojiconHandler() {
    }

    public static void addEmojis(Spannable text, int emojiSize) {
        for (AbsoluteSizeSpan old : text.getSpans(0, text.length(), EmojiconSpan.class)) text.removeSpan(old);
        int i = 0;
        while (i < text.length()) {
            int cp = Character.codePointAt(text, i);
            int n = Character.charCount(cp);
            if (isEmoji(cp)) text.setSpan(new EmojiconSpan(emojiSize), i, i + n, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            i += n;
        }
    }

    static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF);
    }

    static class EmojiconSpan extends AbsoluteSizeSpan {
        EmojiconSpan(int size) {
            super(size);
        }
    }
}
