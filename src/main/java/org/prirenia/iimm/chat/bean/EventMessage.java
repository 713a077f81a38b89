package org.prirenia.iimm.chat.bean;

/**
 * An EventBus notice that the new-friend entries were seen.
 */
public class EventMessage {
}
