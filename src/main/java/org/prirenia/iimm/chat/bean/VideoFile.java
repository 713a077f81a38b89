package org.prirenia.iimm.chat.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A video on the device: its path, length in seconds and size in bytes; a user's recorded videos are
 * kept in the table (VideoFileDao).
 */
@DatabaseTable(tableName = "tb_video_file")
public class VideoFile {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(index = true)
    private String ownerId;
    @DatabaseField
    private String filePath;
    @DatabaseField
    private long fileLength;
    @DatabaseField
    private long fileSize;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
