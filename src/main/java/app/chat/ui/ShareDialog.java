/*
 * Bottom menu for a web page. The constructor builds an ordered list of entries, each holding an
 * icon, a label and an action. onCreate lays them out in a four-column grid under a title that
 * names the page provider. The list is built once, so the float entry and the share-other entry
 * reflect state at construction. The action classes shown dismiss the dialog and call one
 * ShareActions method, and they do nothing when listener is null.
 */
package app.chat.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.tool.WebViewActivity;

import app.ui.base.AppSession;
import app.util.UiUtils;
import app.util.text.TextHelper;

public class ShareDialog extends Dialog {
   public RecyclerView recyclerView;
   public ShareActions listener;
   public String provider;
   public Context context;
   public ShareAdapter adapter;
   public List<ShareItem> items;
   public TextView titleView;

   public ShareDialog(Context context, String provider, ShareActions listener) {
      super(context, R.style.BaseDialog);
      this.context = context;
      this.provider = provider;
      this.listener = listener;
      ArrayList<ShareItem> shareItems = new ArrayList<>();
      boolean toggled;
      // WebViewActivity.toggled is read once: false picks the float icon and label, true picks the
      // float_off pair.
      shareItems.add(new ShareItem(!(toggled = WebViewActivity.toggled) ? R.drawable.ic_browser_float : R.drawable.ic_browser_float_off, !toggled ? R.string.web_menu_float : R.string.web_menu_float_off, new CallbackIRunnable(this)));
      shareItems.add(new ShareItem(R.drawable.ic_browser_send_friend, R.string.web_menu_send_friend, new ShareSheetCloseAction(this)));
      shareItems.add(new ShareItem(R.drawable.ic_browser_share_circle, R.string.web_menu_share_circle, new ShareSheetExtraAction(this)));
      AppSession session = AppSession.getInstance(context);
      // The share-other entry appears only when a session and config exist and shareFlag is 1. The
      // list then has 11 entries instead of 10, and every later entry moves down one position.
      if (session != null && session.getConfig() != null && session.getConfig().shareFlag == 1) {
         shareItems.add(new ShareItem(R.drawable.ic_browser_share_other, R.string.web_menu_share_other, new ShareSheetGAction(this)));
      }

      shareItems.add(new ShareItem(R.drawable.ic_browser_collect, R.string.web_menu_collect, new CallbackKRunnable(this)));
      shareItems.add(new ShareItem(R.drawable.ic_browser_find, R.string.web_menu_find, new CallbackURunnable(this)));
      shareItems.add(new ShareItem(R.drawable.ic_browser_copy_link, R.string.web_menu_copy_link, new CallbackFRunnable(this)));
      shareItems.add(new ShareItem(R.drawable.ic_browser_page_info, R.string.web_menu_page_info, new ShareSheetSaveAction(this)));
      shareItems.add(new ShareItem(R.drawable.ic_browser_font_size, R.string.web_menu_font_size, new DismissFooRunnable(this)));
      shareItems.add(new ShareItem(R.drawable.ic_browser_refresh, R.string.web_menu_refresh, new CallbackCRunnable(this)));
      shareItems.add(new ShareItem(R.drawable.ic_browser_report, R.string.web_menu_report, new ShareSheetEAction(this)));
      this.items = shareItems;
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.open_browser);
      this.titleView = this.findViewById(R.id.browser_menu_title);
      TextView title = this.titleView;
      // The title wraps the provider in Chinese text saying the page is provided by it; a null
      // provider is appended as the text "null".
      StringBuilder builder = TextHelper.newBuilderWithString("网页由 ");
      builder.append(this.provider);
      builder.append(" 提供");
      title.setText(builder.toString());
      this.recyclerView = this.findViewById(R.id.browser_menu_list);
      // With four columns, 10 entries fill rows of 4, 4 and 2, and 11 entries fill rows of 4, 4
      // and 3.
      this.recyclerView.setLayoutManager(new GridLayoutManager(this.context, 4));
      this.adapter = new ShareDialog.ShareAdapter();
      this.recyclerView.setAdapter(this.adapter);
      this.setCanceledOnTouchOutside(true);
      Window window = this.getWindow();
      WindowManager.LayoutParams attributes = window.getAttributes();
      attributes.width = UiUtils.getScreenWidth(this.getContext());
      // Full screen width and half the screen height; for example, 1920 px gives 960 px.
      attributes.height = UiUtils.getScreenHeight(this.getContext()) / 2;
      window.setAttributes(attributes);
      // 80 is Gravity.BOTTOM, which pins the window to the bottom edge.
      this.getWindow().setGravity(80);
      this.getWindow().setWindowAnimations(R.style.MyDialogAnimBottom);
   }

   /**
    * Inner, non-static class, so every entry keeps a reference to the enclosing dialog.
    */
   public class ShareItem {
      @StringRes
      public int titleRes;
      public Runnable action;
      @DrawableRes
      public int iconRes;

      public ShareItem(@DrawableRes int iconRes, @StringRes int titleRes, Runnable action) {
         this.iconRes = iconRes;
         this.titleRes = titleRes;
         this.action = action;
      }
   }

   public class ShareItemHolder extends RecyclerView.ViewHolder {
      public final TextView titleView;
      public final ImageView iconView;

      public ShareItemHolder(View view) {
         super(view);
         this.titleView = view.findViewById(R.id.browser_item_text);
         this.iconView = view.findViewById(R.id.browser_item_icon);
      }
   }

   public class ShareAdapter extends RecyclerView.Adapter<ShareDialog.ShareItemHolder> {

      @Override
      public int getItemCount() {
         // Reads the list set in the constructor, which always exists before the adapter is
         // attached in onCreate.
         return ShareDialog.this.items.size();
      }

      @Override
      public void onBindViewHolder(@NonNull ShareDialog.ShareItemHolder holder, int position) {
         ShareDialog.ShareItem item = ShareDialog.this.items.get(position);
         holder.iconView.setImageResource(item.iconRes);
         // Only the icon is clickable; the label has no listener.
         holder.iconView.setOnClickListener(new ShareItemClickListener(item));
         holder.titleView.setText(item.titleRes);
      }

      @Override
      @NonNull
      public ShareDialog.ShareItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         View view = ShareDialog.this.getLayoutInflater().inflate(R.layout.item_browser, parent, false);
         // The qualified new is needed because ShareItemHolder is an inner class of the dialog.
         return ShareDialog.this.new ShareItemHolder(view);
      }
   }

   /**
    * Among the action classes shown, send-friend calls onDelete, share-other calls onSave,
    * page-info calls onCopy and report calls onNotify.
    */
   public interface ShareActions {
      void onShare();

      void onCopy();

      void onCollect();

      void onFavorite();

      void onNotify();

      void onReport();

      void onSave();

      void onSearch();

      void onForward();

      void onDelete();

      void onMore();

      /** A group action (DismissGroupRunnable); no row of the sheet offers one. */
      default void onGroupAction() {
      }
   }
}
