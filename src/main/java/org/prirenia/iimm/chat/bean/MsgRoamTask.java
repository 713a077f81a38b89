package org.prirenia.iimm.chat.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A stretch of a room's history still to fetch from the server: the messages of the room userId
 * sent before endTime (seconds).
 */
@DatabaseTable(tableName = "msg_roam_task")
public class MsgRoamTask {
    @DatabaseField(generatedId = true)
    private long taskId;
    @DatabaseField(index = true)
    private String ownerId;
    @DatabaseField
    private String userId;
    @DatabaseField
    private long endTime;

    public long getTaskId() {
        return taskId;
    }

    public String getUserId() {
        return userId;
    }
}
