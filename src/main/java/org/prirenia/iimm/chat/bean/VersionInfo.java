package org.prirenia.iimm.chat.bean;

/**
 * The newest app version the server offers: its number (compared with versionCode), name and
 * download address.
 */
public class VersionInfo {
    private int versionNum;
    private String versionName;
    private String apkLoadUrl;

    public int getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(int versionNum) {
        this.versionNum = versionNum;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getApkLoadUrl() {
        return apkLoadUrl;
    }

    public void setApkLoadUrl(String apkLoadUrl) {
        this.apkLoadUrl = apkLoadUrl;
    }
}
