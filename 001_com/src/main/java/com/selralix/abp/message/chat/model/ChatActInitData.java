/*
 * Carries the emojicon groups a chat screen starts with, plus the keys, labels and icons of its
 * extend menu. Each ExtendMenu entry pairs a string resource and a drawable resource with an int
 * key.
 */
package com.selralix.abp.message.chat.model;

import com.selnoto.ease.domain.EaseEmojiconGroupEntity;
import com.selralix.R;

import java.util.List;

public class ChatActInitData {
    List<EaseEmojiconGroupEntity> emojiconGroupList;
 public List<EaseEmojiconGroupEntity> getEmojiconGroupList() {
        return emojiconGroupList;
    }

    public void setEmojiconGroupList(List<EaseEmojiconGroupEntity> emojiconGroupList) {
        this.emojiconGroupList = emojiconGroupList;
    }
    /**
     * Keys 0 to 3 equal the keys of the ExtendMenu entries with the same names. Keys 4 to 7 have
     * no ExtendMenu entry.
     */
    public class ExtendMenuKey{
        public static final int ITEM_IMAGE = 0;
        public static final int ITEM_VIDEO = 1;
        public static final int ITEM_LOC = 2;
        public static final int ITEM_CARD = 3;
        public static final int ITEM_ARTICLE=4;
        public static final int ITEM_CATCHES=5;
        public static final int ITEM_EQUIPMENT=6;
        public static final int ITEM_COLLECTION=7;
    }

    /**
     * The key is stored in a field rather than taken from the ordinal, so reordering the entries
     * leaves each key unchanged. ITEM_VIDEO takes its label string from the picture library's
     * resources, not from the app's.
     */
    public enum ExtendMenu {
        ITEM_IMAGE(R.string.public_General_Photos, R.drawable.chat_extend_menu_image_normal, 0),
        ITEM_VIDEO(com.luck.picture.lib.R.string.picture_take_picture,R.drawable.chat_extend_menu_camera,1),
        ITEM_LOC(R.string.public_General_LocationA, R.drawable.chat_extend_menu_loc_normal, 2),
        ITEM_CARD(R.string.MessagesHome_ChatPage_PersCard, R.drawable.chat_extend_menu_card_normal, 3);
        int str;
        int images;
        int key;

        ExtendMenu(int str, int images, int key) {
            this.str = str;
            this.images = images;
            this.key = key;
        }

        public int getStr() {
            return str;
        }

        public int getImages() {
            return images;
        }

        public int getKey() {
            return key;
        }

        @Override
        public String toString() {
            // Prints the raw resource ids, not the resolved text or image.
            return "extendMenu{" +
                    "str=" + str +
                    ", images=" + images +
                    ", key=" + key +
                    '}';
        }
    }
}
