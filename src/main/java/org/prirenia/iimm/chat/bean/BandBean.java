/*
 * Holds a result made of a result code, a current time and a list of DataBean entries, each with
 * creation time, id, login info, type and user id. The string getters of DataBean return an empty
 * string instead of null, so callers can use them without null checks.
 */
package org.prirenia.iimm.chat.bean;

import java.util.List;

public class BandBean {

    private long currentTime;
    private int resultCode;
    private List<DataBean> data;

    public long getCurrentTime() {
        return currentTime;
    }

    /**
     * Unlike the string getters, this returns null when no list was set.
     */
    public List<DataBean> getData() {
        return data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * One entry; type and the outer resultCode stay 0 unless a setter assigns them.
     */
    public static class DataBean {

        private String createTime;
        private String id;
        private String loginInfo;
        private int type;
        private String userId;

        /**
         * Null becomes "", so a missing value and an empty one look the same to callers.
         */
        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public String getId() {
            return id == null ? "" : id;
        }

        public String getLoginInfo() {
            return loginInfo == null ? "" : loginInfo;
        }

        public int getType() {
            return type;
        }

        public String getUserId() {
            return userId == null ? "" : userId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLoginInfo(String loginInfo) {
            this.loginInfo = loginInfo;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
