package com.selralix.abp.message.chat.domain;

import android.content.Context;

import com.selnoto.ease.domain.EaseEmojicon;
import com.selnoto.ease.domain.EaseEmojiconGroupEntity;
import com.selralix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's big expressions. Each is sent as an EXPRESSION message carrying its identity code,
 * and the receiving row looks the picture up by that code (EmojiconManager).
 */
public class EmojiconExampleGroupData {

    private static final int[] ICONS = {
            R.drawable.chat_big_expression_1, R.drawable.chat_big_expression_2,
            R.drawable.chat_big_expression_3, R.drawable.chat_big_expression_4,
            R.drawable.chat_big_expression_5, R.drawable.chat_big_expression_6,
            R.drawable.chat_big_expression_7, R.drawable.chat_big_expression_8
    };

    public static EaseEmojiconGroupEntity createData(Context context) {
        List<EaseEmojicon> emojicons = new ArrayList<>();
        for (int i = 0; i < ICONS.length; i++) {
            EaseEmojicon emojicon = new EaseEmojicon(ICONS[i], null, EaseEmojicon.Type.BIG_EXPRESSION);
            emojicon.setBigIcon(ICONS[i]);
            emojicon.setName("em_big_" + (i + 1));
            emojicon.setIdentityCode("em_big_" + (i + 1));
            emojicons.add(emojicon);
        }
        EaseEmojiconGroupEntity groupEntity = new EaseEmojiconGroupEntity(ICONS[0], emojicons);
        EmojiconManager.getInstance().addEaseEmojiconGroupEntity(groupEntity);
        return groupEntity;
    }
}
