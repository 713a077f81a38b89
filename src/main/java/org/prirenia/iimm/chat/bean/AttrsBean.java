package org.prirenia.iimm.chat.bean;

import java.util.Map;

/**
 * The settings of a calendar pager: its first month {year, month 1-12} and the texts shown under
 * given days, keyed "year.month.day" without padding (e.g. "2024.3.5").
 */
public class AttrsBean {
    private int[] startDate;
    private Map<String, String> specifyMap;

    public int[] getStartDate() {
        return startDate;
    }

    public void setStartDate(int[] startDate) {
        this.startDate = startDate;
    }

    public Map<String, String> getSpecifyMap() {
        return specifyMap;
    }

    public void setSpecifyMap(Map<String, String> specifyMap) {
        this.specifyMap = specifyMap;
    }
}
