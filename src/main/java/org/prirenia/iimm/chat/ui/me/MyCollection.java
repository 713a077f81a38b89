/*
 * Shows the signed-in user's saved collection items in a pull-to-refresh list. onCreate reads the
 * send flag, points the cached-file loader at a per-user music folder, builds the
 * CircleMessageAdapter over the shared messages list and starts the first load. loadCollections
 * posts the access token and user id to the collection URL and turns each returned CollectionEvery
 * into a PublicMessage whose body type and resources depend on the item type. The adapter then
 * redraws from that same list. The back press, pause and destroy paths release video players and
 * stop any playback.
 */
package org.prirenia.iimm.chat.ui.me;

import app.net.request.PostRequest;
import app.net.callback.ArrayResultCallback;
import app.util.text.TextHelper;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.TextView;

import app.chat.ui.adapter.CircleMessageAdapter;
import app.chat.media.ProgressDialogs;
import app.imageloader2.CachedFileLoader;
import app.chat.ui.listeners.CollectionItemClickListener;
import app.chat.ui.listeners.CollectionRefreshListener;
import app.chat.ui.listeners.CollectionStopClickListener;
import app.util.ToastUtils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.audio_x.VoicePlayer;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.bean.collection.CollectionEvery;
import org.prirenia.iimm.chat.ui.base.ActionBackActivity;

public class MyCollection extends ActionBackActivity {
    /**
     * Read from the IS_SEND_COLLECTION intent extra and defaulting to false; it picks the
     * adapter's collection mode.
     */
    public boolean sendCollection;
    public final static int NO_VALUE = 0;
    public static int mode;
    /**
     * Raw items from the last successful response, kept after they are converted into messages.
     */
    public List<CollectionEvery> collections;
    /**
     * One list instance, created in onCreate and shared with the adapter, so clearing or filling
     * it changes what the list shows.
     */
    public List<PublicMessage> messages;
    public PullToRefreshListView xlistView;

    public CircleMessageAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);// 父类里面一些初始化方法
        setContentView(R.layout.activity_collection);

        if(getIntent()!=null)
        sendCollection = getIntent().getBooleanExtra("IS_SEND_COLLECTION", false);

        if(getIntent()!=null)
            getIntent().getBooleanExtra("IS_RELAY_COLLECTION", false);
        messages = new ArrayList<>();

        // The loader's disk cache becomes basePath/<userId>/<Environment.DIRECTORY_MUSIC>, so
        // cached files are kept apart for each signed-in user.
        CachedFileLoader.getInstance().setDiskCacheDir(
                MyApplication.instance.basePath + File.separator + coreManager.user.getUserId() + File.separator + Environment.DIRECTORY_MUSIC);
        getSupportActionBar().hide();
        // 关闭当前页面
        findViewById(R.id.action_back).setOnClickListener(new CollectionStopClickListener(this));
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.collection);

        xlistView = findViewById(R.id.lv_collection);
        adapter = new CircleMessageAdapter(MyCollection.this, coreManager, messages);
        // Mode 2 is used when the screen was opened to send a collection, and mode 1 for plain
        // browsing.
        if (sendCollection) {
            adapter.collectionMode = 2;
        } else {
            adapter.collectionMode = 1;
        }
        xlistView.setOnRefreshListener(new CollectionRefreshListener(this));
        xlistView.setOnItemClickListener(new CollectionItemClickListener(this));
        xlistView.getRefreshableView().setAdapter(adapter); // 给listview 设置adapter
        // The first load runs at once; later loads come from the pull-to-refresh listener, which
        // receives this activity.
        loadCollections();
    }

    /**
     * The progress dialog shown here is dismissed in both callbacks, and both also end the
     * pull-to-refresh spinner.
     */
    public void loadCollections() {
        ProgressDialogs.show(this);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("userId", coreManager.user.getUserId());
        TextHelper.configureAndBuild(new PostRequest(), coreManager.getConfig().collectionUrl, params).execute(new ArrayResultCallback<CollectionEvery>(CollectionEvery.class) {
            @Override
            public void onError(Call call, Exception e) {
                ProgressDialogs.dismiss();
                xlistView.onRefreshComplete();
                // The network error toast carries the suffix (1002), and the list keeps whatever
                // it showed before.
                ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
            }

            @Override
            public void onResponse(ArrayResult<CollectionEvery> response) {
                ProgressDialogs.dismiss();
                // The list is cleared before the result code is checked, so a failed or empty
                // reply still leaves an empty list after the notify below.
                messages.clear();
                xlistView.onRefreshComplete();
                if (response.getResultCode() == Result.CODE_SUCCESS && response.getData() != null) {
                    collections = response.getData();
                    for (int i = 0; i < collections.size(); i++) {
                        CollectionEvery collection = collections.get(i);
                        PublicMessage publicMessage = new PublicMessage();
                        publicMessage.setUserId(coreManager.user.getUserId());
                        publicMessage.setTime(collections.get(i).getCreateTime());
                        publicMessage.setMessageId(collection.getEmojiId());
                        publicMessage.setFileName(collection.getFileName());
                        // The leading path is removed from the file name. For "a/b/c.mp3",
                        // lastIndexOf gives 3 and the name becomes "c.mp3". With no slash, index
                        // is -1 and substring(0) keeps the whole name.
                        try {
                            String fileName = collection.getFileName();
                            int index = fileName.lastIndexOf("/");
                            String strName = fileName.substring(index + 1);
                            publicMessage.setFileName(strName);
                        } catch (Exception e) {
                            String sFileName = collection.getFileName();
                            if (sFileName == null) {
                                publicMessage.setFileName("");
                            } else {
                                publicMessage.setFileName(sFileName);
                            }
                        }
                        publicMessage.setEmojiId(collections.get(i).getEmojiId());
                        publicMessage.setNickName(coreManager.user.getNickName());
                        PublicMessage.Body body = new PublicMessage.Body();
                        // Every item starts with its collect content as text; the branches below
                        // may replace that text.
                        body.setText(collection.getCollectContent());

                        // Item types map to body types: 5 becomes text (1) using getMsg, 8 becomes
                        // a note (8), 1 becomes images (2), 4 becomes audio (3), 2 becomes video
                        // (4) and 3 becomes a file (5). Any other type keeps the default body type
                        // with the collect content as text.
                        if (collection.getType() == 5) {
                            body.setType(1);
                            collection.setCollectContent(collection.getMsg());
                            body.setText(collection.getCollectContent());
                        } else if (collection.getType() == 8) {// 笔记
                            body.setType(8);
                            publicMessage.setNickName("笔记" + coreManager.user.getNickName());
                            publicMessage.setType(collection.getType());
                            // For notes the full file name, path included, overwrites the stripped
                            // name set above.
                            String fileName = collection.getFileName();
                            publicMessage.setFileName(fileName);
                            // The URL replaces the text only when it is longer than 5 characters;
                            // shorter or null URLs leave the collect content in place.
                            if (collection.getUrl() != null && collection.getUrl().length() > 5) {
                                String url = collection.getUrl();
                                publicMessage.setUrl(url);
                                collection.setCollectContent(url);
                                body.setText(collection.getCollectContent());
                            }
                        } else if (collection.getType() == 1) {// 图片
                            body.setType(2);
                            ArrayList<PublicMessage.Resource> resources = new ArrayList<>();
                            if (!TextUtils.isEmpty(collection.getUrl())) {
                                // The URL field holds a comma-separated list, so "u1,u2" yields
                                // two image resources. An empty or null URL yields an empty image
                                // list.
                                String[] img = collection.getUrl().split(",");
                                for (String s : img) {
                                    PublicMessage.Resource res = new PublicMessage.Resource();
                                    res.setOriginalUrl(s);
                                    resources.add(res);
                                }
                            }
                            body.setImages(resources);
                        } else if (collection.getType() == 4) {// 语音
                            body.setType(3);
                            ArrayList<PublicMessage.Resource> resources = new ArrayList<>();
                            PublicMessage.Resource res = new PublicMessage.Resource();
                            res.setLength(collection.getFileLength());
                            res.setSize(collection.getFileSize());
                            res.setOriginalUrl(collection.getUrl());
                            resources.add(res);
                            body.setAudios(resources);
                        } else if (collection.getType() == 2) {// 视频
                            body.setType(4);
                            ArrayList<PublicMessage.Resource> resources = new ArrayList<>();
                            PublicMessage.Resource res = new PublicMessage.Resource();
                            res.setOriginalUrl(collection.getUrl());
                            res.setLength(collection.getFileLength());
                            res.setSize(collection.getFileSize());
                            resources.add(res);
                            body.setVideos(resources);
                        } else if (collection.getType() == 3) {// 文件
                            body.setType(5);
                            ArrayList<PublicMessage.Resource> resources = new ArrayList<>();
                            PublicMessage.Resource res = new PublicMessage.Resource();
                            res.setOriginalUrl(collection.getUrl());
                            res.setLength(collection.getFileLength());
                            res.setSize(collection.getFileSize());
                            resources.add(res);
                            body.setFiles(resources);
                        }
                        publicMessage.setBody(body);
                        messages.add(publicMessage);
                    }
                    // The adapter already holds this same list from the constructor, so this
                    // assignment keeps it pointed at the refreshed data.
                    adapter.data = messages;
                }
                // Runs on every response, success or not, so the cleared or refilled list is
                // redrawn.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Audio and video are stopped here because this override closes the screen with finish()
        // directly instead of calling the superclass.
        VoicePlayer.getInstance().stopIfPlaying();
        JCVideoPlayer.releaseAllVideos();
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
        // The adapter is checked for null before it is told to stop playing.
        if (adapter != null) {
            adapter.stopPlaying();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JCVideoPlayer.releaseAllVideos();
        if (adapter != null) {
            adapter.stopPlaying();
        }
    }
}
