package com.selralix.abp.news.interlocution.model;

import java.util.List;

/**
 * Reply of faqSearch: questions like the one being typed.
 */
public class QuestionModel {
    private List<QuestionBean> data;

    public List<QuestionBean> getData() {
        return data;
    }

    public static class QuestionBean {
        private String storiesid;
        private String title;
        private int answerCounts;

        public String getStoriesid() {
            return storiesid;
        }

        public String getTitle() {
            return title;
        }

        public int getAnswerCounts() {
            return answerCounts;
        }
    }
}
