/*
 * Drop-down menu for the business-circle screen, built from the popup_business_circle layout, with
 * every item sent to one shared click listener. Creating it dims the host activity's window to 0.7
 * alpha. The PopupDismissListener set at the end restores full alpha when the menu closes.
 */
package app.circle.business;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.prirenia.iimm.chat.R;

public class CirclePopupMenu
        extends PopupWindow {
    public CirclePopupMenu(Activity activity, View.OnClickListener listener) {
        super(activity);
        ViewGroup group = (ViewGroup) ((LayoutInflater) activity.getSystemService("layout_inflater"))
                .inflate(R.layout.popup_business_circle, null);
        // Every direct TextView child gets white text and the listener, so a new top-level text
        // item in the layout needs no code here.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if ((child instanceof TextView)) {
                ((TextView) child).setTextColor(
                        activity.getResources().getColor(R.color.white));
                child.setOnClickListener(listener);
            }
        }
        // These ids are wired again by lookup, which also reaches any of them that sit deeper than
        // the layout's top level.
        group.findViewById(R.id.txt_business_circle).setOnClickListener(listener);
        group.findViewById(R.id.tv_business).setOnClickListener(listener);
        group.findViewById(R.id.txt_close).setOnClickListener(listener);
        group.findViewById(R.id.add_or_attention).setOnClickListener(listener);
        group.findViewById(R.id.txt_add_friend).setOnClickListener(listener);
        setContentView(group);

        // -2 is WRAP_CONTENT, so the menu takes the size of its content in both directions.
        setWidth(-2);
        setHeight(-2);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        // A non-null background, here fully transparent, together with focus lets a touch outside
        // the menu or Back close the popup.
        this.setBackgroundDrawable(new ColorDrawable(0));
        // 设置颜色为半透明
        Window w = activity.getWindow();
        WindowManager.LayoutParams l = w.getAttributes();
        // The whole activity window is dimmed while the menu is open.
        l.alpha = 0.7f;
        w.setAttributes(l);
        this.setOnDismissListener(new PopupDismissListener(activity));
    }
}
