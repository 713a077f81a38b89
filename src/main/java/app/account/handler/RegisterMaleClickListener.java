package app.account.handler;

import android.view.View;

import org.prirenia.iimm.chat.ui.account.RegisterUserBasicInfoActivity;

/**
 * 选择性别为男
 */
public class RegisterMaleClickListener implements View.OnClickListener {
    public final RegisterUserBasicInfoActivity activity;

    public RegisterMaleClickListener(RegisterUserBasicInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.user.setSex( 1);
        activity.maleText.setBackgroundResource(
                2131231798);
        activity.maleText.setTextColor(
                activity.getColor(2131100082));
        activity.femaleText.setBackgroundResource(
                2131100079);
        activity.femaleText.setTextColor(
                activity.getColor(2131099772));
    }
}
