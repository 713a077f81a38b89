package app.nearby;

import java.util.List;

import app.util.AsyncRunner;

import org.prirenia.iimm.chat.bean.User;

/**
 * Background step that rebuilds the id maps from a nearby result, then hands off to
 * NearbyUsersApplier on the main thread.
 */
public class UsersResultApplier implements AsyncRunner.ResultCallback {
    public final NearbyMapFragment owner;
    public final List users;

    public UsersResultApplier(NearbyMapFragment owner, List users) {
        this.owner = owner;
        this.users = users;
    }

    public void apply(Object target) throws Exception {
        AsyncRunner.WeakTarget weakTarget = (AsyncRunner.WeakTarget) target;
        // Both maps are cleared first, so each result replaces the previous one instead of merging
        // with it. The adapter's lock keeps NearbyUsersApplier from reading them meanwhile.
        synchronized (owner.adapter) {
        owner.allUsersById.clear();
        owner.usersById.clear();
        for (User user : (List<User>) users) {
            if (owner.usersById.containsKey(user.getUserId())) {
                owner.usersById.put(user.getUserId(), user);
                owner.allUsersById.put(user.getUserId(), user);
            } else {
                owner.usersById.put(user.getUserId(), user);
                owner.allUsersById.put(user.getUserId(), user);
            }
        }
        }
        // Views and the picker are touched only in NearbyUsersApplier, which runs on the main
        // thread.
        AsyncRunner.runOnMainThread(this, new NearbyUsersApplier(this));
    }
}
