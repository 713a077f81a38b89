/*
 * Keeps the fragments added to one container and shows one at a time. addFragments adds all the
 * given fragments in one committed transaction and appends them to the list, so indices follow the
 * order of addition. showFragment hides every listed fragment and shows the chosen one in a single
 * transaction.
 */
package app.util;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseFragment;

public class FragmentSwitcher {
    /**
     * -1 means nothing has been shown yet, so the first showFragment call never returns early.
     */
    public int selectedIndex = -1;
    public FragmentManager fragmentManager;
    public int containerId;
    public List<BaseFragment> fragments;

    public FragmentSwitcher(FragmentActivity activity, int containerId) {
        fragmentManager = activity.getSupportFragmentManager();
        this.containerId = containerId;
        fragments = new ArrayList<>();
    }

    public void addFragments(BaseFragment... fragments) {
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(containerId, fragments[i]);
            this.fragments.add(fragments[i]);
        }
        transaction.commit();
    }

    public void showFragment(int index) {
        // Selecting the current index again does nothing. An index outside the list makes
        // fragments.get throw IndexOutOfBoundsException.
        if (index == selectedIndex) {
            return;
        }
        selectedIndex = index;
        BaseFragment showFragment = fragments.get(index);
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0, n = fragments.size(); i < n; i++) {
            transaction.hide(fragments.get(i));
        }
        transaction.show(showFragment);
        transaction.commit();
        showFragment.getClass()
                .getSimpleName();
    }
}
