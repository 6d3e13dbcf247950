package com.selralix.abp.find.mainv3.bean;

import com.selralix.library.ad.model.AdRes;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the find page's home request: a code and the header ads, hot questions and hot
 * products of the page.
 */
public class FianMainBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<AdRes.DataBean> headerAd;
        private List<HotFAQBean> hotFAQ;
        private List<HotProductBean> hotProduct;

        public List<AdRes.DataBean> getHeaderAd() {
            return headerAd;
        }

        public List<HotFAQBean> getHotFAQ() {
            return hotFAQ;
        }

        public List<HotProductBean> getHotProduct() {
            return hotProduct;
        }

        /**
         * One hot question with the answer shown under it; handed to its card fragment as a
         * Serializable argument.
         */
        public static class HotFAQBean implements Serializable {

            private String questionStoriesid;
            private QuestionStoriesBean questionStories;
            private AnswerStoriesBean answerStories;

            public String getQuestionStoriesid() {
                return questionStoriesid;
            }

            public QuestionStoriesBean getQuestionStories() {
                return questionStories;
            }

            public AnswerStoriesBean getAnswerStories() {
                return answerStories;
            }

            public static class QuestionStoriesBean implements Serializable {

                private String title;
                private int answerCounts;

                public String getTitle() {
                    return title;
                }

                public int getAnswerCounts() {
                    return answerCounts;
                }
            }

            public static class AnswerStoriesBean implements Serializable {

                private List<ContentBean> content;

                public List<ContentBean> getContent() {
                    return content;
                }

                /**
                 * One part of the answer; type "t" marks a text part.
                 */
                public static class ContentBean implements Serializable {

                    private String type;
                    private String text;

                    public String getType() {
                        return type;
                    }

                    public String getText() {
                        return text;
                    }
                }
            }
        }
    }
}
