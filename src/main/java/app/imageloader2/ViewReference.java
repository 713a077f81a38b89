/*
 * Wraps an optional target view weakly, so a pending load does not keep the view alive. With a
 * null view both flags are set and getView always returns null; otherwise getView returns null
 * once the view is collected. hashKey uses the view's hash while the view lives and falls back to
 * this wrapper's own hash.
 */
package app.imageloader2;

import android.view.View;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class ViewReference {

    public Reference<View> viewRef;
    public boolean viewNull;
    /** A load without a view (loadImage) is never stopped by a view gone. */
    public boolean ignoreCollected;

    public ViewReference(View view) {
        if (view == null)
            viewNull = ignoreCollected = true;
        else
            viewRef = new WeakReference<View>(view);
    }

    public int hashKey() {
        if (this.viewNull)
            return this.hashCode();
        View view = viewRef.get();
        return view == null ? this.hashCode() : view.hashCode();
    }

    public View getView() {
        if (this.viewNull)
            return null;
        return viewRef.get();
    }
}
