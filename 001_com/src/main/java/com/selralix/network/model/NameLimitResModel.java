package com.selralix.network.model;

import java.util.List;

public class NameLimitResModel {
    private ItemModel data;

    public ItemModel getData() {
        return data;
    }

    public static class ItemModel {
        private List<String> wordList;

        public List<String> getWordList() {
            return wordList;
        }
    }
}
