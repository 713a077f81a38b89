/*
 * Applies the tapped skin: it sets SkinTheme.currentTheme, saves that theme's color under
 * KEY_SKIN_COLOR, then starts MainActivity with isRestarting set and finishes the skin screen.
 */
package app.chat.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.util.SkinTheme;
import app.util.ToastUtils;
import app.util.UiUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.me.SkinStore;

/**
 * 换肤列表项点击监听器
 */
public class SkinItemClickListener implements AdapterView.OnItemClickListener {
    public final SkinStore store;
    
    public SkinItemClickListener(SkinStore store) {
        this.store = store;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // isSwitching blocks later taps once a switch has begun, so a second quick tap cannot
        // start MainActivity twice.
        if (store.isSwitching) {
            return;
        }
        
        store.isSwitching = true;
        store.selectedSkin = store.skins.get(position);
        
        // 保存选中的皮肤色调并通知主题
        SkinTheme.currentTheme = store.selectedSkin;
        UiUtils.saveInt(store, "KEY_SKIN_COLOR", SkinTheme.currentTheme.color);
        
        store.adapter.notifyDataSetInvalidated();
        
        ToastUtils.showShortToast(store.getString(R.string.color_success));
        
        // 标记并跳转到主界面
        MainActivity.isRestarting = true;
        Intent intent = new Intent(store, MainActivity.class);
        store.startActivity(intent);
        store.finish();
    }
}
