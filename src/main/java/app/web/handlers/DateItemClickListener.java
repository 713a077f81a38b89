/*
 * Returns the tapped date entry to the caller and closes the date picker.
 */
package app.web.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Objects;

import org.prirenia.iimm.chat.ui.tool.SelectDateActivity;

/**
 * 点击了日期的列表
 */
public class DateItemClickListener implements AdapterView.OnItemClickListener {
    private final SelectDateActivity activity;

    public DateItemClickListener(SelectDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the static dateList, which all SelectDateActivity instances share, so
        // it must match the adapter's order.
        SelectDateActivity.DateItem dateItem = SelectDateActivity.dateList.get(position);
        int dateId = dateItem.id;
        String name = dateItem.name;
        Objects.requireNonNull(activity);
        Intent intent = new Intent();
        // Uses the same constant_id and constant_name keys as the constant pickers, so a caller
        // reads every picker's result the same way.
        intent.putExtra("constant_id", dateId);
        intent.putExtra("constant_name", name);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
