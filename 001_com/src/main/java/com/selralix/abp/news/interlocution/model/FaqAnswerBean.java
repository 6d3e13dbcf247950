package com.selralix.abp.news.interlocution.model;

import com.selralix.abp.news.main.bean.StoriesBean;
import java.util.List;

/**
 * Reply of getFaqAnswerList: a question, the answer its asker chose and a page of answers.
 */
public class FaqAnswerBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private StoriesBean questionData;
        private StoriesBean assignAnswer;
        private List<StoriesBean> anwers;

        public StoriesBean getQuestionData() {
            return questionData;
        }

        public StoriesBean getAssignAnswer() {
            return assignAnswer;
        }

        public List<StoriesBean> getAnwers() {
            return anwers;
        }
    }
}
