/*
 * Builds the discover tab: a pull-to-refresh list whose header holds fixed entries and whose rows
 * come from the square endpoint. initView wires the header, adapter and listeners, then calls
 * loadDiscover. loadDiscover posts to the square URL, shows or hides each header entry by the
 * discoverNum of each returned entry, and puts the remaining entries into squareItems for the
 * adapter. Header taps go through onClick, row taps through DiscoverItemClickListener, and pulls
 * through DiscoverHomeRefreshListener. The EventBus registration made in initView lasts until
 * onDestroy, and while it holds, helloEventBus updates the header badge.
 */
package app.chat.discover;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.SquareBean;
import org.prirenia.iimm.chat.ui.contacts.PublishNumberActivity;
import org.prirenia.iimm.chat.ui.groupchat.SelectContactsActivity;
import org.prirenia.iimm.chat.ui.life.LifeCircleActivity;
import org.prirenia.iimm.chat.ui.live.LiveActivity;
import org.prirenia.iimm.chat.ui.me.NearPersonActivity;
import org.prirenia.iimm.chat.view.PullToRefreshSlideListView;

import app.chat.ui.adapter.IntHolder;
import app.chat.ui.adapter.SquareAdapter;
import app.chat.ui.ChatMenuPopup;
import app.chat.media.ProgressDialogs;
import app.net.callback.ArrayResultCallback;
import app.net.request.PostRequest;
import app.ui.base.BaseFragment;
import app.ui.groupchat.select.CancelDialogClickListener;
import app.ui.groupchat.select.QuickAudioCallClickListener;
import app.ui.groupchat.select.QuickVideoCallClickListener;
import app.util.AsyncRunner;
import app.util.ToastUtils;
import app.util.UiUtils;
import app.util.text.TextHelper;

public class DiscoverHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Inflated once in initView and added as a list header; the header entry fields are looked up
     * in it, and loadDiscover and helloEventBus look up further views in it.
     */
    public View headerView;
    public RelativeLayout lifeCircleItem, shortVideoItem, liveItem, nearPersonItem;
    public RelativeLayout publishNumberItem, selectContactsItem, feedbackItem;
    public PullToRefreshSlideListView refreshList;

    /**
     * Holds only the returned entries whose discoverNum is not between 1 and 7; the same list
     * object goes to the adapter, and DiscoverItemClickListener indexes into it by list position.
     */
    public List<SquareBean.DataBean> squareItems;
    public SquareAdapter adapter;
    public LinearLayoutCompat discoverGroup;
    public ChatMenuPopup moreMenu;


    @Override
    public int getLayoutId() {
        return R.layout.activity_new_square;
    }

    @Override
    public void initView(Bundle savedInstanceState, boolean isStart) {

        TextView topTitle = findView(R.id.title_tv);
        topTitle.setText(getString(R.string.discover));

        findView(R.id.back_iv).setVisibility(View.GONE);
        final ImageView moreIV = findView(R.id.more_iv);
        if (moreIV != null)
            moreIV.setVisibility(View.GONE);
        // Paired with the unregister in onDestroy; without that call the bus would keep holding
        // this fragment and delivering IntHolder events to it.
        EventBus.getDefault().register(this);
        // Inflated without a parent so it can be passed to addHeaderView below.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.module_square_header, null);
        lifeCircleItem = headerView.findViewById(R.id.ll_item_friend);
        shortVideoItem = headerView.findViewById(R.id.ll_item_shortVideo);
        selectContactsItem = headerView.findViewById(R.id.ll_item_selectPerson);
        liveItem = headerView.findViewById(R.id.ll_item_live);
        discoverGroup = headerView.findViewById(R.id.ll_discover_group);

        nearPersonItem = headerView.findViewById(R.id.ll_item_nearPerson);
        // Starts hidden, and the response handler only ever sets it to GONE.
        nearPersonItem.setVisibility(View.GONE);
        publishNumberItem = headerView.findViewById(R.id.ll_item_publish);
        feedbackItem = headerView.findViewById(R.id.ll_item_feedback);
        refreshList = findView(R.id.refresh_list);
        // Added before setAdapter below, as older ListView versions require; header rows take list
        // positions ahead of the square items.
        refreshList.getRefreshableView().addHeaderView(headerView);
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        squareItems = new ArrayList<>();

        // The adapter is given squareItems itself, so loadDiscover can refill that list in place.
        adapter = new SquareAdapter(squareItems, getContext());
        refreshList.getRefreshableView().setAdapter(adapter);

        lifeCircleItem.setOnClickListener(this);
        shortVideoItem.setOnClickListener(this);
        selectContactsItem.setOnClickListener(this);
        liveItem.setOnClickListener(this);
        nearPersonItem.setOnClickListener(this);
        publishNumberItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        refreshList.setOnRefreshListener(new DiscoverHomeRefreshListener(this));
        refreshList.getRefreshableView().setOnItemClickListener(new DiscoverItemClickListener(this));
        loadDiscover();
        // Runs ZanCountCallback off the main thread, with ErrorNotifier receiving any failure;
        // both are given this fragment.
        AsyncRunner.runInBackgroundWithErrorHandler(this, new ErrorNotifier(this), new ZanCountCallback(this));
    }

    /**
     * Posts the user flag and access token, then rebuilds the header and list from the answer.
     * Both the error path and the response path dismiss the progress dialog and end the refresh
     * animation, so a pull never stays spinning. After an error, an unsuccessful result or null
     * data, the header and list keep their previous state.
     */
    public final void loadDiscover() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user", "1");
        params.put("access_token", coreManager.selfStatus.accessToken);
        ProgressDialogs.show(requireActivity(), null);
        ArrayResultCallback<SquareBean.DataBean> callback = new ArrayResultCallback<SquareBean.DataBean>(SquareBean.DataBean.class) {
            @Override
            public void onError(Call call, Exception e) {
                ProgressDialogs.dismiss();
                refreshList.onRefreshComplete();
            }

            @Override
            public void onResponse(ArrayResult<SquareBean.DataBean> response) {
                ProgressDialogs.dismiss();
                refreshList.onRefreshComplete();
                if (Result.checkSuccess(getContext(), response)) {
                    if (response.getData() != null) {
                        // Every entry is reset first, so an entry the server drops disappears on
                        // refresh; only entries present in this response turn views back on.
                        squareItems.clear();
                        lifeCircleItem.setVisibility(View.GONE);
                        shortVideoItem.setVisibility(View.GONE);
                        selectContactsItem.setVisibility(View.GONE);
                        liveItem.setVisibility(View.GONE);
                        discoverGroup.setVisibility(View.GONE);
                        nearPersonItem.setVisibility(View.GONE);
                        publishNumberItem.setVisibility(View.GONE);
                        feedbackItem.setVisibility(View.GONE);
                        // Each entry's discoverNum picks its slot. For example, numbers 1, 4 and 9
                        // show the life circle entry, then the live entry plus the discover group,
                        // and append entry 9 as the first list row. Numbers 5 and 7 change nothing
                        // visible, and a repeated number from 1 to 6 rebinds the same views, with
                        // the last one winning.
                        for (int i = 0; i < response.getData().size(); i++) {
                            switch (response.getData().get(i).getDiscoverNum()) {
                                case 1:
                                    lifeCircleItem.setVisibility(View.VISIBLE);
                                    bindItem(response.getData().get(i), headerView.findViewById(R.id.iv_item_squareFriend), headerView.findViewById(R.id.tv_item_squareFriend), R.drawable.monimonggongren_quanziguanli);
                                    break;
                                case 2:
                                    shortVideoItem.setVisibility(View.VISIBLE);
                                    // The group container is shown when any of short video,
                                    // contact selection or live is present, and stays hidden when
                                    // none is.
                                    discoverGroup.setVisibility(View.VISIBLE);
                                    bindItem(response.getData().get(i), headerView.findViewById(R.id.iv_item_shortVideo), headerView.findViewById(R.id.tv_item_shortVideo), R.drawable.moninonggongren_duanshipinguanli);
                                    break;
                                case 3:
                                    selectContactsItem.setVisibility(View.VISIBLE);
                                    discoverGroup.setVisibility(View.VISIBLE);
                                    bindItem(response.getData().get(i), headerView.findViewById(R.id.iv_item_selectPerson), headerView.findViewById(R.id.tv_item_selectPerson), R.drawable.moninonggongren_xuanrenguanli);
                                    break;
                                case 4:
                                    liveItem.setVisibility(View.VISIBLE);
                                    discoverGroup.setVisibility(View.VISIBLE);
                                    bindItem(response.getData().get(i), headerView.findViewById(R.id.iv_item_live), headerView.findViewById(R.id.tv_item_live), R.drawable.moninonggongren_zhiboguanli);
                                    break;
                                case 5:
                                    nearPersonItem.setVisibility(View.GONE);
                                    break;
                                case 6:
                                    publishNumberItem.setVisibility(View.VISIBLE);
                                    bindItem(response.getData().get(i), headerView.findViewById(R.id.iv_item_publish), headerView.findViewById(R.id.tv_item_publish), R.drawable.moninonggongren_fabuguanli);
                                    break;
                                case 7:
                                    break;
                                default:
                                    // Any other number, zero and negatives included, becomes a
                                    // list row.
                                    squareItems.add(response.getData().get(i));
                                    break;
                            }
                        }
                        // Points the adapter's items at squareItems and notifies it so the rows
                        // redraw with the refilled contents.
                        adapter.items = squareItems;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        };
        TextHelper.configureAndBuild(new PostRequest(), coreManager.getConfig().squareUrl, params).execute(callback);
    }


    /**
     * Glide loads the server's image URL and shows the given drawable both while loading and on
     * failure; the server name becomes the label. When the fragment is detached, the image load is
     * skipped but the text is still set.
     */
    public final void bindItem(SquareBean.DataBean source, ImageView imageView, TextView textView, int defaultIcon) {
        if (getContext() != null) {
            Glide.with(this.getContext()).load(source.getDiscoverImg()).placeholder(defaultIcon).error(defaultIcon).into(imageView);
        }
        textView.setText(source.getDiscoverName());
    }

    /**
     * Called on the main thread for each IntHolder posted while this fragment is registered, so
     * the badge view can be touched directly; the holder's value becomes the badge count.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(IntHolder holder) {
        int size = holder.value;
        TextView tv = headerView.findViewById(R.id.life_msg_number_tv);
        UiUtils.setBadgeCount(tv, holder.value);
    }

    @Override
    public void onClick(View v) {
        // The click goes on only when isRapidClick returns true; otherwise it is dropped before
        // any branch runs.
        if (!UiUtils.isRapidClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_item_friend:
                startActivity(new Intent(requireContext(), LifeCircleActivity.class));
                break;
            case R.id.ll_item_shortVideo:
                if (getActivity() == null) {
                    return;
                }
                // Short video first shows an explanation dialog, and that dialog's action hands
                // control to PermissionRequestRunnable with this fragment.
                UiUtils.showDialogWithAction(getActivity(), "相机和麦克风权限申请说明", "短视频功能需要使用您的相机和麦克风来录制和播放视频。", new PermissionRequestRunnable(this));
                break;

            case R.id.ll_item_selectPerson:
                Context context = requireContext();
                int THEME_DIALOG = SelectContactsActivity.THEME_DIALOG;
                final Dialog dialog = new Dialog(context, R.style.MyDialog);
                final LayoutInflater inflater = LayoutInflater.from(context);
                final View view = inflater.inflate(R.layout.dialog_quick_call, null);

                ((TextView) view.findViewById(R.id.dialog_quick_call_video)).setText(
                        MyApplication.instance.getString(R.string.quick_call_video));
                ((TextView) view.findViewById(R.id.dialog_quick_call_audio)).setText(
                        MyApplication.instance.getString(R.string.quick_call_audio));

                dialog.setContentView(view);
                // The layout params exist once setContentView has attached the view, so this step
                // must come after it; the width is then stretched to the full screen width in
                // pixels.
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = context.getResources().getDisplayMetrics().widthPixels;//宽度按屏幕大小算
                view.setLayoutParams(params);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setWindowAnimations(R.style.MyDialogAnimBottom);
                dialog.show();

                view.findViewById(R.id.dialog_quick_call_cancel).setOnClickListener(
                        new CancelDialogClickListener(dialog));

                view.findViewById(R.id.dialog_quick_call_video_layout).setOnClickListener(
                        new QuickVideoCallClickListener(dialog, context));
                view.findViewById(R.id.dialog_quick_call_audio_layout).setOnClickListener(
                        new QuickAudioCallClickListener(dialog, context));
                break;
            case R.id.ll_item_live:
                startActivity(new Intent(getActivity(), LiveActivity.class));
                break;
            case R.id.more_iv:
                // A second press while the menu is showing only closes it.
                if (moreMenu != null && moreMenu.isShowing()) {
                    moreMenu.dismiss();
                    return;
                }
                moreMenu = new ChatMenuPopup(getActivity(), new CameraPermissionClickListener(this), coreManager);

                // Menu entries that do not apply here are hidden; each lookup is null-checked so a
                // layout without that view is tolerated.
                View contentView = moreMenu.getContentView();
                if (contentView.findViewById(R.id.mm_pop_menu_set_cancel_target_label_tv) != null) {
                    contentView.findViewById(R.id.mm_pop_menu_set_cancel_target_label_tv).setVisibility(View.GONE);
                }
                if (contentView.findViewById(R.id.mm_pop_menu_set_top_tv) != null) {
                    contentView.findViewById(R.id.mm_pop_menu_set_top_tv).setVisibility(View.GONE);
                }
                if (contentView.findViewById(R.id.mm_pop_menu_set_cancel_shield_tv) != null) {
                    contentView.findViewById(R.id.mm_pop_menu_set_cancel_shield_tv).setVisibility(View.GONE);
                }
                if (contentView.findViewById(R.id.mm_pop_menu_dnd_tv) != null) {
                    contentView.findViewById(R.id.mm_pop_menu_dnd_tv).setVisibility(View.GONE);
                }
                if (contentView.findViewById(R.id.mm_pop_menu_create_camera_email_tv) != null) {
                    contentView.findViewById(R.id.mm_pop_menu_create_camera_email_tv).setVisibility(View.GONE);
                }
                if (contentView.findViewById(R.id.mm_pop_menu_not_burn_after_reading_tv) != null) {
                    contentView.findViewById(R.id.mm_pop_menu_not_burn_after_reading_tv).setVisibility(View.GONE);
                }
                // Measuring with unspecified specs fills getMeasuredWidth, which the offset below
                // needs; a view that has never been laid out would otherwise report zero.
                moreMenu.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

                // The x offset puts the menu's right edge 40 pixels right of the anchor's centre.
                // For a 300-pixel menu and a 100-pixel anchor it is -(300 - 50 - 40) = -210, so
                // the menu spans from 210 pixels left of the anchor's left edge to 90 pixels right
                // of it.
                moreMenu.showAsDropDown(v, -(moreMenu.getContentView().getMeasuredWidth() - v.getWidth() / 2 - 40), 0);
                break;
            case R.id.ll_item_nearPerson:
                startActivity(new Intent(getActivity(), NearPersonActivity.class));

                break;
            case R.id.ll_item_publish:
                Intent sIntent = new Intent(getActivity(), PublishNumberActivity.class);
                getActivity().startActivity(sIntent);
                break;
            case R.id.ll_item_feedback:
                getActivity();
                ToastUtils.showShortResToastAgain(R.string.not_open);
                break;
        }
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this); // 反注册EventBus
        super.onDestroy();
    }
}
