/*
 * Click handler for a nearby-user row that opens BasicInfoActivity for the bound user. It passes
 * the user id as the "userId" extra and starts the activity from the adapter's fragment.
 */
package app.nearby;

import android.content.Intent;
import android.view.View;

import app.util.UiUtils;

import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.ui.other.BasicInfoActivity;

/**
 * 点击用户打开资料页
 */
public final class UserClickListener implements View.OnClickListener {
    public final NearbyMapFragment.NearbyUserAdapter adapter;
    public final User user;

    public UserClickListener(NearbyMapFragment.NearbyUserAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public final void onClick(View v) {
        NearbyMapFragment.NearbyUserAdapter adapter = this.adapter;
        // The screen opens only when UiUtils.isRapidClick returns true for this view; otherwise
        // the click does nothing.
        if (UiUtils.isRapidClick(v)) {
            String userId = user.getUserId();
            Intent intent = new Intent(adapter.fragment.getActivity(), BasicInfoActivity.class);
            intent.putExtra("userId", userId);
            adapter.fragment.startActivity(intent);
        }
    }
}
