/*
 * Binds a layout whose only mapped view is its root RelativeLayout. mapBindings, called with one
 * slot and no id table, returns that root at slot 0, and it becomes rootLayout. As in the other
 * bindings here, the constructor sets a dirty flag that the first executeBindings clears.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import org.prirenia.iimm.chat.R;

public class RelativeRootBinding extends RootBinding {

    public long mDirtyFlags = -1L;

    public RelativeRootBinding(@Nullable DataBindingComponent bindingComponent,
                               @NonNull View root) {
        super(bindingComponent, root, 0,
                (RelativeLayout)ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Marks one rebind as pending before requestRebind schedules it.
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
