/*
 * Records male as the user's sex with value 1. It gives the male button the selected background
 * and highlight text color and returns the female button to the normal look, mirroring
 * RegisterFemaleClickListener, which stores 0.
 */
package app.account.handler;

import android.view.View;

import org.prirenia.iimm.chat.R;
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
                R.drawable.bg_sex_male_selected);
        activity.maleText.setTextColor(
                activity.getColor(R.color.avatar_text_bg));
        activity.femaleText.setBackgroundResource(
                R.color.bg_sex_normal);
        activity.femaleText.setTextColor(
                activity.getColor(R.color.text_sex_normal));
    }
}
