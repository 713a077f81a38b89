/*
 * Builds the create-group dialog from the dialog_double_input layout, fills in its title, hints
 * and texts, and wires the confirm button to CreateClickListener and the visibility switch to
 * LookSwitchListener. Those two listeners read and write this dialog's public fields, which serve
 * as the state they share.
 */
package app.chat.group.create;

import android.app.Activity;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.prirenia.iimm.chat.R;
import com.suke.widget.SwitchButton;

import app.emoji.picker.InflatedDialog;
import app.chat.media.ProgressDialogs;

public class CreateGroupDialog extends InflatedDialog {
    public EditText descInput;
    public Button confirmButton;
    public RelativeLayout descContainer;
    public TextView titleView;
    public EditText nameInput;
    /**
     * Sent as the isLook request parameter; it stays 1 unless LookSwitchListener sees the switch
     * change.
     */
    public int isLook = 1;
    public CreateGroupDialog.CreateListener listener;
    public SwitchButton lookSwitch;

    public CreateGroupDialog(Activity activity, String title, String nameHint, String descHint, String nameText, String descText, CreateListener listener) {
        // layoutId and activity are set before inflateContent, which fills contentView for the
        // lookups below.
        this.layoutId = R.layout.dialog_double_input;
        this.activity = activity;

        this.inflateContent();
        this.titleView = this.contentView.findViewById(R.id.title);
        this.nameInput = this.contentView.findViewById(R.id.content);
        this.nameInput.setFilters(new InputFilter[]{ProgressDialogs.filter1, ProgressDialogs.filter2});
        this.descInput = this.contentView.findViewById(R.id.desc);
        this.descInput.setFilters(new InputFilter[]{ProgressDialogs.filter1, ProgressDialogs.filter2});
        this.confirmButton = this.contentView.findViewById(R.id.confirm);
        this.descContainer = this.contentView.findViewById(R.id.rl_edit_desc);
        this.lookSwitch = this.contentView.findViewById(R.id.switch_look);

        this.titleView.setText(title);
        this.nameInput.setHint(nameHint);
        this.nameInput.setText(nameText);

        this.descInput.setVisibility(View.VISIBLE);
        this.descInput.setHint(descHint);
        this.descInput.setText(descText);
        this.descContainer.setVisibility(View.VISIBLE);

        this.lookSwitch.setOnCheckedChangeListener(new LookSwitchListener(this));
        // The switch is disabled and dimmed to 40% opacity, so the user cannot change isLook from
        // its default of 1 here.
        this.lookSwitch.setEnabled(false);
        this.lookSwitch.setAlpha(0.4f);


        this.confirmButton.setOnClickListener(new CreateClickListener(this));

        // Assigned after the click listener is attached, which works because it is read only on
        // click; if it is null, a click just dismisses the dialog.
        this.listener = listener;
    }

    /**
     * Declares no methods; CreateClickListener casts it to ContactsCreateListener to reach the
     * activity.
     */
    public interface CreateListener {
    }
}
