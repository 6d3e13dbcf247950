package com.prinenor.view.sidebar;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * Spells Chinese text in pinyin (Latin letters, no tones, no spaces), for sorting lists and
 * picking their index letter. Other text is returned as it is.
 */
public class CharacterParser {

	private static CharacterParser instance;

	private Transliterator transliterator;

	public static CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	private CharacterParser() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			try {
				transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
			} catch (Exception e) {
				transliterator = null;
			}
		}
	}

	/** "中国" gives "zhongguo"; "Japan" stays "Japan". Null gives "". */
	public String getSelling(String chs) {
		if (chs == null) return "";
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < chs.length(); ) {
			int cp = chs.codePointAt(i);
			String ch = new String(Character.toChars(cp));
			if (transliterator != null && Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN) {
				out.append(transliterator.transliterate(ch).replace(" ", ""));
			} else {
				out.append(ch);
			}
			i += Character.charCount(cp);
		}
		return out.toString();
	}
}
