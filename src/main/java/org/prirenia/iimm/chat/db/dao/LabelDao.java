/*
 * Stores the owner's friend labels and finds them by owner and groupId. createLabel works as an
 * insert-or-update on that pair. The rename and membership updates read the row, change one field
 * and save it back through createLabel. Membership is tested by parsing each label's JSON member
 * list in memory, so getFriendLabelList first loads all of the owner's labels.
 */
package org.prirenia.iimm.chat.db.dao;

import static org.prirenia.iimm.chat.db.SQLiteHelper.arg;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.Label;
import org.prirenia.iimm.chat.db.SQLiteHelper;

/**
 * The owner's friend labels. Label.userId is the owner; userIdList the JSON array of its members.
 */
public class LabelDao {
    public static LabelDao instance;

    public final SQLiteHelper helper;
    public final Dao<Label, Integer> labelDao;

    public LabelDao(SQLiteHelper helper) {
        this.helper = helper;
        try {
            labelDao = helper.getDao(Label.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized LabelDao getInstance() {
        SQLiteHelper helper = SQLiteHelper.getInstance(MyApplication.instance);
        if (instance == null || instance.helper != helper) {
            instance = new LabelDao(helper);
        }
        return instance;
    }

    public List<Label> getAllLabels(String ownerId) {
        try {
            QueryBuilder<Label, Integer> qb = labelDao.queryBuilder();
            // An SQL error gives an empty list, the same result as an owner with no labels.
            qb.where().eq("userId", arg(ownerId));
            return new ArrayList<>(qb.query());
        } catch (SQLException e) {
            Log.e("LabelDao", "getAllLabels", e);
            return new ArrayList<>();
        }
    }

    /** The owner's labels that friendId belongs to. */
    public List<Label> getFriendLabelList(String ownerId, String friendId) {
        List<Label> labels = new ArrayList<>();
        for (Label label : getAllLabels(ownerId)) {
            // Labels with null or empty member text are skipped. For userIdList ["7","9"] and
            // friendId "9" the label is kept, because matching uses exact string equality. Text
            // that is not a JSON array makes parseArray throw out of this method.
            if (!TextUtils.isEmpty(label.getUserIdList())
                    && JSON.parseArray(label.getUserIdList(), String.class).contains(friendId)) {
                labels.add(label);
            }
        }
        return labels;
    }

    public Label getLabel(String ownerId, String groupId) {
        try {
            QueryBuilder<Label, Integer> qb = labelDao.queryBuilder();
            qb.where().eq("userId", arg(ownerId)).and().eq("groupId", arg(groupId));
            // Returns the first match or null; an SQL error also gives null, so callers treat the
            // label as absent.
            return labelDao.queryForFirst(qb.prepare());
        } catch (SQLException e) {
            Log.e("LabelDao", "getLabel", e);
            return null;
        }
    }

    /** Stores a label (its userId is the owner), replacing the one with the same groupId. */
    public boolean createLabel(Label label) {
        if (label == null) {
            return false;
        }
        // If the lookup finds row 5 for the same owner and groupId, the label takes _id 5 and
        // update overwrites that row; otherwise a new row is created.
        Label old = getLabel(label.getUserId(), label.getGroupId());
        try {
            if (old != null) {
                label.set_id(old.get_id());
                labelDao.update(label);
            } else {
                labelDao.create(label);
            }
            return true;
        } catch (SQLException e) {
            Log.e("LabelDao", "createLabel", e);
            return false;
        }
    }

    /** Replaces all the owner's labels with labels. */
    public boolean refreshLabel(String ownerId, List<Label> labels) {
        try {
            // All of the owner's labels are deleted first. Each new label then gets a fresh id and
            // the owner as userId. A null list only clears, and a failed insert leaves the earlier
            // steps in place.
            DeleteBuilder<Label, Integer> db = labelDao.deleteBuilder();
            db.where().eq("userId", arg(ownerId));
            db.delete();
            if (labels != null) {
                for (Label label : labels) {
                    label.set_id(0);
                    label.setUserId(ownerId);
                    labelDao.create(label);
                }
            }
            return true;
        } catch (SQLException e) {
            Log.e("LabelDao", "refreshLabel", e);
            return false;
        }
    }

    public void deleteLabel(String ownerId, String groupId) {
        try {
            DeleteBuilder<Label, Integer> db = labelDao.deleteBuilder();
            db.where().eq("userId", arg(ownerId)).and().eq("groupId", arg(groupId));
            db.delete();
        } catch (SQLException e) {
            Log.e("LabelDao", "deleteLabel", e);
        }
    }

    public void updateLabelName(String ownerId, String groupId, String groupName) {
        Label label = getLabel(ownerId, groupId);
        // An unknown groupId does nothing. The save goes through createLabel, which finds this
        // same row and updates it.
        if (label != null) {
            label.setGroupName(groupName);
            createLabel(label);
        }
    }

    /** userIdList: the members as a JSON array of user ids. */
    public void updateLabelUserIdList(String ownerId, String groupId, String userIdList) {
        // The caller passes the member list already serialised as JSON, and it is stored as given.
        Label label = getLabel(ownerId, groupId);
        if (label != null) {
            label.setUserIdList(userIdList);
            createLabel(label);
        }
    }
}
