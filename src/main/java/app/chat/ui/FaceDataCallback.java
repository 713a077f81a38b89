/*
 * Handles the response to a face-list request made for ChatFaceView. On success, the response's
 * data string goes to ChatFaceView.parseFaces. If parsing throws JSONException, or the request
 * fails, loadFaces is called with an empty BqBao list, so the view and its FaceListCallback still
 * get an answer on each of these three paths. The faces list, the reload flag and the callback are
 * passed through unchanged on every path.
 */
package app.chat.ui;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.prirenia.iimm.chat.bean.BqBao;
import org.prirenia.iimm.chat.view.ChatFaceView;

import app.net.callback.JsonCallback;

public class FaceDataCallback extends JsonCallback<String> {
    public final ChatFaceView faceView;
    public final List faces;
    public final boolean reload;
    public final ChatFaceView.FaceListCallback callback;

    public FaceDataCallback(ChatFaceView view, Class cls, List faceList, boolean reloadFaces, ChatFaceView.FaceListCallback faceListCallback) {
        super(cls);
        faceView = view;
        faces = faceList;
        reload = reloadFaces;
        callback = faceListCallback;
    }

    @Override
    public void onResponse(ObjectResult<String> objectResult) {
        try {
            ChatFaceView.parseFaces(faceView, faces, objectResult.getData(), reload, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            faceView.loadFaces(new ArrayList<BqBao>(), faces, reload, callback);
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        faceView.loadFaces(new ArrayList<BqBao>(), faces, reload, callback);
    }
}
