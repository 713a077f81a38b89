/*
 * Handles taps in the sectioned constant picker. Rows of type 1 are ignored. A constant with
 * getMore() of 0 is returned as constant_id and constant_name with RESULT_OK, and the picker
 * finishes. Any other constant is passed, with its id and the current title, to
 * TableConstant.select.
 */
package app.web.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Objects;

import org.prirenia.iimm.chat.bean.TableConstant;
import org.prirenia.iimm.chat.ui.tool.SelectConstantSectionActivity;

/**
 * 点击了常量列表
 */
public class ConstantSectionItemClickListener implements AdapterView.OnItemClickListener {
    private final SelectConstantSectionActivity activity;

    public ConstantSectionItemClickListener(SelectConstantSectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read from the adapter rather than from a list on the activity, so section
        // rows count in position. Every row must be a SectionItem, or the cast throws
        // ClassCastException.
        Object item = parent.getItemAtPosition(position);
        if (((SelectConstantSectionActivity.SectionItem) item).type == 1) {
            return;
        }
        TableConstant constant = ((SelectConstantSectionActivity.SectionItem) item).constant;
        if (constant.getMore() == 0) {
            int constantId = constant.getId();
            String name = constant.getName();
            int mode = SelectConstantSectionActivity.sectionMode;
            Objects.requireNonNull(activity);
            Intent intent = new Intent();
            intent.putExtra("constant_id", constantId);
            intent.putExtra("constant_name", name);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            int constantId = constant.getId();
            int mode = SelectConstantSectionActivity.sectionMode;
            TableConstant.select(activity, constantId, this.activity.getTitleText(), 1);
        }
    }
}
