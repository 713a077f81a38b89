/*
 * Tapping a row marks that employee as the adapter's selection, then opens their profile with the
 * numeric user id turned into a string.
 */
package app.chat.ui.adapter;

import android.view.View;

import org.prirenia.iimm.chat.ui.other.BasicInfoActivity;

/**
 * An employee's row: selects it and opens the employee's profile.
 */
public final class EmployeeItemClickListener implements View.OnClickListener {
    public final EmployeeAdapter adapter;
    public final int position;

    public EmployeeItemClickListener(EmployeeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // No notify call follows, so the new selection shows only when rows are next rebound.
        adapter.selectedPosition = position;
        BasicInfoActivity.start(adapter.context, String.valueOf(adapter.employees.get(position).getUserId()));
    }
}
