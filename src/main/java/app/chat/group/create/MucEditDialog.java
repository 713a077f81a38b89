/*
 * Edits the text of a group-chat message in a dialog. onCreate sets the layout and wires a close
 * button that only dismisses. It also wires a submit button that dismisses, trims the input and,
 * when the result is non-empty, writes it into the message held by the listener's handler and
 * reports the edit through the content view's callback. listener must be set before submit is
 * tapped and must be a MucChatContentView.MessageEditHandler.SubmitListener, because submit casts
 * it.
 */
package app.chat.group.create;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.util.text.TextHelper;
import androidx.appcompat.app.AppCompatDialog;

import org.prirenia.iimm.chat.view.mucChatHolder.MucChatContentView;

public class MucEditDialog extends AppCompatDialog {

    public MucEditDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493174);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        final EditText input = findViewById(2131298564);
        ImageView closeButton = findViewById(2131296697);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button submitButton = findViewById(2131296553);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes on every submit, even when nothing is saved.
                dismiss();
                String text = TextHelper.getTrimmedText(input);
                if (listener != null) {
                    MucChatContentView.MessageEditHandler.SubmitListener submitListener = (MucChatContentView.MessageEditHandler.SubmitListener) listener;
                    // Empty trimmed text leaves the message untouched and sends no callback.
                    if (text.length() > 0) {
                        // The content is set on the message first, so onMessageEdited receives the
                        // already edited message together with the handler's extra.
                        submitListener.handler.message.setContent(text);
                        MucChatContentView.MessageEditHandler handler = submitListener.handler;
                        handler.contentView.callback.onMessageEdited(handler.message, handler.extra);
                    }
                }
            }
        });
    }
    public interface EditSubmitListener {
    }
    public EditSubmitListener listener;
}
