/*
 * Background step that loads all friends of fragment.userId and sorts them into sections by
 * initial with ChatUtils.sortByInitial. It passes the sections and the initials map to
 * FriendListApplier through the weak target's applyNow.
 */
package app.chat.discover;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.util.AsyncRunner;
import app.chat.util.ChatUtils;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;

public final class FriendListLoader implements AsyncRunner.ResultCallback {
    public final ContactsFragment fragment;

    public FriendListLoader(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void apply(Object result) {
        AsyncRunner.WeakTarget weakTarget = (AsyncRunner.WeakTarget) result;
        Objects.requireNonNull(fragment);
        // Sorts all friends into sections by display-name initial and fills existMap with the
        // initials present, later given to the sidebar.
        List allFriends = FriendDao.getInstance().getAllFriends(fragment.userId);
        // A fresh map is made for each load, so initials of friends since removed do not remain in
        // the sidebar.
        HashMap existMap = new HashMap<>();
        List sortByInitial = ChatUtils.sortByInitial(allFriends, existMap, Friend::getShowName);
        weakTarget.applyNow(new FriendListApplier(fragment, existMap, sortByInitial));
    }
}
