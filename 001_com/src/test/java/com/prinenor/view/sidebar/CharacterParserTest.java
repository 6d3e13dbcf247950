package com.prinenor.view.sidebar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CharacterParserTest {

    @Test
    public void spellsChineseInPinyinAndKeepsOtherText() {
        CharacterParser parser = CharacterParser.getInstance();
        assertEquals("zhongguo", parser.getSelling("中国"));
        assertEquals("Japan", parser.getSelling("Japan"));
        assertEquals("Ariben", parser.getSelling("A日本"));
    }
}
