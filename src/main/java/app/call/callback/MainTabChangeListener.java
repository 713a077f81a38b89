/*
 * Switches the main screen's bottom tabs. Each checked change hides the soft keyboard. A new
 * positive tab id shows the fragment tagged with that id, creating and adding it on first use, and
 * hides the previous tab's fragment. Two activity fields drive this: checkedTabId filters repeat
 * events and currentTabId names the fragment on screen. The web tab may load a remote icon through
 * TabIconTarget, other tabs reset the icons, tab 1 is also refreshed, and each new selection
 * releases all videos.
 */
package app.call.callback;

import android.os.IBinder;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import app.chat.discover.ChatListFragment;
import app.chat.discover.ContactsFragment;
import app.chat.discover.DiscoverHomeFragment;
import app.chat.discover.MineFragment;
import app.chat.discover.WebViewFragment;

import app.chat.util.ChatUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.MainActivity;

public final class MainTabChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final MainActivity activity;

    public MainTabChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
        IBinder windowToken = activity.getWindow().getDecorView().getWindowToken();
        if (inputMethodManager != null && inputMethodManager.isActive() && windowToken != null) {
            // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS; the keyboard is hidden even when the
            // tab does not change.
            inputMethodManager.hideSoftInputFromWindow(windowToken, 2);
        }
        // An id of zero or below, such as the -1 RadioGroup reports when the selection is cleared,
        // or a repeat of the checked tab, skips everything below.
        if (checkedId > 0 && activity.checkedTabId != checkedId) {
            activity.checkedTabId = checkedId;
            if (activity.currentTabId != checkedId) {
                if (checkedId != R.id.rb_tab_web) {
                    activity.resetTabIcon();
                } else if (!(activity.coreManager.getConfig().tabBarConfig == null || TextUtils.isEmpty(activity.coreManager.getConfig().tabBarConfig.getTabBarImg1()))) {
                    // 23dp in pixels is used as load width, height and drawable bounds alike, e.g.
                    // 69px at a density of 3.0.
                    int dp2px = ChatUtils.dpToPx(activity, 23.0f);
                    Glide.with(activity).load(activity.coreManager.getConfig().tabBarConfig.getTabBarImg1()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(new TabIconTarget(activity, dp2px, dp2px, dp2px));
                }
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                // Fragments are tagged with the decimal tab id, so returning to a tab reuses the
                // instance made earlier.
                Fragment findFragmentByTag = activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(checkedId));
                if (findFragmentByTag == null) {
                    switch (checkedId) {
                        case R.id.rb_tab_web:
                            findFragmentByTag = new WebViewFragment();
                            break;
                        case R.id.rb_tab_0:
                        // Tabs 0 and 1 each get their own ChatListFragment, kept apart by their
                        // tags.
                        case R.id.rb_tab_1:
                            findFragmentByTag = new ChatListFragment();
                            break;
                        case R.id.rb_tab_2:
                            findFragmentByTag = new ContactsFragment();
                            break;
                        case R.id.rb_tab_3:
                            findFragmentByTag = new DiscoverHomeFragment();
                            break;
                        case R.id.rb_tab_4:
                            findFragmentByTag = new MineFragment();
                            break;
                    }
                }
                if (!findFragmentByTag.isAdded()) {
                    ft.add(R.id.main_content, findFragmentByTag, String.valueOf(checkedId));
                }
                Fragment findFragmentByTag2 = activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(activity.currentTabId));
                if (findFragmentByTag2 != null) {
                    ft.hide(findFragmentByTag2);
                }
                ft.show(findFragmentByTag);
                ft.commit();
                // commit runs later on the main thread; currentTabId is updated now so the next
                // switch looks up and hides this tab's fragment.
                activity.currentTabId = checkedId;
            }
            if (checkedId == R.id.rb_tab_1) {
                // Tab 1 is refreshed whenever checkedTabId changes to it, even if currentTabId
                // already equalled it.
                activity.refreshTab();
            }
            JCVideoPlayer.releaseAllVideos();
        }
    }
}
