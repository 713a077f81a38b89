/*
 * Builds the chat screen's menu popup from the popu_message layout. The constructor walks the
 * layout's LinearLayout rows once. It hides rows and their divider lines according to the feature
 * check and the session config. Rows that stay visible get the caller's click listener and the
 * menu text color. It then sizes the popup to its content and dims the activity window until the
 * popup is dismissed.
 */
package app.chat.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.prirenia.iimm.chat.R;

import app.ui.base.AppSession;
import app.ui.base.FeaturePermissionChecker;

public class ChatMenuPopup extends PopupWindow {

    public ChatMenuPopup(FragmentActivity activity, View.OnClickListener clickListener, AppSession s) {
        super(activity);
        FeaturePermissionChecker f = new FeaturePermissionChecker(s);
        // When the feature check passes, the live and collect rows are hidden further down.
        boolean isFeatureValid = f.canUseFeature();
        // True when hideFavorite is set, or when hideFavoriteForOrdinaryUser is set and the user
        // is ordinary. For example, hideFavorite false, hideFavoriteForOrdinaryUser true and an
        // ordinary user give true.
        boolean hideFavoriteRow = !f.session.getConfig().hideFavorite && (!f.session.getConfig().hideFavoriteForOrdinaryUser || !f.session.user.isOrdinaryUser()) ? false : true;
        boolean hideProblemRow = s.getConfig().hideProblem;
        ViewGroup view = (ViewGroup) ((LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popu_message, null);
        View collectBottom = view.findViewById(R.id.collect_divline1);
        View collectTop = view.findViewById(R.id.collect_divline2);
        View liveDiv = view.findViewById(R.id.live_divline1);
        View favoriteDiv = view.findViewById(R.id.fav_divline);
        View publicDiv = view.findViewById(R.id.public_divline);
        View backDiv = view.findViewById(R.id.back_divline);
        ColorStateList.valueOf(-12303292);
        ColorStateList colorStateList = ColorStateList.valueOf(activity.getResources().getColor(R.color.popup_menu_text));
        // Only direct LinearLayout children count as rows. Divider views and other children are
        // changed only through the findViewById lookups above.
        for (int i = 0; i < view.getChildCount(); i++) {
            View rowView = view.getChildAt(i);
            if ((rowView instanceof LinearLayout)) {
                LinearLayout row = (LinearLayout) rowView;

                // The branches form an else-if chain, so each row matches at most one rule. Both
                // the live and the collect row hide the two collect dividers. Null checks allow
                // layouts that lack a divider.
                if (isFeatureValid && (row.getId() == R.id.ll_live || row.getId() == R.id.ll_collect)) {
                    row.setVisibility(View.GONE);
                    if (collectBottom != null) {
                        collectBottom.setVisibility(View.GONE);
                    }
                    if (collectTop != null) {
                        collectTop.setVisibility(View.GONE);
                    }
                }
                else if (hideFavoriteRow && row.getId() == R.id.ll_favorite) {
                    row.setVisibility(View.GONE);
                    if (liveDiv != null) {
                        liveDiv.setVisibility(View.GONE);
                    }
                }
                else if (row.getId() == R.id.ll_back) {
                    row.setVisibility(View.GONE);
                    if (backDiv != null) {
                        backDiv.setVisibility(View.GONE);
                    }
                }
                else if (hideProblemRow && row.getId() == R.id.ll_problem) {
                    row.setVisibility(View.GONE);
                    if (publicDiv != null) {
                        publicDiv.setVisibility(View.GONE);
                    }
                }
                else if (row.getId() == R.id.ll_problem) {
                    row.setVisibility(View.GONE);
                    if (publicDiv != null) {
                        publicDiv.setVisibility(View.GONE);
                    }
                }
                else {
                    row.setOnClickListener(clickListener);
                    for (int j = 0; j < row.getChildCount(); j++) {
                        View childView = row.getChildAt(j);
                        if ((!(childView instanceof ImageView)) && (childView instanceof TextView)) {
                            ((TextView) childView).setTextColor(colorStateList);
                        }
                    }
                }
            }
        }
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, together with the transparent background set below, let
        // a tap outside the popup close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopupAnimation);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window is dimmed to alpha 0.7 when the popup is built, not when it is shown. The
        // dismiss listener below sets alpha back to 1.0.
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = 0.7F;
        activity.getWindow().setAttributes(layoutParams);
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                layoutParams.alpha = 1.0F;
                activity.getWindow().setAttributes(layoutParams);
            }
        });
    }

}
