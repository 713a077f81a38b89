/*
 * Adapter that lets ChatFaceView read its face setup from the business-circle activity: the
 * session, the face tabs, the grid and list callbacks, and the support fragment manager. Each
 * getter reads the activity's field at call time, so the activity must set these fields before the
 * face view asks for them.
 */
package app.circle.business;

import app.ui.base.AppSession;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;
import org.prirenia.iimm.chat.view.ChatFaceView;

public class ChatFaceProvider implements ChatFaceView.FaceProviderContract {
    public final BusinessCircleActivityNew activity;

    public ChatFaceProvider(BusinessCircleActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public AppSession getSession() {
        return activity.coreManager;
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
    public androidx.fragment.app.FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }
}
