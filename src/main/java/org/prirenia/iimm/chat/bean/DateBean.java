package org.prirenia.iimm.chat.bean;

/**
 * One day of the calendar: the solar date {year, month, day}, the lunar month and day texts, the
 * holidays, the solar term, and type (0 a day of the previous month, 1 of this month, 2 of the
 * next).
 */
public class DateBean {
    private int[] solar;
    private String[] lunar;
    private String solarHoliday;
    private String lunarHoliday;
    private String term;
    private int type;

    public int[] getSolar() {
        return solar;
    }

    public void setSolar(int year, int month, int day) {
        this.solar = new int[]{year, month, day};
    }

    public String[] getLunar() {
        return lunar;
    }

    public void setLunar(String[] lunar) {
        this.lunar = lunar;
    }

    public String getSolarHoliday() {
        return solarHoliday;
    }

    public void setSolarHoliday(String solarHoliday) {
        this.solarHoliday = solarHoliday;
    }

    public String getLunarHoliday() {
        return lunarHoliday;
    }

    public void setLunarHoliday(String lunarHoliday) {
        this.lunarHoliday = lunarHoliday;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
