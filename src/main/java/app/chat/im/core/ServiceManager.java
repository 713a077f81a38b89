package app.chat.im.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import androidx.core.content.ContextCompat;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.call.CallRecorder;
import app.chat.core.im.push.ConfigCenter;
import app.sse.EventSourceImpl;
import app.sse.ResponseCallback;
import app.ui.base.AppSession;

import org.prirenia.iimm.chat.ForegroundService;

/**
 * Owns the app's long-running services; made once the SDKs start. After login it opens the IM
 * push channel (an event stream from the server), kept by the foreground service
 * (ForegroundService), and opens it again when it fails, until logout.
 */
public class ServiceManager {
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final OkHttpClient client = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();
    public EventSourceImpl eventSource;
    public String eventSourceUserId;
    /** The last event each user's channel read: a new channel resumes after it. */
    public final Map<String, String> lastEventIds = new HashMap<>();
    public boolean running;
    public boolean reconnectPending;

    public ServiceManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Opens the channel for the logged-in user, unless it is open already. */
    public synchronized void start() {
        if (running && eventSource != null && !eventSource.call.isCanceled()) {
            return;
        }
        running = true;
        CallRecorder.init(context);
        ContextCompat.startForegroundService(context, new Intent(context, ForegroundService.class));
        connect();
    }

    public synchronized void connect() {
        AppSession session = AppSession.getInstance(context);
        if (!running || session.getUserId() == null || session.selfStatus == null || session.getConfig() == null) {
            return;
        }
        Request request = new Request.Builder()
                .url(session.getConfig().sseUrl + "?access_token=" + session.selfStatus.accessToken).build();
        keepLastEventId();
        EventSourceImpl source = new EventSourceImpl(request, ConfigCenter.getInstance());
        source.client = client;
        source.lastEventId = lastEventIds.get(session.getUserId());
        eventSourceUserId = session.getUserId();
        source.newCall(request);
        eventSource = source;
        ConfigCenter.getInstance().connectState = 0;
        source.call.enqueue(new ResponseCallback(source));
    }

    /** Closes the channel for good (logout). */
    public synchronized void stop() {
        running = false;
        context.stopService(new Intent(context, ForegroundService.class));
        if (eventSource != null) {
            keepLastEventId();
            eventSource.cancelCall();
            eventSource = null;
        }
    }

    public void keepLastEventId() {
        if (eventSource != null && eventSource.lastEventId != null) {
            lastEventIds.put(eventSourceUserId, eventSource.lastEventId);
        }
    }

    /** The channel failed: it is opened again after the source's reconnect time. */
    public synchronized void onDisconnected() {
        if (!running || reconnectPending) {
            return;
        }
        reconnectPending = true;
        long delay = eventSource == null ? 0 : eventSource.reconnectTimeMs;
        handler.postDelayed(() -> {
            synchronized (ServiceManager.this) {
                reconnectPending = false;
                if (running && (eventSource == null || eventSource.call.isCanceled())) {
                    connect();
                }
            }
        }, delay);
    }
}
