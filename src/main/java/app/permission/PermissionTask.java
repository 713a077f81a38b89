/*
 * Wraps one permission request as a Runnable so it can be posted and run later. When run, it
 * launches the permission fragment on the stored activity for the listed permissions, giving it
 * two listeners built around the same fragment callback. The result listener also gets the
 * rationales, request code and permission list. All state is fixed in the constructor.
 */
package app.permission;

import android.app.Activity;

import com.hjq.permissions.PermissionFragment;
import com.hjq.permissions.PermissionFragment$b;

import java.util.ArrayList;
import java.util.Objects;

public final class PermissionTask implements Runnable{
	public final PermissionFragment$b fragmentCallback;

	public final Activity activity;
	public final ArrayList permissions;
	public final ArrayList rationales;
	public final int requestCode;

	@Override
	public final void run() {
		PermissionFragment$b handler = fragmentCallback;
		int requestCode = this.requestCode;
		// Throws NullPointerException before anything is launched if no callback was given.
		Objects.requireNonNull(handler);
		PermissionFragment.launch(activity, permissions, new PermissionRequestListener(handler), new PermissionResultListener(handler, rationales, requestCode, permissions));
	}

	public PermissionTask(PermissionFragment$b fragmentCallback, Activity activity, ArrayList permissions, ArrayList rationales, int requestCode) {
		this.fragmentCallback = fragmentCallback;
		this.activity = activity;
		this.permissions = permissions;
		this.rationales = rationales;
		this.requestCode = requestCode;
	}
}
