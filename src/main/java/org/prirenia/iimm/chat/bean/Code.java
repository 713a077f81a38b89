package org.prirenia.iimm.chat.bean;

/**
 * The reply of the SMS-code endpoints: the code that was sent.
 */
public class Code {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
