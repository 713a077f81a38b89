/*
 * Keeps one of the user's friend labels as a row of the ORMLite table "label", with the label's id
 * and name, the owning user and the members; the two selection flags live only in memory for the
 * pickers.
 */
package org.prirenia.iimm.chat.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A friend label (group) of the user. userIdList is a JSON array of user ids, as a string.
 * selected / selectedInBelong are picker marks and are not stored.
 */
@DatabaseTable(tableName = "label")
public class Label {
    /**
     * Assigned by the database when the row is created; a label built in code keeps 0 until then.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String groupId;
    @DatabaseField
    private String groupName;
    /**
     * Indexed, so finding all labels by userId does not scan the whole table.
     */
    @DatabaseField(index = true)
    private String userId;
    @DatabaseField
    private String userIdList;
    private boolean selected;
    private boolean selectedInBelong;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserIdList() {
        return userIdList;
    }

    public void setUserIdList(String userIdList) {
        this.userIdList = userIdList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelectedInBelong() {
        return selectedInBelong;
    }

    public void setSelectedInBelong(boolean selectedInBelong) {
        this.selectedInBelong = selectedInBelong;
    }
}
