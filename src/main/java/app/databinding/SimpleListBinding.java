/*
 * Binds a list layout to ListBaseBinding. mapBindings fills a two-slot array: slot 0 becomes
 * headerLayout, and slot 1, found through VIEW_IDS, becomes the ListView. The dirty flag follows
 * the same cycle as the other bindings: set in the constructor, cleared by executeBindings, and
 * read by hasPendingBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import org.prirenia.iimm.chat.R;

public class SimpleListBinding extends ListBaseBinding {

	@Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

	static {
		// The friend list view lands in slot 1, which is why mapBindings is called with a size of
		// 2.
		VIEW_IDS.put(R.id.select_friend_list, 1);
	}

	public long mDirtyFlags = -1L;

	public SimpleListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 2, null, VIEW_IDS));
    }

	// Receives the views found in the layout and hands them to the base binding.
	private SimpleListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0,
				(LinearLayout) bindings[0],
				(ListView) bindings[1]);
		headerLayout.setTag(null);
		root.setTag(R.id.dataBinding, this);
		synchronized (this) {
			this.mDirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
    public void executeBindings() {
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
