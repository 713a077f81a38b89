/*
 * On a tap, opens MapActivity with the circle message's latitude, longitude and location text.
 */
package app.chat.ui.adapter;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.ui.map.MapActivity;

public final class MapLocationClickListener implements View.OnClickListener {
    public final CircleAdapter adapter;
    public final PublicMessage message;

    public MapLocationClickListener(final CircleAdapter adapter, final PublicMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.adapter.context, MapActivity.class);
        intent.putExtra("latitude", this.message.getLatitude());
        intent.putExtra("longitude", this.message.getLongitude());
        // The location text is sent under the "userName" extra key.
        intent.putExtra("userName", this.message.getLocation());
        this.adapter.context.startActivity(intent);
    }
}
