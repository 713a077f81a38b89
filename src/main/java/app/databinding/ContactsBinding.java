/*
 * Binds a search-style layout to the BaseContentBinding fields. The public constructor asks
 * ViewDataBinding.mapBindings to collect the layout's views into a 24-slot array, and the private
 * constructor casts chosen slots into the base class's parameters. A long dirty flag, guarded by
 * the binding's own monitor, starts out set so the first rebind runs. executeBindings only clears
 * that flag, because no variables are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import org.prirenia.iimm.chat.R;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ContactsBinding extends BaseContentBinding {

    /**
     * Maps view ids to their slot in the bindings array. Slots 1 to 23 each appear once here, and
     * slot 0 has no entry; it becomes headerLayout.
     */
    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(2131296383, 1);
        VIEW_IDS.put(R.id.search_all_edit, 2);
        VIEW_IDS.put(R.id.search_circle_clear, 3);
        VIEW_IDS.put(R.id.tv_ask_cancel, 4);
        VIEW_IDS.put(R.id.search_filter_bar, 5);
        VIEW_IDS.put(R.id.search_publisher_row, 6);
        VIEW_IDS.put(R.id.search_publisher_text, 7);
        VIEW_IDS.put(R.id.search_time_row, 8);
        VIEW_IDS.put(R.id.search_time_text, 9);
        VIEW_IDS.put(R.id.search_filter_divider, 10);
        VIEW_IDS.put(R.id.search_empty, 11);
        VIEW_IDS.put(R.id.search_picked_layout, 12);
        VIEW_IDS.put(2131297060, 13);
        VIEW_IDS.put(R.id.search_picked_list, 14);
        VIEW_IDS.put(2131297061, 15);
        VIEW_IDS.put(R.id.search_result_layout, 16);
        VIEW_IDS.put(R.id.search_result_list, 17);
        VIEW_IDS.put(2131297548, 18);
        VIEW_IDS.put(R.id.search_suggest_layout, 19);
        VIEW_IDS.put(2131298201, 20);
        VIEW_IDS.put(2131298203, 21);
        VIEW_IDS.put(2131298205, 22);
        VIEW_IDS.put(R.id.search_suggest_list, 23);
    }

    public long mDirtyFlags = -1L;

    public ContactsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 24 is the highest slot in VIEW_IDS plus one, so every mapped view has a place
        // in the array.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 24, null, VIEW_IDS));
    }

    // Receives the views found in the layout and hands them to the base binding.
    private ContactsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not passed in order. For example, slot 17 becomes listView, slot 1 goes in as
        // the RelativeLayout argument, and slot 4 is the last TextView, which the base stores as
        // emptyText.
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[0],
                (RelativeLayout) bindings[1],
                (PullToRefreshListView) bindings[17],
                (LinearLayout) bindings[5],
                (LinearLayout) bindings[6],
                (TextView) bindings[7],
                (LinearLayout) bindings[8],
                (TextView) bindings[9],
                (View) bindings[10],
                (ConstraintLayout) bindings[12],
                (RecyclerView) bindings[14],
                (TextView) bindings[13],
                (View) bindings[15],
                (TextView) bindings[18],
                (TextView) bindings[11],
                (ConstraintLayout) bindings[16],
                (EditText) bindings[2],
                (ImageView) bindings[3],
                (ConstraintLayout) bindings[20],
                (ConstraintLayout) bindings[19],
                (ImageView) bindings[21],
                (RecyclerView) bindings[23],
                (TextView) bindings[22],
                (TextView) bindings[4]);
        // Clears the tag on the slot-0 view once mapping is done, as generated bindings do.
        headerLayout.setTag(null);
        // Registers this binding on the root under R.id.dataBinding, where
        // DataBindingUtil.getBinding looks for it.
        root.setTag(R.id.dataBinding, this);
        // The field starts at -1, which also reads as pending; setting it to 1 marks one rebind as
        // due.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Schedules executeBindings, which clears the flag again.
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // There are no variables to push into views, so binding only resets the flag, and
        // hasPendingBindings then returns false.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
}
