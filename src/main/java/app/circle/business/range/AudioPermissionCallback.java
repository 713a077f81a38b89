package app.circle.business.range;

import java.util.List;

import app.util.PublishHelpers;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.circle.range.SendAudioActivity;

/**
 * The answer to the voice post's permission request (AudioPermissionRunnable): once granted, the
 * record button records on its next press; a refusal says what is missing.
 */
public class AudioPermissionCallback implements PublishHelpers.PermissionCallback2 {
    public final SendAudioActivity activity;

    public AudioPermissionCallback(SendAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onDenied(List<String> permissions) {
        ToastUtils.showShortToast(activity.getString(R.string.s_permissions_unavailable));
    }
}
