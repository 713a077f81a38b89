/*
 * Handles taps in the constant picker list. A constant whose getMore() is 0 is returned to the
 * caller as constant_id and constant_name with RESULT_OK, and the picker finishes. Any other value
 * opens another SelectConstantActivity for that constant's id and the current title, with request
 * code 1.
 */
package app.web.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Objects;

import org.prirenia.iimm.chat.bean.TableConstant;
import org.prirenia.iimm.chat.ui.tool.SelectConstantActivity;

/**
 * 点击了常量列表
 */
public class ConstantItemClickListener implements AdapterView.OnItemClickListener {
    private final SelectConstantActivity activity;

    public ConstantItemClickListener(SelectConstantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into constantList, so the adapter must list rows
        // in the same order and add no extra rows.
        TableConstant item = this.activity.constantList.get(position);
        if (item.getMore() == 0) {
            int constantId = item.getId();
            String name = item.getName();
            Objects.requireNonNull(activity);
            Intent intent = new Intent();
            intent.putExtra("constant_id", constantId);
            intent.putExtra("constant_name", name);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            Intent intent = new Intent(this.activity, SelectConstantActivity.class);
            intent.putExtra("constant_id", item.getId());
            intent.putExtra("constant_title", this.activity.getTitleText());
            this.activity.startActivityForResult(intent, 1);
        }
    }
}
