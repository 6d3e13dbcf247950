package com.selralix.abp.my.account.util;

import java.nio.charset.Charset;

/**
 * Turns Chinese text into the first letters of its pinyin, used to group names under A-Z. Only
 * the common characters of GB2312 (level 1, ordered by pinyin) are known; any other character is
 * kept as it is, so a caller's "[A-Z]" check sends it to "#".
 */
public class CharacterParser {

    /** GB2312 area/position code where each initial letter starts; the last entry ends level 1. */
    private static final int[] LETTER_START = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
            'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    private static CharacterParser instance;

    public static CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * For example "钓鱼 Club" gives "dy Club". A null text gives "".
     */
    public static String cn2FirstSpell(String chinese) {
        if (chinese == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : chinese.toCharArray()) {
            char letter = c < 128 ? 0 : firstLetter(c);
            sb.append(letter != 0 ? letter : c);
        }
        return sb.toString();
    }

    /** 0 when the character is not a level-1 GB2312 character. */
    private static char firstLetter(char c) {
        byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (bytes.length != 2) {
            return 0;
        }
        int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= LETTER_START[i] && code < LETTER_START[i + 1]) {
                return LETTERS[i];
            }
        }
        return 0;
    }
}
