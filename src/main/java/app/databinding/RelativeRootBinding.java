package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R$id;

public class RelativeRootBinding extends RootBinding {

    public long mDirtyFlags = -1L;

    public RelativeRootBinding(@Nullable d.k.e_2 bindingComponent,
                               @NonNull View root) {
        // No ID map is passed and only one slot is requested, so the array holds just slot 0,
        // which is cast to RelativeLayout.
        super(bindingComponent, root, 0,
                (RelativeLayout)ViewDataBinding.g(bindingComponent, root, 1, null)[0]);
        rootLayout.setTag(null);
        root.setTag(R$id.dataBinding, this);
        // Marks one pending bit, so d() stays true until a() clears it.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        i();
    }

    @Override
    public void a() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean d() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
}
