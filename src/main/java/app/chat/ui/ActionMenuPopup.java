/*
 * Shows a small popup beside an anchor view with four action rows and reports which row was
 * tapped. The constructor inflates the layout, makes this popup the click listener of all four row
 * layouts, and seeds the actions list with four items that have empty titles. Because of that
 * seeding, indexes 0 to 3 exist before showAt or onClick read them. showAt measures the anchor and
 * either shows the popup or dismisses it if it is already showing. onClick dismisses first, then
 * passes the tapped row's item and index to the listener, if one is set.
 */
package app.chat.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import app.chat.util.ChatUtils;
import app.util.UiUtils;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.ActionItem;
import org.prirenia.iimm.chat.view.CheckableImageView;

public class ActionMenuPopup extends PopupWindow implements View.OnClickListener {

    public TextView titleView;
    public CheckableImageView checkFirst;
    public CheckableImageView checkSecond;
    public ActionMenuPopup.ActionListener listener;
    public LinearLayout layoutFirst;
    public LinearLayout layoutSecond;
    public LinearLayout layoutThird;
    public LinearLayout layoutFourth;
    /**
     * Screen bounds of the anchor from the most recent showAt call.
     */
    public Rect anchorRect;
    /**
     * Reused two-element buffer that getLocationOnScreen fills with the anchor's on-screen x and
     * y.
     */
    public final int[] anchorLocation;
    /**
     * Indexed by row: row n reports actions.get(n). addAction appends, so items added after the
     * four seeded ones are past the indexes 0 to 3 that onClick uses.
     */
    public ArrayList<ActionItem> actions;

    public ActionMenuPopup(Context context) {
        anchorRect = new Rect();
        anchorLocation = new int[2];
        actions = new ArrayList<>();
        View content = LayoutInflater.from(context).inflate(R.layout.social_sns_popupwindow, null);
        titleView = content.findViewById(R.id.sns_popup_title);
        TextView cancel = content.findViewById(R.id.sns_popup_cancel);
        checkFirst = content.findViewById(R.id.sns_check_first);
        CheckableImageView checkThird = content.findViewById(R.id.sns_check_third);
        checkSecond = content.findViewById(R.id.sns_check_second);
        layoutFirst = content.findViewById(R.id.sns_layout_first);
        layoutSecond = content.findViewById(R.id.sns_layout_second);
        layoutThird = content.findViewById(R.id.sns_layout_third);
        layoutFourth = content.findViewById(R.id.sns_layout_fourth);
        layoutFirst.setOnClickListener(this);
        layoutSecond.setOnClickListener(this);
        layoutThird.setOnClickListener(this);
        layoutFourth.setOnClickListener(this);
        setContentView(content);
        // Fixed size of 150 dp by 40 dp. showAt places the popup using getWidth and getHeight, so
        // changing these moves it.
        setWidth(ChatUtils.dpToPx(context, 150.0F));
        setHeight(ChatUtils.dpToPx(context, 40.0F));
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.SnsPopupAnimation);

        // Placeholders that keep actions.get(0) to get(3) in range for showAt and onClick.
        addAction(new ActionItem(""));
        addAction(new ActionItem(""));
        addAction(new ActionItem(""));
        addAction(new ActionItem(""));
    }

    public void addAction(ActionItem item) {
        actions.add(item);
    }

    public void showAt(View anchor) {
        anchor.getLocationOnScreen(anchorLocation);
        anchorRect.set(anchorLocation[0],
                anchorLocation[1],
                anchorLocation[0] + anchor.getWidth(),
                anchorLocation[1] + anchor.getHeight()
        );
        // The title always comes from the first action, whichever row is tapped later.
        titleView.setText(actions.get(0).mTitle);
        // Repeated calls toggle the popup. Example: anchor at x=500, y=300 and 100 px tall, popup
        // 300 by 80 px, and 6 dp coming to 12 px: x = 500 - 300 - 12 = 188, y = 300 - (80 - 100) /
        // 2 = 310.
        if(!isShowing()) {
            // shown to the left of the anchor, vertically centred on it
            showAtLocation(
                    anchor,
                    Gravity.NO_GRAVITY,
                    anchorLocation[0] - getWidth() - UiUtils.dpToPxSystem(6.0F),
                    anchorLocation[1] - (getHeight() - anchor.getHeight()) / 2
            );
        }else{
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Closes before dispatch, so the popup closes even when no listener is set.
        dismiss();
        // Fixed mapping: first row is 0, second is 1, third is 2, fourth is 3.
        switch (v.getId()) {
            case R.id.sns_layout_third:
                if (listener != null) {
                    listener.onActionSelected(actions.get(2), 2);
                }
                break;
            case  R.id.sns_layout_fourth:
                if (listener != null) {
                    listener.onActionSelected(actions.get(3), 3);
                }
                break;
            case R.id.sns_layout_second:
                if (listener != null) {
                    listener.onActionSelected(actions.get(1), 1);
                }
                break;
            case R.id.sns_layout_first:
                if (listener != null) {
                    listener.onActionSelected(actions.get(0), 0);
                }
                break;
        }
    }

    /**
     * Receives the tapped item and its row index, 0 to 3.
     */
    public interface ActionListener {
        void onActionSelected(ActionItem item, int position);
    }
}
