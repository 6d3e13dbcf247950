/*
 * Indexes emojicons by identity code in one shared map, so a message's code can be turned back
 * into its emojicon. Groups are added through addEaseEmojiconGroupEntity, then looked up with
 * getEmojiconInfo.
 */
package com.selralix.abp.message.chat.domain;

import com.selnoto.ease.domain.EaseEmojicon;
import com.selnoto.ease.domain.EaseEmojiconGroupEntity;

import java.util.HashMap;
import java.util.Map;

public class EmojiconManager {
    private static EmojiconManager instance=new EmojiconManager();
    public Map<String, Object> emojiconMap;

    public static synchronized EmojiconManager getInstance() {
        return instance;
    }
    public EmojiconManager() {
        emojiconMap = new HashMap();
    }
    /**
     * Returns null when no added group held this code.
     */
    public EaseEmojicon getEmojiconInfo(String identityCode) {
        return (EaseEmojicon) emojiconMap.get(identityCode);
    }

    public void addEaseEmojiconGroupEntity(EaseEmojiconGroupEntity easeEmojiconGroupEntity){
        for (int j=0;j<easeEmojiconGroupEntity.getEmojiconList().size();j++){
            EaseEmojicon easeEmojicon=easeEmojiconGroupEntity.getEmojiconList().get(j);
            // A later emojicon with the same identity code replaces the earlier one.
            emojiconMap.put(easeEmojicon.getIdentityCode(),easeEmojicon);
        }
    }
}
