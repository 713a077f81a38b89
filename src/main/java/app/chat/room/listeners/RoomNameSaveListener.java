package app.chat.room.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.util.ChineseTextChecker;
import app.util.ToastUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.message.multi.RoomInfoActivity;

/**
 * Room-name save. Only saves when the input is non-empty, differs from the old name and
 * fits in 20 width units (a Chinese character counts as 2, anything else as 1).
 */
public class RoomNameSaveListener implements View.OnClickListener {

    /**
     * text is the name shown before editing; an unchanged input is not saved.
     */
    public final RoomInfoActivity activity;
    public final String text;

    public RoomNameSaveListener(RoomInfoActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // The clicked view itself must be the EditText holding the new name.
        String newName = TextHelper.getTrimmedText((EditText) v);

        // No-op on empty input
        if (TextUtils.isEmpty(newName)) {
            return;
        }

        // No-op on unchanged name
        if (newName.equals(text)) {
            return;
        }

        // Measure the display width of the name (Chinese = 2, other = 1)
        int nameLen = 0;
        // Each UTF-16 char is checked on its own. For example, two Chinese characters plus "ab"
        // give 2+2+1+1 = 6; ten Chinese characters give exactly 20 and pass, eleven give 22 and
        // are rejected.
        for (int _i = 0; _i < newName.length(); _i++) {
            String _c = newName.substring(_i, _i + 1);
            if (ChineseTextChecker.containsChinese(_c)) {
                nameLen += 2;
            } else {
                nameLen += 1;
            }
        }
        if (nameLen > 20) {
            ToastUtils.showShortToast(activity.getString(R.string.room_name_too_long));
            return;
        }

        RoomInfoActivity.updateRoomInfo(activity, newName, null);
    }
}
