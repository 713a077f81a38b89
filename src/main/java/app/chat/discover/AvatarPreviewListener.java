/*
 * Opens SingleImagePreviewActivity for the signed-in user's avatar when the owning
 * AvatarPreviewFragment's view is clicked, through DebouncedClickListener's onSafeClick hook.
 */
package app.chat.discover;

import android.content.Intent;
import android.view.View;

import app.chat.media.AvatarLoader;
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
		// The avatar URL is built from the current user's id with the false flag, and passed as
		// the "image_uri" extra.
		intent.putExtra("image_uri", AvatarLoader.getAvatarUrl(owner.coreManager.user.getUserId(), false));
		owner.startActivity(intent);
	}
}
