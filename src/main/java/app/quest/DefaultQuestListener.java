/*
 * A shared, stateless listener for clicks on adapter item child views; its handler does nothing,
 * so such clicks have no effect.
 */
package app.quest;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

public final class DefaultQuestListener implements OnItemChildClickListener {
    public static final DefaultQuestListener INSTANCE = new DefaultQuestListener();

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    }
}
