package org.prirenia.iimm.chat.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A like the owner received on a circle post, kept in the local DB until the owner clears it.
 */
@DatabaseTable(tableName = "my_zan")
public class MyZan {
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField(index = true)
    private String ownerId;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
