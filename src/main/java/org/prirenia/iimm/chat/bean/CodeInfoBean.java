package org.prirenia.iimm.chat.bean;

/**
 * The user's info that a one-time code buys (authInfo), handed on as JSON to the app that asked.
 */
public class CodeInfoBean extends LoginResultBean {
}
