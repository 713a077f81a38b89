package org.prirenia.iimm.chat.bean;

/**
 * One of the user's security questions: q the question's id, a the answer.
 */
public class QuestionsBean {
    private String q;
    private String a;

    public QuestionsBean() {
    }

    public QuestionsBean(String q, String a) {
        this.q = q;
        this.a = a;
    }

    public String getQ() {
        return q;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }
}
