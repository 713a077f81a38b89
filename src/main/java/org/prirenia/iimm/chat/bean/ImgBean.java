package org.prirenia.iimm.chat.bean;

/**
 * An entry of the built-in image picker: url is the drawable's name; selector marks the picked one.
 */
public class ImgBean {
    private String url;
    private boolean selector;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }
}
