/*
 * Shows a bottom sheet for filtering nearby people by sex and applies the choice straight to the
 * NearPersonActivity the listener belongs to. onCreate wires the four options to onClick and pins
 * the window full width to the bottom of the screen. onClick closes the dialog, casts the listener
 * to NearPersonActivity.FilterCallback to reach the activity, then writes the same filter value
 * into whichever of its list and map fragments exist and reloads them.
 */
package app.chat.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.UiUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.me.NearPersonActivity;

public class NearFilterDialog extends Dialog implements View.OnClickListener {

    // 性别筛选过滤， 选项UI：
    //   全部， 男， 女，   取消。
    // 选择完成，回调通知调用者处理。
    // 此段代码目前由  NearPersonActivity 使用。

    //region  监听器接口

    public interface  FilterListener {

    }

    //endregion


    public FilterListener listener;
    public TextView optionAll;
    public TextView optionMale;
    public TextView optionFemale;
    public TextView optionCancel;

    /**
     * listener has to be a NearPersonActivity.FilterCallback; anything else makes every option
     * throw ClassCastException when clicked.
     */
    public NearFilterDialog(@NonNull Context context, FilterListener listener) {
        super(context, R.style.MyDialogStyle);
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, for every option including cancel.
        dismiss();
        switch (v.getId()) {
            // An empty string clears the filter; the list fragment reloads from page 0 and the map
            // fragment requests nearby users with the same value.
            case R.id.option_all:
                // 全部
                NearPersonActivity.FilterCallback allCallback = (NearPersonActivity.FilterCallback)listener;
                // Each fragment is checked separately, so the filter still applies when only one
                // of them exists.
                if ( null != allCallback.activity.usersFragment){
                    allCallback.activity.usersFragment.sexFilter = "";
                    allCallback.activity.usersFragment.loadPage(0);
                }
                if ( null != allCallback.activity.mapFragment){
                    allCallback.activity.mapFragment.sexFilter = "";
                    allCallback.activity.mapFragment.loadNearbyUsers( "");
                }
                break;
            // Male is sent as "1".
            case R.id.option_male:
                // 男，
                NearPersonActivity.FilterCallback maleCallback = (NearPersonActivity.FilterCallback)listener;
                if ( null != maleCallback.activity.usersFragment){
                    maleCallback.activity.usersFragment.sexFilter = "1";
                    maleCallback.activity.usersFragment.loadPage(0);
                }
                if ( null != maleCallback.activity.mapFragment){
                    maleCallback.activity.mapFragment.sexFilter = "1";
                    maleCallback.activity.mapFragment.loadNearbyUsers( "1");
                }
                break;
            // Female is sent as "0".
            case R.id.option_female:
                // 女
                NearPersonActivity.FilterCallback femaleCallback = (NearPersonActivity.FilterCallback)listener;
                if ( null != femaleCallback.activity.usersFragment){
                    femaleCallback.activity.usersFragment.sexFilter = "0";
                    femaleCallback.activity.usersFragment.loadPage(0);
                }
                if ( null != femaleCallback.activity.mapFragment){
                    femaleCallback.activity.mapFragment.sexFilter = "0";
                    femaleCallback.activity.mapFragment.loadNearbyUsers( "0");
                }
                break;
            case R.id.option_cancel:
                // 取消
                NearPersonActivity.FilterCallback cancelCallback = (NearPersonActivity.FilterCallback)listener;
                // Cancel changes no filter and only dismisses the activity's filterDialog.
                cancelCallback.activity.filterDialog.dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_filter_near);
        // Touching outside closes the sheet without going through onClick, so no filter changes.
        setCanceledOnTouchOutside(true);
        optionAll = findViewById(R.id.option_all);
        optionMale = findViewById(R.id.option_male);
        optionFemale = findViewById(R.id.option_female);
        optionCancel = findViewById(R.id.option_cancel);
        optionAll.setOnClickListener(this);
        optionMale.setOnClickListener(this);
        optionFemale.setOnClickListener(this);
        optionCancel.setOnClickListener(this);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full screen width, bottom gravity and the bottom animation make the dialog behave as a
        // bottom sheet.
        lp.width = UiUtils.getScreenWidth(getContext());
        dialogWindow.setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
    }
}
