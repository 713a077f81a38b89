package app.account.handler;

import android.view.View;

import org.prirenia.iimm.chat.ui.account.RegisterUserBasicInfoActivity;

/**
 * 选择性别为女
 */
public class RegisterFemaleClickListener implements View.OnClickListener {

    public final RegisterUserBasicInfoActivity activity;

    public RegisterFemaleClickListener(RegisterUserBasicInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.user.setSex(0);
        activity.femaleText.setBackgroundResource(
                2131231799);
        activity.femaleText.setTextColor(
                activity.getColor(2131100082));
        activity.maleText.setBackgroundResource(2131100079);
        activity.maleText.setTextColor(
                activity.getColor(2131099772));
    }
}
