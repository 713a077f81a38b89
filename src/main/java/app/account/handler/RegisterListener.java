/*
 * The class defines no methods; it only keeps the registration screen for use as the birthday
 * picker's date-select callback.
 */
package app.account.handler;

import org.prirenia.iimm.chat.ui.account.RegisterUserBasicInfoActivity;

import app.util.BirthdayPicker;

/**
 * 注册监听
 */
public class RegisterListener implements BirthdayPicker.DateSelectCallback {
    public final RegisterUserBasicInfoActivity activity;


    public RegisterListener(RegisterUserBasicInfoActivity activity) {
        super();
        this.activity = activity;
    }

}
