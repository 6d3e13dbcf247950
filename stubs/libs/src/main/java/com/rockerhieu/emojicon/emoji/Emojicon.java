// Stands in for emojicon 1.x (com.rockerhieu.emojicon.emoji.Emojicon): one emoji, held as its text.
package com.rockerhieu.emojicon.emoji;

import java.io.Serializable;

public class Emojicon implements Serializable {
    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }
}
