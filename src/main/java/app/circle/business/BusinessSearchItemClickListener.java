/*
 * Opens a detail view of a tapped search result by starting BusinessCircleActivityNew with the
 * entry's user id and message id. List positions are offset by two to index into the search
 * activity's messages list.
 */
package app.circle.business;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;
import org.prirenia.iimm.chat.ui.circle.BusinessCircleSearchActivity;

public class BusinessSearchItemClickListener implements AdapterView.OnItemClickListener {
    public final BusinessCircleSearchActivity activity;

    public BusinessSearchItemClickListener(BusinessCircleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 跳转到圈子详情页，列表前两项不是数据项
        if (activity.messages != null
                && position >= 2
                && activity.messages.size() > position - 2) {
            // Position 2 maps to messages[0]. Positions 0 and 1, and positions past the end of the
            // list, are ignored, so with three messages a tap at position 5 does nothing, because
            // 3 > 3 is false.
            Intent intent = new Intent(activity.getApplicationContext(), BusinessCircleActivityNew.class);
            intent.putExtra("circle_type", 1);
            // The same entry, at position - 2, supplies both the userId and the messageid extras.
            intent.putExtra("userId", activity.messages.get(position - 2).getUserId());
            intent.putExtra("nickName", "动态详情");
            intent.putExtra("pinglun", "");
            intent.putExtra("dianzan", "");
            intent.putExtra("isdongtai", true);
            intent.putExtra("messageid", activity.messages.get(position - 2).getMessageId());
            intent.putExtra("message", true);
            activity.startActivity(intent);
        }
    }
}
