/*
 * Abstract binding that holds a list screen's header LinearLayout and ListView as final public
 * fields, set once from views the subclass found. The superclass takes the binding component, the
 * root and the local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ListBaseBinding extends ViewDataBinding {

	public ListBaseBinding(Object bindingComponent, View root,
                           int localFieldCount, LinearLayout headerLayout,
						   ListView listView) {
		super(bindingComponent, root, localFieldCount);
		this.headerLayout = headerLayout;
		this.listView = listView;
	}

	@NonNull
	public final LinearLayout headerLayout;

	@NonNull
	public final ListView listView;
}
