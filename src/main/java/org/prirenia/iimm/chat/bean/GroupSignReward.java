package org.prirenia.iimm.chat.bean;

/** One day a member signed in to a group ("yyyy-MM-dd") and the continuous days it reached. */
public class GroupSignReward {
    private String updateTime;
    private int count;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
