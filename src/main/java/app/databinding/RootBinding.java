/*
 * Abstract binding with a single field, rootLayout, which is the RelativeLayout handed in by the
 * subclass; the rest of the setup goes to the ViewDataBinding constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RootBinding extends ViewDataBinding {

	public RootBinding(Object bindingComponent, View root,
                       int localFieldCount, RelativeLayout rootLayout) {
		super(bindingComponent, root, localFieldCount);
		this.rootLayout = rootLayout;
	}

    @NonNull
    public final RelativeLayout rootLayout;
}
