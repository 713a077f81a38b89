/*
 * Opens MapActivity for a circle post's location when clicked. It passes the post's latitude and
 * longitude, plus its location text under the "userName" key, and starts the screen from the
 * owning adapter's context.
 */
package app.chat.ui.adapter;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.ui.map.MapActivity;

public final class MapOpenClickListener implements View.OnClickListener {
  public final CircleAdapter owner;
  public final PublicMessage message;
  
  public MapOpenClickListener(CircleAdapter owner, PublicMessage message) {
    this.owner = owner;
    this.message = message;
  }
  
  @Override
  public final void onClick(View v) {
    
    Intent intent = new Intent(this.owner.context, MapActivity.class);
    intent.putExtra("latitude", this.message.getLatitude());
    intent.putExtra("longitude", this.message.getLongitude());
    intent.putExtra("userName", this.message.getLocation());
    this.owner.context.startActivity(intent);
  }
}
