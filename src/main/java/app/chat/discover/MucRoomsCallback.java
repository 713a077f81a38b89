/*
 * Handles the server's room-list response for a GroupFragment. On success it gives the rooms to
 * FriendDao.reset, which calls back as it updates. update refreshes the room adapter, and
 * onCompleted queues an UpdateRoomsTask on a reset single executor when MessageSender reports a
 * connection. Any non-success result code is ignored, and a network error shows a toast with code
 * 1001.
 */
package app.chat.discover;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import app.xmpp.MessageSender;
import app.net.callback.ArrayResultCallback;
import app.util.AppExecutors;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.db.dao.OnCompleteUpdateListener;
import org.prirenia.iimm.chat.fragment.GroupFragment;

public class MucRoomsCallback extends ArrayResultCallback<MucRoom> {

	public final GroupFragment fragment;

	public MucRoomsCallback(GroupFragment fragment, Class<MucRoom> clazz) {
		super(clazz);
		this.fragment = fragment;
	}

	@Override
	public void onResponse(ArrayResult<MucRoom> result) {
		if (result.getResultCode() == Result.CODE_SUCCESS) {
			// reset is given the fragment's handler and current user id together with the returned
			// rooms.
			FriendDao.getInstance().reset(fragment.handler, fragment.currentUserId, result.getData(), new OnCompleteUpdateListener() {
			@Override
			public void onLoading(int count, int total) {
			}

			@Override
			public void update() {
				// Exceptions from the refresh are caught and printed, so the reset keeps going.
				try {
					if (fragment.roomAdapter != null) {
						fragment.roomAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onCompleted() {
				// When MessageSender is not connected, no UpdateRoomsTask runs and the list is not
				// reloaded here.
				if (MessageSender.isConnected()) {
					AppExecutors.getInstance().resetSingleExecutor().execute(new UpdateRoomsTask(fragment));
				}
			}
			});
		}
	}

	@Override
	public void onError(Call call, Exception e) {
		fragment.getActivity();
		ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1001)");
	}

}
