package com.selralix.abp.news.addnotes.util;

import static org.junit.Assert.assertEquals;

import com.selralix.abp.news.addnotes.model.NotesText;
import com.selralix.abp.news.addnotes.model.SubText;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The article editor's split of a paragraph into text, #tags and @mentions (tags and mentions are what a post sends). */
@RunWith(RobolectricTestRunner.class)
public class NotesTextMarkupTest {
    @Test
    public void tagsAndMentionsEndAtABlankOrTheNextMark() {
        NotesText notes = AddNotesUtil.getSubTextList("#bass@Lin caught #", 5, null);
        List<SubText> parts = notes.getmSubTexts();
        assertEquals(3, parts.size());
        assertEquals(SubText.TAG_TYPE, parts.get(0).getTextType());
        assertEquals("#bass", parts.get(0).getTextValue());
        assertEquals(SubText.AITE_TYPE, parts.get(1).getTextType());
        assertEquals("@Lin", parts.get(1).getTextValue());
        assertEquals(SubText.TEXT_TYPE, parts.get(2).getTextType());
        // A lone mark is plain text, not an empty tag.
        assertEquals(" caught #", parts.get(2).getTextValue());
        assertEquals(5, notes.getCurTextIndex());
    }
}
