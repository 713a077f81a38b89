package app.chat.media;

import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.EditText;

/**
 * A checked toggle shows the password as plain text, an unchecked one masks it. The cursor stays at
 * the end of the text.
 */
public class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final EditText passwordEdit;

    public PasswordVisibilityListener(EditText passwordEdit) {
        this.passwordEdit = passwordEdit;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        passwordEdit.setSelection(passwordEdit.getText().length());
    }
}
