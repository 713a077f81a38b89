package app.chat.ui.adapter;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.ui.map.MapActivity;

/**
 * Opens the post's location on a map.
 */
public final class MapOpenClickListener implements View.OnClickListener {
  public final CircleAdapter owner;
  public final PublicMessage message;
  
  public MapOpenClickListener(CircleAdapter owner, PublicMessage message) {
    this.owner = owner;
    this.message = message;
  }
  
  @Override
  public final void onClick(View v) {
    CircleAdapter adapter = this.owner;
    PublicMessage publicMessage = this.message;
    
    Intent intent = new Intent(adapter.context, MapActivity.class);
    intent.putExtra("latitude", publicMessage.getLatitude());
    intent.putExtra("longitude", publicMessage.getLongitude());
    // The location text is sent under the extra name userName, which is what MapActivity reads.
    intent.putExtra("userName", publicMessage.getLocation());
    adapter.context.startActivity(intent);
  }
}
