package app.chat.discover;

import android.content.Intent;
import android.view.View;

import app.chat.ui.DebouncedClickListener;

import org.prirenia.iimm.chat.ui.tool.SingleImagePreviewActivity;

public class AvatarPreviewListener extends DebouncedClickListener {
	public final AvatarPreviewFragment owner;

	public AvatarPreviewListener(AvatarPreviewFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSafeClick(View v) {
		Intent intent = new Intent(owner.getActivity(), SingleImagePreviewActivity.class);
		// The "image_uri" extra carries the current user's id.
		intent.putExtra("image_uri", owner.session.user.getUserId());
		owner.startActivity(intent);
	}
}
