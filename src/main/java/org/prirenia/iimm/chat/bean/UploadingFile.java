/*
 * ORMLite row marking a message whose file is still uploading: who sent it, the peer and the
 * message's packet id. Only toUserId and msgId have getters, while userId is written through the
 * constructor and used for lookups.
 */
package org.prirenia.iimm.chat.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A message whose file is being uploaded: userId's message msgId (packet id) to toUserId. */
@DatabaseTable(tableName = "uploading_file")
public class UploadingFile {
    @DatabaseField(generatedId = true)
    private long id;
    /**
     * Indexed so the rows of one user can be found quickly.
     */
    @DatabaseField(index = true)
    private String userId;
    @DatabaseField
    private String toUserId;
    @DatabaseField
    private String msgId;

    /**
     * ORMLite needs this no-arg constructor to build rows it reads.
     */
    public UploadingFile() {
    }

    public UploadingFile(String userId, String toUserId, String msgId) {
        this.userId = userId;
        this.toUserId = toUserId;
        this.msgId = msgId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getMsgId() {
        return msgId;
    }
}
