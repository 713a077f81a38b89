/*
 * Inflates the group-send input bar and wires its buttons to a ChatActivityForSendGroup once setup
 * is called; none of them gets a listener from this class before that. Face clicks toggle the face
 * panel, image and file clicks open pickers whose results go back to the activity, and send hands
 * the typed text on.
 */
package org.prirenia.iimm.chat.ui.me.sendgroupmessage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.chat.ui.FilePickerDialog;

import n.f.a.a.w.settings.groupmsg.ChatFaceProvider;
import n.f.a.a.w.settings.groupmsg.DismissOnCancelListener;
import n.f.a.a.w.settings.groupmsg.GroupEmojiInsertListener;
import n.f.a.a.w.settings.groupmsg.GroupMediaCallback;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.view.ChatFaceView;

/** The broadcast's input bar: the face panel's button, the text, an image, files and the send button. */
public class ChatBottomForSendGroup extends LinearLayout {
    public EditText inputText;

    public ChatBottomForSendGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.chat_bottom_for_send_group, this);
        inputText = findViewById(R.id.send_group_edit);
    }

    public void setup(ChatActivityForSendGroup activity, ChatFaceView faceView) {
        faceView.setup(new ChatFaceProvider(activity), new GroupEmojiInsertListener(this));
        findViewById(R.id.send_group_face_btn).setOnClickListener(v -> faceView.toggle());
        findViewById(R.id.send_group_image_btn).setOnClickListener(v -> activity.pickImage());
        findViewById(R.id.send_group_file_btn).setOnClickListener(v -> {
            FilePickerDialog picker = new FilePickerDialog(activity, new GroupMediaCallback(activity));
            picker.setOnCancelListener(DismissOnCancelListener.INSTANCE);
            picker.show();
        });
        findViewById(R.id.send_group_send_btn).setOnClickListener(v -> {
            // Trimmed, so "  hi " goes out as "hi", and input of only spaces or line breaks sends
            // nothing.
            String text = inputText.getText().toString().trim();
            if (!text.isEmpty()) {
                activity.sendText(text);
                // Cleared only after a send; a blank input is left in the field untouched.
                inputText.setText("");
            }
        });
    }
}
