/*
 * Dialog, shown at the bottom of the screen, with eight day options for the privacy setting.
 * onCreate binds the eight TextViews and makes this dialog their shared click handler. onClick
 * closes the dialog, then passes the fixed value tied to the tapped option to
 * PrivacySettingActivity.setPrivacyDays. The listener given to the constructor is used only to
 * reach that activity.
 */
package app.chat.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.me.PrivacySettingActivity;

import app.util.UiUtils;

public class PrivacyDaysDialog extends Dialog implements View.OnClickListener {

    /**
     * Field names follow the view ids, not the order here: option8View is declared and bound right
     * after option1View.
     */
    public TextView option1View;
    public TextView option8View;
    public TextView option2View;
    public TextView option3View;
    public TextView option4View;
    public TextView option5View;
    public TextView option6View;
    public TextView option7View;

    /**
     * Declared as PrivacySelectListener, but onClick casts it to
     * PrivacySettingActivity.DaysSelectListener, so any other implementation throws
     * ClassCastException on the first tap.
     */
    public PrivacySelectListener listener;

    public PrivacyDaysDialog(Context context, PrivacySelectListener listener) {
        super(context, R.style.BaseDialog);

        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_sync_days_dialog);
        setCanceledOnTouchOutside(true);

        option1View = findViewById(R.id.option_1);
        option8View = findViewById(R.id.option_8);
        option2View = findViewById(R.id.option_2);
        option3View = findViewById(R.id.option_3);
        option4View = findViewById(R.id.option_4);
        option5View = findViewById(R.id.option_5);
        option6View = findViewById(R.id.option_6);
        option7View = findViewById(R.id.option_7);

        option1View.setOnClickListener(this);
        option8View.setOnClickListener(this);
        option2View.setOnClickListener(this);
        option3View.setOnClickListener(this);
        option4View.setOnClickListener(this);
        option5View.setOnClickListener(this);
        option6View.setOnClickListener(this);
        option7View.setOnClickListener(this);

        // The width is set to the full screen width from UiUtils. The gravity and the
        // MyDialogAnimBottom animation keep the dialog at the bottom.
        Window window = this.getWindow();
        android.view.WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = UiUtils.getScreenWidth(getContext());
        window.setAttributes(wl);
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().setWindowAnimations(R.style.MyDialogAnimBottom);
    }

    @Override
    public void onClick(View view) {
        // The dismiss comes first, so the dialog is already closed whatever setPrivacyDays then
        // does.
        this.dismiss();
        switch (view.getId()) {
            // Each id maps to one value: option_1 -1.0, option_8 -2.0, option_2 0.04, option_3
            // 1.0, option_4 7.0, option_5 30.0, option_6 90.0, option_7 365.0. A click from any
            // other view only dismisses the dialog.
            case R.id.option_1:
                PrivacySettingActivity.setPrivacyDays(((PrivacySettingActivity.DaysSelectListener) listener).activity, -1.0);
                break;
            case R.id.option_8:
                PrivacySettingActivity.setPrivacyDays(((PrivacySettingActivity.DaysSelectListener) listener).activity, -2.0);
                break;
            case R.id.option_2:
                PrivacySettingActivity.setPrivacyDays(((PrivacySettingActivity.DaysSelectListener) listener).activity, 0.04);
                break;
            case R.id.option_3:
                PrivacySettingActivity.setPrivacyDays(((PrivacySettingActivity.DaysSelectListener) listener).activity, 1.0);
                break;
            case R.id.option_4:
                PrivacySettingActivity.setPrivacyDays(((PrivacySettingActivity.DaysSelectListener) listener).activity, 7.0);
                break;
            case R.id.option_5:
                PrivacySettingActivity.setPrivacyDays(((PrivacySettingActivity.DaysSelectListener) listener).activity, 30.0);
                break;
            case R.id.option_6:
                PrivacySettingActivity.setPrivacyDays(((PrivacySettingActivity.DaysSelectListener) listener).activity, 90.0);
                break;
            case R.id.option_7:
                PrivacySettingActivity.setPrivacyDays(((PrivacySettingActivity.DaysSelectListener) listener).activity, 365.0);
                break;
            default:
                break;
        }
    }

    /**
     * Declares no methods. It serves only as the constructor's parameter type.
     */
    public interface PrivacySelectListener {

    }
}
