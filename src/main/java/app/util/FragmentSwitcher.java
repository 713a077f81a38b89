package app.util;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseFragment;

import d.l.a.g_2;
import d.l.a.o_2;

/**
 * Shows one fragment of a set in a single container and hides the rest.
 */
public class FragmentSwitcher {
    /**
     * -1 means nothing is shown yet, so the first showFragment call never returns early.
     */
    public int selectedIndex = -1;
    public g_2 fragmentManager;
    public int containerId;
    public List<BaseFragment> fragments;

    public FragmentSwitcher(FragmentActivity activity, int containerId) {
        fragmentManager = activity.Z();
        this.containerId = containerId;
        fragments = new ArrayList<>();
    }

    /**
     * Adds all fragments in one transaction. List order sets the indices that showFragment uses.
     */
    public void addFragments(BaseFragment... fragments) {
        final o_2 transaction = fragmentManager.a();
        for (int i = 0; i < fragments.length; i++) {
            transaction.g(containerId, fragments[i], null, 1);
            this.fragments.add(fragments[i]);
        }
        transaction.c();
    }

    public void showFragment(int index) {
        // Repeating the current index does nothing. An index out of range throws from the list.
        if (index == selectedIndex) {
            return;
        }
        selectedIndex = index;
        BaseFragment showFragment = fragments.get(index);
        final o_2 transaction = fragmentManager.a();
        // Hides every fragment, including the target, then shows the target in the same
        // transaction.
        for (int i = 0, n = fragments.size(); i < n; i++) {
            transaction.h(fragments.get(i));
        }
        transaction.k(showFragment);
        transaction.c();
        showFragment.getClass()
                .getSimpleName();
    }
}
