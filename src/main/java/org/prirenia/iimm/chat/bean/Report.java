package org.prirenia.iimm.chat.bean;

/** A report reason: its code, sent to the server, and the text shown for it. */
public class Report {
    private int reportId;
    private String reportContent;

    public Report(int reportId, String reportContent) {
        this.reportId = reportId;
        this.reportContent = reportContent;
    }

    public int getReportId() {
        return reportId;
    }

    public String getReportContent() {
        return reportContent;
    }
}
