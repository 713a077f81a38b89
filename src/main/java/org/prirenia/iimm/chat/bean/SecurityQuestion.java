package org.prirenia.iimm.chat.bean;

import java.util.List;

/**
 * Posted when the security questions were set: with the list when the setup screen hands them
 * back instead of saving them, without it once the server saved them.
 */
public class SecurityQuestion {
    public List<QuestionsBean> questions;

    public SecurityQuestion() {
    }

    public SecurityQuestion(List<QuestionsBean> questions) {
        this.questions = questions;
    }
}
