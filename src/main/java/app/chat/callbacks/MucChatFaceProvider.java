/*
 * Adapts a MucChatActivity to the face view's provider contract for group chat. Each getter reads
 * the matching activity field or method at call time rather than caching it, so a field the
 * activity reassigns later is picked up. The session comes from coreManager.
 */
package app.chat.callbacks;

import org.prirenia.iimm.chat.ui.message.MucChatActivity;
import org.prirenia.iimm.chat.view.ChatFaceView;

import app.ui.base.AppSession;

public class MucChatFaceProvider implements ChatFaceView.FaceProviderContract {
    public final MucChatActivity activity;

    public MucChatFaceProvider(MucChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public ChatFaceView.FaceTabs getFaceTabs() {
        return activity.faceTabs;
    }

    @Override
    public ChatFaceView.FaceGridCallback getFaceGridCallback() {
        return activity.faceGridCallback;
    }

    @Override
    public ChatFaceView.FaceListCallback getFaceListCallback() {
        return activity.faceListCallback;
    }

    @Override
    public AppSession getSession() {
        return activity.coreManager;
    }

    @Override
    public androidx.fragment.app.FragmentManager getFragmentManager() {
        // Returns the androidx support manager, matching the contract's return type.
        return activity.getSupportFragmentManager();
    }
}
