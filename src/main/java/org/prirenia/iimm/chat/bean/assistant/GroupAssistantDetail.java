/*
 * Ties one offered assistant (helper) to one room, under its own id, together with that room's
 * keyword list. It only holds data.
 */
package org.prirenia.iimm.chat.bean.assistant;

import java.util.ArrayList;
import java.util.List;

/** An assistant as added to one room (its own id), with the keywords it answers there. */
public class GroupAssistantDetail {
    private String id;
    private String roomId;
    private GroupAssistant helper;
    /**
     * Starts as an empty list, so getKeyWords gives null only after setKeyWords(null). The getter
     * returns this list itself, so adding to it changes this object.
     */
    private List<KeyWord> keyWords = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public GroupAssistant getHelper() {
        return helper;
    }

    public void setHelper(GroupAssistant helper) {
        this.helper = helper;
    }

    public List<KeyWord> getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(List<KeyWord> keyWords) {
        this.keyWords = keyWords;
    }
}
