package app.chat.ui.adapter;

import android.view.View;

/**
 * A department's header: opens it, or closes it when it is the open one.
 */
public final class DepartmentExpandClickListener implements View.OnClickListener {
    public final DepartmentAdapter adapter;
    public final int position;

    public DepartmentExpandClickListener(DepartmentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.mSelectedPosition = adapter.mSelectedPosition == position ? -1 : position;
        adapter.notifyDataSetChanged();
    }
}
