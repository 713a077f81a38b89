package org.prirenia.iimm.chat.bean;

/**
 * The one-time code (authCode) that a third-party app's login exchanges for the user's info.
 */
public class CodeBean {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
