/*
 * Supplies ChatFaceView, through FaceProviderContract, with objects held by a
 * ChatActivityForSendGroup: its faceTabs, grid and list callbacks, its coreManager as session, and
 * its fragment manager. Each getter reads the activity field at call time, so a field reassigned
 * later is seen on the next call.
 */
package n.f.a.a.w.settings.groupmsg;

import app.ui.base.AppSession;

import org.prirenia.iimm.chat.ui.me.sendgroupmessage.ChatActivityForSendGroup;
import org.prirenia.iimm.chat.view.ChatFaceView;

public class ChatFaceProvider implements ChatFaceView.FaceProviderContract {
    public final ChatActivityForSendGroup group;

    public ChatFaceProvider(ChatActivityForSendGroup group) {
        this.group = group;
    }

    @Override
    public ChatFaceView.FaceTabs getFaceTabs() {
        return group.faceTabs;
    }

    @Override
    public ChatFaceView.FaceGridCallback getFaceGridCallback() {
        return group.faceGridCallback;
    }

    @Override
    public ChatFaceView.FaceListCallback getFaceListCallback() {
        return group.faceListCallback;
    }

    @Override
    public AppSession getSession() {
        return group.coreManager;
    }

    @Override
    public androidx.fragment.app.FragmentManager getFragmentManager() {
        return group.obtainFragmentManager();
    }
}
