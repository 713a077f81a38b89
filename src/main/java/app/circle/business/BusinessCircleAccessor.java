package app.circle.business;

import app.ui.base.AppSession;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivity;
import org.prirenia.iimm.chat.view.ChatFaceView;

/**
 * Adapts the activity to the face panel's provider contract. Each getter reads the activity field
 * when called, so later reassignments on the activity are picked up.
 */
public class BusinessCircleAccessor implements ChatFaceView.FaceProviderContract {
    public final BusinessCircleActivity activity;

    public BusinessCircleAccessor(BusinessCircleActivity activity) {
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
        return this.activity.appSession;
    }

    @Override
    public d.l.a.g_2 getFragmentManager() {
        return this.activity.Z();
    }
}
