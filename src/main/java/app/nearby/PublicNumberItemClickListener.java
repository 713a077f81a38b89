/*
 * Opens BasicInfoActivity for the tapped row of the activity's users list, passing that user's id
 * as the "userId" extra.
 */
package app.nearby;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.prirenia.iimm.chat.ui.nearby.PublicNumberListActivity;
import org.prirenia.iimm.chat.ui.other.BasicInfoActivity;

/**
 * 公众号列表点击监听器
 */
public class PublicNumberItemClickListener implements AdapterView.OnItemClickListener{
    public final PublicNumberListActivity activity;

    public PublicNumberItemClickListener(PublicNumberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Context context = this.activity.context;
        Intent intent = new Intent(context, BasicInfoActivity.class);
        // Uses the row id rather than the position, because header views in a list shift the
        // position; this relies on the adapter's getItemId returning the index into users.
        intent.putExtra("userId", this.activity.users.get((int) id).getUserId());
        this.activity.startActivity(intent);
    }

}
