/*
 * Runs on the main thread after UsersResultApplier has refilled the fragment's user maps, and
 * pushes them to the UI. It calls picker.recycle() when a picker exists, rebuilds the pager
 * adapter's list from usersById keeping only users with a location, and schedules one
 * NearbyAvatarTask per located user in allUsersById. All of this happens while holding the
 * adapter's monitor, the same lock UsersResultApplier takes while writing the maps.
 */
package app.nearby;

import java.util.Map;

import app.util.AsyncRunner;

import org.prirenia.iimm.chat.bean.User;

public class NearbyUsersApplier implements AsyncRunner.ResultCallback {
    public final UsersResultApplier owner;

    public NearbyUsersApplier(UsersResultApplier owner) {
        this.owner = owner;
    }

    @Override
    public void apply(Object applier) throws Exception {
        AsyncRunner.ResultCallback callback = (AsyncRunner.ResultCallback) applier;
        if (owner.owner.picker != null) {
            owner.owner.picker.recycle();
        }
        NearbyMapFragment.NearbyUserAdapter adapter = owner.owner.adapter;
        Map<String, User> usersById = owner.owner.usersById;
        synchronized (adapter) {
            adapter.users.clear();
            owner.owner.visibleUsers.clear();
            for (Map.Entry<String, User> entry : usersById.entrySet()) {
                User user = entry.getValue();
                if (user != null && user.getLoc() != null) {
                    adapter.users.add(user);
                }
            }
            // visibleUsers becomes the very list the adapter holds, so later changes to one show
            // in the other; the clear above only emptied whichever list it pointed to before.
            owner.owner.visibleUsers = adapter.users;
            for (Map.Entry<String, User> entry : owner.owner.allUsersById.entrySet()) {
                User user = entry.getValue();
                if (user != null && user.getLoc() != null) {
                    NearbyMapFragment fragment = owner.owner;
                    if (fragment.picker == null) {
                        continue;
                    }
                    // Adds the user's marker to the map
                    AsyncRunner.runInBackgroundWithErrorHandler(fragment, ShowAvatarErrorCallback.INSTANCE,
                            new NearbyAvatarTask(fragment, user.getUserId(),
                                    user.getLoc().getLat(), user.getLoc().getLng(), user.getNickName()));
                }
            }
            // Runs once the list is complete; users without a location appear neither in the pager
            // nor on the map.
            adapter.notifyDataSetChanged();
        }
    }
}
