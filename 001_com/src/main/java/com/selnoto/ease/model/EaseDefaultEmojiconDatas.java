package com.selnoto.ease.model;

import com.selnoto.ease.domain.EaseEmojicon;

/**
 * The default text emojis; each is inserted into the message text as its Unicode character.
 */
public class EaseDefaultEmojiconDatas {

    private static final int[] CODES = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A, 0x1F60B,
            0x1F60D, 0x1F60E, 0x1F618, 0x1F61C, 0x1F622, 0x1F62D, 0x1F620, 0x1F621, 0x1F631, 0x1F633,
            0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F, 0x1F4AA, 0x2764, 0x1F41F, 0x1F3A3, 0x1F30A, 0x2600
    };

    private static final EaseEmojicon[] DATA = createData();

    private static EaseEmojicon[] createData() {
        EaseEmojicon[] emojicons = new EaseEmojicon[CODES.length];
        for (int i = 0; i < CODES.length; i++) {
            emojicons[i] = new EaseEmojicon(0, new String(Character.toChars(CODES[i])));
        }
        return emojicons;
    }

    public static EaseEmojicon[] getData() {
        return DATA;
    }
}
