/*
 * Records female as the user's sex with value 0. It gives the female button the selected
 * background and highlight text color and returns the male button to the normal look.
 */
package app.account.handler;

import android.view.View;

import org.prirenia.iimm.chat.R;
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
        // RegisterMaleClickListener stores 1, so together the two listeners keep the stored sex at
        // 0 or 1.
        activity.user.setSex(0);
        activity.femaleText.setBackgroundResource(
                R.drawable.bg_sex_female_selected);
        activity.femaleText.setTextColor(
                activity.getColor(R.color.avatar_text_bg));
        activity.maleText.setBackgroundResource(R.color.bg_sex_normal);
        activity.maleText.setTextColor(
                activity.getColor(R.color.text_sex_normal));
    }
}
