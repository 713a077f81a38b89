package org.prirenia.iimm.chat.ui.fensarex.bean;

/**
 * One group file's download on this device: where from (url), under which name, the bytes so far
 * (cur) of max, its state (0 none, 3 starting, 1 running, 2 paused, 4 failed, 5 done) and the task
 * that runs it.
 */
public class DownBean {
    public String url;
    public String name;
    public long max;
    public long cur;
    public int state;
    public Runnable task;
}
