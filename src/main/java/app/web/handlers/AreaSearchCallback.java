/*
 * Handles a reverse-geocode success by looking up the chat manager's cityName in AreasDao. A match
 * sets locationState to 2 and stores the area on the second area page; otherwise locationState
 * becomes 1. The adapter is refreshed in every case.
 */
package app.web.handlers;

import android.text.TextUtils;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.Area;
import org.prirenia.iimm.chat.db.dao.AreasDao;
import org.prirenia.iimm.chat.map.MapHelper;

public class AreaSearchCallback implements MapHelper.SuccessCallback {
    public final AreaPermissionListener.AreaHolder holder;

    public AreaSearchCallback(AreaPermissionListener.AreaHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Object result) {
        // The result argument is not read; the city comes only from the chat manager's cityName.
        String city = MyApplication.instance.getChatManager().cityName;
        Area area = null;

        if (!TextUtils.isEmpty(city)) {
            area = AreasDao.getInstance().searchByName(city);
        }
        if (area != null) {
            holder.outer.activity.locationState = 2;
            // Any exception from the page access, such as a list with fewer than two pages, falls
            // back to locationState 1.
            try {
                holder.outer.activity.areaPages.get(1).area = area;
            } catch (Exception e) {
                holder.outer.activity.locationState = 1;
            }
        } else {
            holder.outer.activity.locationState = 1;
            new RuntimeException("找不到城市：" + city);
        }
        holder.outer.activity.adapter.notifyDataSetChanged();
    }
}
