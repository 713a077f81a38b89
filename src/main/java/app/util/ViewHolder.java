/*
 * A list-adapter helper that inflates an item layout once, stores itself as the root view's tag,
 * and caches child views by id. get returns the holder attached to a recycled convertView or
 * inflates a new one.
 */
package app.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {
    public View itemView;
    public final SparseArray<View> views;


    public ViewHolder(Context context, ViewGroup parent, int layoutId) {
        this.views = new SparseArray<View>();
        // With attachToRoot false the root is not added to parent, yet parent still supplies its
        // layout params.
        this.itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // setTag
        itemView.setTag(this);
    }

    /**
     * 拿到一个ViewHolder对象
     * @param convertView
     * @param parent
     * @param layoutId
     * @param position
     * @return
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // A non-null convertView must have come from this class, since its tag is cast back to
        // ViewHolder.
        return (ViewHolder) convertView.getTag();
    }

    /**
     * 通过控件的Id获取对于的控件，如果没有则加入views
     *
     * @param viewId
     * @return
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // A null result is stored too, but views.get returns null for it, so that lookup
            // repeats on every call.
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

}
