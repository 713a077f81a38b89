/*
 * Shows a full-width popup with a friend's avatar, display name and two buttons. The constructor
 * inflates popup_info and shapes the avatar by AppConfig.avatarStyle. It picks the avatar source
 * by room flag and user id, then sets size, focus, a bottom-sheet animation style and a
 * translucent dark background. A touch listener on the content dismisses the popup when a finger
 * lifts outside the inner pop_layout.
 */
package app.chat.callbacks;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;

import app.chat.media.AvatarLoader;
import app.util.AppConfig;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;

public class FriendInfoPopup extends PopupWindow {

    public View contentView;
    public TextView nameView;
    public TextView secondButton;
    public TextView firstButton;
    public ImageView avatarView;

  /**
   * One listener serves both buttons, so it has to tell them apart by view id, btn_first or
   * btn_second.
   */
  public FriendInfoPopup(Activity activity, View.OnClickListener listener, Friend friend) {
    super(activity);
      LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      contentView = inflater.inflate(R.layout.popup_info, null);
      avatarView = contentView.findViewById(R.id.avatar_img);
      // Only a RoundedImageView is reshaped. avatarStyle 0 makes it a circle, and any other value
      // gives square corners rounded by AppConfig.avatarRadius.
      if (avatarView instanceof RoundedImageView) {
          if (AppConfig.avatarStyle == 0) {
              ((RoundedImageView) avatarView).setOval(true);
          } else {
              ((RoundedImageView) avatarView).setOval(false);
              ((RoundedImageView) avatarView).setCornerRadius(AppConfig.avatarRadius);
          }
      }
      nameView = contentView.findViewById(R.id.friend_name_tv);
      if (friend != null) {
          // Room flag 0 takes the per-user avatar path. Any other flag only shows the group
          // placeholder drawable picked by avatarStyle, with no image loaded.
          if (friend.getRoomFlag() == 0) {
              // User id 10000 is loaded through Glide with disk caching off, so the image is not
              // served from a stale disk copy. The style-dependent drawable serves as both
              // placeholder and error image.
              if (friend.getUserId().equals("10000")) {
                  int placeholder;
                  if (AppConfig.avatarStyle == 0) {
                      placeholder = R.drawable.avatar_default;
                  } else {
                      placeholder = R.drawable.xuan3_avatar_default;
                  }
                  Glide.with(activity)
                          .load(AvatarLoader.getAvatarUrl(friend.getUserId(), true))
                          .placeholder(placeholder)
                          .error(placeholder)
                          .diskCacheStrategy(DiskCacheStrategy.NONE).into(avatarView);
              } else if(friend.getUserId().equals("10001")) {
                  // User id 10001 gets a fixed bundled icon instead of a loaded avatar.
                  avatarView.setImageResource(R.drawable.newfriend_icon);
              }else {
                  AvatarLoader.getInstance().displayAvatar(friend.getUserId(), avatarView, true);
              }
          } else {
              int placeholder;
              if (AppConfig.avatarStyle == 0) {
                  placeholder = R.drawable.default_mucgroup_icon;
              } else {
                  placeholder = R.drawable.xuan3_default_mucgroup_icon;
              }
              avatarView.setImageResource(placeholder);
          }
      }
      // A set remark name wins. TextUtils.isEmpty treats null and "" alike, so either falls back
      // to the nickname.
      nameView.setText(TextUtils.isEmpty(friend.getRemarkName()) ? friend.getNickName() : friend.getRemarkName());
    firstButton = contentView.findViewById(R.id.btn_first);
    secondButton = contentView.findViewById(R.id.btn_second);

    firstButton.setOnClickListener(listener);
    secondButton.setOnClickListener(listener);

    this.setContentView(contentView);
    this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    // A focusable PopupWindow takes key events, which lets the back key close it.
    this.setFocusable(true);
    this.setAnimationStyle(R.style.Animation_Design_BottomSheetDialog);
    // 0xb0000000 is black with alpha 0xb0, that is 176 of 255, about 69 percent opaque.
    ColorDrawable dw = new ColorDrawable(0xb0000000);
    this.setBackgroundDrawable(dw);

    // Dismiss when the touch is released above or below the popup layout
    contentView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {

        // Example: if pop_layout spans y 600 to 1000, a release at y 300 or 1100 dismisses the
        // popup, and one at 800 does not.
        int height = contentView.findViewById(R.id.pop_layout).getTop();
        int bottom = (contentView.findViewById(R.id.pop_layout).getBottom());
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
          if (y < height) {
            FriendInfoPopup.this.dismiss();
          } else if (y > bottom) {
            FriendInfoPopup.this.dismiss();
          }
        }
        // Returning true consumes every event, including ACTION_DOWN, which is needed for the
        // matching ACTION_UP to reach this listener.
        return true;
      }
    });
  }
}
