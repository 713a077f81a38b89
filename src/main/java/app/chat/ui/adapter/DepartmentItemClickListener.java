/*
 * Tapping a row records its position as the adapter's selected one and redraws the whole list, so
 * the previously selected row is rebound too.
 */
package app.chat.ui.adapter;

import android.view.View;

/**
 * A department's row: selects it.
 */
public final class DepartmentItemClickListener implements View.OnClickListener {
    public final DepartmentAdapter adapter;
    public final int position;

    public DepartmentItemClickListener(DepartmentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.mSelectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}
