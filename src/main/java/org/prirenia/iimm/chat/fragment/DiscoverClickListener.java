/*
 * One object serves as both listeners: as the view's click listener it shows the choice dialog
 * with itself as the item listener, and as the dialog's item listener it turns the chosen index
 * into a screen or a permission request.
 */
package org.prirenia.iimm.chat.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import app.chat.discover.AudioPermissionRunnable;
import app.chat.discover.CameraAudioPermissionRunnable;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.circle.range.SendFileActivity;
import org.prirenia.iimm.chat.ui.circle.range.SendShuoshuoActivity;

/**
 * The circle's 发表: asks what to post, text and images, a voice (after the microphone permission),
 * a video (after the camera and microphone permissions) or a file, and opens its screen.
 */
public class DiscoverClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final DiscoverFragment fragment;

    public DiscoverClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The item order fixes the indexes below: 0 post, 1 voice, 2 video, 3 file.
        new AlertDialog.Builder(fragment.requireContext())
                .setItems(new CharSequence[]{fragment.getString(R.string.circle_publish), fragment.getString(R.string.circle_send_audio),
                        fragment.getString(R.string.circle_send_video), fragment.getString(R.string.s_record)}, this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        // Voice and video go through their permission runnables with the still empty intent, which
        // they receive to fill and use.
        if (which == 1) {
            new AudioPermissionRunnable(this, intent).run();
        } else if (which == 2) {
            new CameraAudioPermissionRunnable(this, intent).run();
        } else {
            // Index 0 opens SendShuoshuoActivity and any other index, here 3, opens
            // SendFileActivity; REQUEST_CODE makes the fragment reload the feed when that screen
            // ends with RESULT_OK.
            intent.setClass(fragment.requireContext(), which == 0 ? SendShuoshuoActivity.class : SendFileActivity.class);
            fragment.startActivityForResult(intent, DiscoverFragment.REQUEST_CODE);
        }
    }
}
