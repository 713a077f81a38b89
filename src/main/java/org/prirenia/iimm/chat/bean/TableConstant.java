package org.prirenia.iimm.chat.bean;

import android.app.Activity;
import android.content.Intent;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.db.SQLiteHelper;
import org.prirenia.iimm.chat.ui.tool.SelectConstantActivity;

/**
 * A value of the app's pickers (tb_constant), in a tree: more is the number of values under it,
 * 0 for a value that is picked itself.
 */
@DatabaseTable(tableName = "tb_constant")
public class TableConstant {
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private int parentId;
    @DatabaseField
    private String name;
    @DatabaseField
    private int more;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getMore() {
        return more;
    }

    @Override
    public String toString() {
        return name;
    }

    /** The values directly under parentId, by id. */
    public static List<TableConstant> getChildren(int parentId) {
        try {
            SQLiteHelper helper = SQLiteHelper.getInstance(MyApplication.instance);
            Dao<TableConstant, Integer> dao = helper.getDao(TableConstant.class);
            return dao.queryBuilder().orderBy("id", true).where().eq("parentId", SQLiteHelper.arg(parentId)).query();
        } catch (SQLException e) {
            return new ArrayList<>();
        }
    }

    /** Opens the picker for the values under id; its pick comes back as constant_id and constant_name. */
    public static void select(Activity activity, int id, String title, int requestCode) {
        Intent intent = new Intent(activity, SelectConstantActivity.class);
        intent.putExtra("constant_id", id);
        intent.putExtra("constant_title", title);
        activity.startActivityForResult(intent, requestCode);
    }
}
