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
      super(context, 2131886306);
      this.context = context;
      this.provider = provider;
      this.listener = listener;
      ArrayList<ShareItem> shareItems = new ArrayList<>();
      boolean toggled;
      shareItems.add(new ShareItem(!(toggled = WebViewActivity.toggled) ? 2131231477 : 2131231478, !toggled ? 2131821082 : 2131821083, new CallbackIRunnable(this)));
      shareItems.add(new ShareItem(2131231470, 2131821976, new ShareSheetCloseAction(this)));
      shareItems.add(new ShareItem(2131231471, 2131822015, new ShareSheetExtraAction(this)));
      AppSession session = AppSession.getInstance(context);
      if (session != null && session.getConfig() != null && session.getConfig().shareFlag == 1) {
         shareItems.add(new ShareItem(2131231818, 2131822013, new ShareSheetGAction(this)));
      }

      shareItems.add(new ShareItem(2131231474, 2131820821, new CallbackKRunnable(this)));
      shareItems.add(new ShareItem(2131231475, 2131821921, new CallbackURunnable(this)));
      shareItems.add(new ShareItem(2131231468, 2131820877, new CallbackFRunnable(this)));
      shareItems.add(new ShareItem(2131231472, 2131821629, new ShareSheetSaveAction(this)));
      shareItems.add(new ShareItem(2131231469, 2131821434, new DismissFooRunnable(this)));
      shareItems.add(new ShareItem(2131231473, 2131821804, new CallbackCRunnable(this)));
      shareItems.add(new ShareItem(2131231476, 2131820849, new ShareSheetEAction(this)));
      this.items = shareItems;
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(2131493400);
      this.titleView = (TextView)this.findViewById(2131296545);
      TextView title = this.titleView;
      StringBuilder builder = TextHelper.newBuilderWithString("网页由 ");
      builder.append(this.provider);
      builder.append(" 提供");
      title.setText(builder.toString());
      this.recyclerView = (RecyclerView)this.findViewById(2131296546);
      this.recyclerView.setLayoutManager(new GridLayoutManager(this.context, 4));
      this.adapter = new ShareDialog.ShareAdapter();
      this.recyclerView.setAdapter(this.adapter);
      this.setCanceledOnTouchOutside(true);
      Window window = this.getWindow();
      WindowManager.LayoutParams attributes = window.getAttributes();
      attributes.width = UiUtils.getScreenWidth(this.getContext());
      attributes.height = UiUtils.getScreenHeight(this.getContext()) / 2;
      window.setAttributes(attributes);
      this.getWindow().setGravity(80);
      this.getWindow().setWindowAnimations(2131886307);
   }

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
         this.titleView = (TextView)view.findViewById(2131298541);
         this.iconView = (ImageView)view.findViewById(2131297213);
      }
   }

   public class ShareAdapter extends RecyclerView.Adapter<ShareDialog.ShareItemHolder> {

      @Override
      public int getItemCount() {
         return ShareDialog.this.items.size();
      }

      @Override
      public void onBindViewHolder(@NonNull ShareDialog.ShareItemHolder holder, int position) {
         ShareDialog.ShareItem item = (ShareDialog.ShareItem)ShareDialog.this.items.get(position);
         holder.iconView.setImageResource(item.iconRes);
         holder.iconView.setOnClickListener(new ShareItemClickListener(item));
         holder.titleView.setText(item.titleRes);
      }

      @Override
      @NonNull
      public ShareDialog.ShareItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         View view = ShareDialog.this.getLayoutInflater().inflate(2131493248, parent, false);
         return ShareDialog.this.new ShareItemHolder(view);
      }
   }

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
