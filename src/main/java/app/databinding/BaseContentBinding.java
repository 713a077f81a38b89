/*
 * Abstract data-binding base for a content screen: a subclass constructor finds views in the
 * inflated layout and passes them up, and this class keeps them in final public fields that
 * callers use directly. It adds no binding logic of its own. The ViewDataBinding superclass takes
 * the binding component, the root view and the local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public abstract class BaseContentBinding extends ViewDataBinding {

	public BaseContentBinding(Object bindingComponent, View root,
                              int localFieldCount, LinearLayout headerLayout,
							  RelativeLayout contentLayout, PullToRefreshListView listView,
							  LinearLayout emptyLayout, LinearLayout footerLayout,
							  TextView titleText, LinearLayout toolbarLayout,
							  TextView subtitleText, View viewProgress,
							  ConstraintLayout topRightLayout, RecyclerView messageList,
							  TextView countText, View separator, TextView customRightButton,
							  TextView customTitleText, ConstraintLayout messageLayout,
							  EditText inputField, ImageView sendIcon,
							  ConstraintLayout inputLayout, ConstraintLayout topLeftLayout,
							  ImageView uploadIcon, RecyclerView friendList,
							  TextView emptyText, TextView TextView2) {
		// Stored fields do not always share a name with their parameter: divider takes
		// viewProgress, messageLayout takes topRightLayout, countText takes customTitleText,
		// inputLayout takes messageLayout, bottomLayout takes topLeftLayout, and emptyText takes
		// TextView2.
		super(bindingComponent, root, localFieldCount);
		this.headerLayout = headerLayout;
		this.listView = listView;
		this.emptyLayout = emptyLayout;
		this.footerLayout = footerLayout;
		this.titleText = titleText;
		this.toolbarLayout = toolbarLayout;
		this.subtitleText = subtitleText;
		this.divider = viewProgress;
		this.messageLayout = topRightLayout;
		this.messageList = messageList;
		this.separator = separator;
		this.countText = customTitleText;
		this.inputLayout = messageLayout;
		this.inputField = inputField;
		this.sendIcon = sendIcon;
		this.bottomLayout = topLeftLayout;
		this.friendList = friendList;
		this.emptyText = TextView2;
	}

	@NonNull
	public final LinearLayout headerLayout;

	@NonNull
	public final PullToRefreshListView listView;

	@NonNull
	public final LinearLayout emptyLayout;

	@NonNull
	public final LinearLayout footerLayout;

	@NonNull
	public final TextView titleText;

	@NonNull
	public final LinearLayout toolbarLayout;


	@NonNull
	public final TextView subtitleText;

	@NonNull
	public final View divider;

	@NonNull
	public final ConstraintLayout messageLayout;

	@NonNull
	public final RecyclerView messageList;

	@NonNull
	public final View separator;

	@NonNull
	public final TextView countText;

	@NonNull
	public final ConstraintLayout inputLayout;

	@NonNull
	public final EditText inputField;

	@NonNull
	public final ImageView sendIcon;

	@NonNull
	public final ConstraintLayout bottomLayout;

	@NonNull
	public final RecyclerView friendList;

	@NonNull
	public final TextView emptyText;
}
