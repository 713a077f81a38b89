package org.prirenia.iimm.chat.bean;

/**
 * The security questions the server offers: each has an id and its text.
 */
public class SecurityQuestionBean {

    public static class DataBean {
        private String id;
        private String question;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }
    }
}
