package org.prirenia.iimm.chat.bean;

/**
 * The login state of the session. userStatus: 0 not logged in, 1 telephone missing, 2 token
 * missing, 3 logged in, 5 logged in and the data download is due, 6 just logged in.
 */
public class UserStatus {
    public boolean userStatusChecked;
    public int userStatus;
    public String accessToken;
}
