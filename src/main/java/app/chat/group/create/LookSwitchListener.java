/*
 * Keeps the dialog's isLook in step with the switch: checked sets it to 1 and unchecked to 0, and
 * that value is sent as isLook when the room is created.
 */
package app.chat.group.create;

import com.suke.widget.SwitchButton;

public class LookSwitchListener implements SwitchButton.OnCheckedChangeListener {
    public final CreateGroupDialog dialog;

    public LookSwitchListener(CreateGroupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
        if (isChecked) {
            dialog.isLook = 1;
        } else {
            dialog.isLook = 0;
        }
    }
}
