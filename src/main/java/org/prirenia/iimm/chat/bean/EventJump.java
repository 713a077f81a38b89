package org.prirenia.iimm.chat.bean;

/**
 * Posted when the consent questionnaire is done: the start goes on.
 */
public class EventJump {
}
