/*
 * Inflates the recording popup layout and keeps references to its time text, hint, volume and
 * cancel views for RecordButtonController to update. The window is sized to its content, is
 * non-focusable and is not dismissed by outside touches. dismiss() does nothing when the window
 * isn't showing. Cancel mode is read straight from the cancel image's visibility, so that view
 * doubles as the state flag.
 */
package app.voice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.prirenia.iimm.chat.R;

public class RecordPopup {

    public Context context;
    public View view;
    public TextView timeText;

    public LinearLayout hintLayout;

    /**
     * 音量条
     */
    public ImageView volumeImage;
    /**
     * 取消图标
     */
    public ImageView cancelImage;
    /**
     * 提示文字
     */
    public TextView hintText;

    /**
     * 弹窗
     */
    public PopupWindow window;

    public RecordPopup(Context context) {
        this.context = context;

        view = LayoutInflater.from(context).inflate(R.layout.record_popup, null);

        this.timeText = view.findViewById(R.id.record_popup_time);

        hintLayout = view.findViewById(R.id.record_popup_hint_layout);
        ImageView hintImage = view.findViewById(R.id.record_popup_hint_image);
        volumeImage = view.findViewById(R.id.record_popup_volumn);
        cancelImage = view.findViewById(R.id.record_popup_cancel);
        hintText = view.findViewById(R.id.record_popup_hint_text);

        //创建PopupWindow对象
        window = new PopupWindow(view);
        window.setFocusable(false);
        window.setOutsideTouchable(false);
        window.setAnimationStyle(android.R.style.Animation_Dialog);
        //设置大小
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void dismiss() {
        if(window.isShowing()) window.dismiss();
    }

    public boolean isCancelShown() {
        return cancelImage.getVisibility() == View.VISIBLE;
    }


}
