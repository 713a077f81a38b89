/*
 * Opens a hidden dialog for changing the enterprise ID after seven quick taps on a login view.
 * Taps are counted on the activity, and the counter resets when the gap between two taps exceeds
 * two seconds. The dialog is prefilled with the stored server ID. Its confirm button hands the
 * input field to EnterpriseIdConfirmListener.
 */
package app.account.handler;

import android.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.util.LocalDataManager;
import org.prirenia.iimm.chat.ui.account.LoginActivity;

public class EnterpriseIdSwitchClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public EnterpriseIdSwitchClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Taps at 0, 1500 and 3000 ms keep counting because each gap is at most 2000 ms; a gap of
        // 2001 ms resets the count to 0, so that tap becomes number 1.
        long burst = System.currentTimeMillis();
        if (burst - this.activity.lastTapTime > 2000) {
            this.activity.tapCount = 0;
        }

        this.activity.lastTapTime = burst;
        // Pre-increment means the seventh consecutive quick tap is the first to reach 7 and get
        // past this check.
        if (++this.activity.tapCount < 7) {
            return;
        }

        // The count is reset before the dialog opens, so seven more quick taps are needed to open
        // it again.
        this.activity.tapCount = 0;
        EditText inputField = new EditText(this.activity);
        inputField.setInputType(InputType.TYPE_CLASS_TEXT);
        inputField.setHint("默认 10000");

        String rawAppId = LocalDataManager.getServerId();
        if (!TextUtils.isEmpty(rawAppId)) {
            // Selection is moved to the end so the user can keep typing after the existing ID.
            inputField.setText(rawAppId);
            inputField.setSelection(rawAppId.length());
        }

        float dpMetric = this.activity.getResources().getDisplayMetrics().density;
        // 20 dp becomes pixels here; at a density of 2.75 this gives 55 px of padding on the left,
        // top and right.
        int padding = (int) (20.0F * dpMetric);
        LinearLayout container = new LinearLayout(this.activity);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(padding, padding, padding, 0);
        container.addView(inputField, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("切换企业ID")
                .setMessage("请输入企业ID")
                .setView(container)
                .setPositiveButton("确定",
                        new EnterpriseIdConfirmListener(this.activity, inputField))
                .setNegativeButton("取消", null)
                .show();
    }
}
