/*
 * Adapts BusinessCircleActivityNew to the face-panel contract that ChatFaceView reads from. Each
 * getter returns one of the activity's own objects: its face tabs, grid and list callbacks,
 * session and support fragment manager. The panel reaches them through the contract without
 * referring to the activity class.
 */
package app.circle.business;

import app.ui.base.AppSession;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;
import org.prirenia.iimm.chat.view.ChatFaceView;

public class BusinessCircleAccessor implements ChatFaceView.FaceProviderContract {
    public final BusinessCircleActivityNew activity;

    public BusinessCircleAccessor(BusinessCircleActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public ChatFaceView.FaceTabs getFaceTabs() {
        return this.activity.faceTabs;
    }

    @Override
    public ChatFaceView.FaceGridCallback getFaceGridCallback() {
        return this.activity.faceGridCallback;
    }

    @Override
    public ChatFaceView.FaceListCallback getFaceListCallback() {
        return this.activity.faceListCallback;
    }

    @Override
    public AppSession getSession() {
        // The activity's coreManager is returned as the AppSession.
        return this.activity.coreManager;
    }

    @Override
    public androidx.fragment.app.FragmentManager getFragmentManager() {
        return this.activity.getSupportFragmentManager();
    }
}
