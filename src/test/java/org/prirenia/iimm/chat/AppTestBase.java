package org.prirenia.iimm.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Predicate;

import app.chat.core.im.push.ConfigCenter;
import app.chat.media.PrivacyStore;
import app.chat.media.ProgressDialogs;
import app.prefs.LoginUserPrefs;
import app.share.ui.ShareFlags;
import app.ui.base.ActivityStack;
import app.ui.base.AppSession;
import app.chat.ui.DebouncedClickListener;
import app.util.AsyncRunner;
import app.util.ClickThrottle;
import app.util.SkinTheme;
import app.util.ToastUtils;
import app.util.UiUtils;
import app.im.client.core.xmpp.ListenerRegistry;
import app.net.client.HttpClientHolder;
import app.xmpp.MessageSender;
import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.account.DataDownloadActivity;
import org.prirenia.iimm.chat.ui.account.LoginActivity;
import org.prirenia.iimm.chat.view.ControlFontSize;
import okhttp3.OkHttpClient;
import stubserver.StubServer;

/**
 * Starts the server stand-in on a free port, points the app's config host at it, and clears the
 * process-wide state that a previous test's application left behind.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public StubServer server;
    public MyApplication app;

    @Before
    public void startServer() {
        LoginUserPrefs.instance = null;
        AppSession.instance = null;
        UiUtils.sharedPrefs = null;
        PrivacyStore.setting = null;
        ConfigCenter.instance = null;
        SkinTheme.currentTheme = null;
        ActivityStack.instance = null;
        ProgressDialogs.dialog = null;
        MyApplication.isInitialized = false;
        ShareFlags.loginFlag = false;
        // the click throttles keep the time of the last click, which may be an earlier test's
        DebouncedClickListener.lastClickTime = 0;
        UiUtils.lastClickTime = 0;
        ClickThrottle.lastClickTime = 0;
        app = MyApplication.instance;
        ToastUtils.appContext = app;
        ToastUtils.resources = app.getResources();
        ToastUtils.shortToast = null;
        ToastUtils.longToast = null;
        server = StubServer.start(0);
        UiUtils.saveString(app, "config_host", server.baseUrl());
    }

    @After
    public void stopServer() throws Exception {
        settle();
        server.stop();
    }

    /**
     * Waits until the work the test started is done: the replies under way, the main looper's
     * messages and the tasks of the shared pool (AsyncRunner), each of which may start the others.
     * Work left would run in the next test's app, and a pool task that waits on the main looper
     * (NearbyAvatarTask waits on Glide, which starts and answers there) would block its worker for
     * good once this test's looper is gone. The pool counts a task that a worker has taken from its
     * queue but not yet begun as neither queued nor active, so its counts can look idle while work
     * is left; it is idle once every worker holds one of these markers, which queue behind the work
     * given before them, and nothing has queued behind them meanwhile.
     */
    public static void settle() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncRunner.executor;
        int workers = pool.getCorePoolSize();
        boolean quiet = false;
        while (!quiet) {
            waitFor(() -> repliesHandled());
            CountDownLatch taken = new CountDownLatch(workers);
            CountDownLatch release = new CountDownLatch(1);
            for (int i = 0; i < workers; i++) {
                pool.execute(() -> {
                    taken.countDown();
                    try {
                        release.await();
                    } catch (InterruptedException ignored) {
                    }
                });
            }
            try {
                waitFor(() -> taken.getCount() == 0);
                quiet = pool.getQueue().isEmpty() && repliesHandled();
            } finally {
                release.countDown();
            }
        }
    }

    static boolean repliesHandled() {
        OkHttpClient client = HttpClientHolder.instance.client;
        return (client == null || client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0)
                && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // what the app last told the user says which step gave up
                throw new AssertionError("timed out; the latest toast: " + ShadowToast.getTextOfLatestToast());
            }
            Thread.sleep(10);
        }
    }

    /** The next screen the activity started, or null. */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the activity to start the next screen and returns its intent. */
    public static Intent waitForNext(Activity activity) throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = next(activity)) != null);
        return found[0];
    }

    /** Waits for the app to start what is wanted, passing over what else it started meanwhile. */
    public static Intent started(Predicate<Intent> wanted) throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i = shadowOf(MyApplication.instance).getNextStartedActivity(); i != null && found[0] == null;
                 i = shadowOf(MyApplication.instance).getNextStartedActivity()) {
                found[0] = wanted.test(i) ? i : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits for the app to start the screen, passing over the others that earlier pages started meanwhile. */
    public static Intent started(Class<? extends Activity> screen) throws Exception {
        return started(i -> i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName()));
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opens the screen that an intent names, as the system would. */
    public static <T extends Activity> ActivityController<T> follow(Intent intent, Class<T> screen) {
        return Robolectric.buildActivity(screen, intent).setup();
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through the login screen, the last user's pending work done first, and opens the main screen. */
    public MainActivity login(String phone, String password) throws Exception {
        return login(phone, password, false);
    }

    /**
     * As login; in the background the main screen is created (it opens the IM channel) but no
     * screen of the app is started (what AppLifecycleTracker counts).
     */
    public MainActivity login(String phone, String password, boolean background) throws Exception {
        MessageSender.release();
        // what the last user's channel read and the replies still under way are handled as that user's
        waitFor(AppTestBase::repliesHandled);
        ListenerRegistry.getInstance().listeners.clear();
        app.initSdks();
        fetchConfig();
        LoginActivity login = open(LoginActivity.class);
        // screens that the last user's pages started are not this login's
        while (next(login) != null) {
        }
        login.phoneEdit.setText(phone);
        login.passwordEdit.setText(password);
        login.findViewById(R.id.login_btn).performClick();
        ActivityController<DataDownloadActivity> download = follow(started(DataDownloadActivity.class), DataDownloadActivity.class);
        waitFor(() -> download.get().isFinishing());
        while (next(login) != null) {
        }
        if (background) {
            app.pendingCount = 0;
        }
        MainActivity main = background ? Robolectric.buildActivity(MainActivity.class).create().get() : open(MainActivity.class);
        waitFor(MessageSender::isConnected);
        return main;
    }

    /** Registers a user on the server, saves the server config and logs in through the login screen. */
    public String registerAndLogin(String phone, String password, String nick) throws Exception {
        String userId = server.register(phone, password, nick);
        fetchConfig();
        org.prirenia.iimm.chat.ui.account.LoginActivity login = open(org.prirenia.iimm.chat.ui.account.LoginActivity.class);
        login.phoneEdit.setText(phone);
        login.passwordEdit.setText(password);
        login.findViewById(R.id.login_btn).performClick();
        Intent download = started(DataDownloadActivity.class);
        ActivityController<org.prirenia.iimm.chat.ui.account.DataDownloadActivity> controller =
                follow(download, org.prirenia.iimm.chat.ui.account.DataDownloadActivity.class);
        waitFor(() -> controller.get().isFinishing());
        return userId;
    }

    /** The config fetch of the server-id screen, done directly. */
    public void fetchConfig() throws Exception {
        org.prirenia.iimm.chat.ui.account.WelcomeActivity welcome = open(org.prirenia.iimm.chat.ui.account.WelcomeActivity.class);
        welcome.serverIdEdit.setText("10000");
        welcome.nextButton.performClick();
        // the login screen that the config's reply starts: left, it would pass for the next start
        started(LoginActivity.class);
    }

    /**
     * The system's picker, asked by the album screen, answers with these pictures, and the album
     * hands them to the screen that opened it. Returns the system picker's request.
     */
    public static Intent pickInSystemPicker(Activity screen, Intent album, Activity picker, Uri... pictures) {
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        ClipData clip = ClipData.newRawUri("", pictures[0]);
        for (int i = 1; i < pictures.length; i++) {
            clip.addItem(new ClipData.Item(pictures[i]));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, picked);
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        return system;
    }

    /** A tap on one of a font-size slider's points, once the slider is laid out. */
    public static void tapPoint(ControlFontSize slider, int index) {
        shadowOf(Looper.getMainLooper()).idle();
        float x = slider.points.get(index).x, y = slider.getHeight() / 2f;
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The first text box of a view tree (a dialog's input). */
    public static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** All text shown in a view tree, for assertions on what a screen shows. */
    public static String visibleText(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    public static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            boolean showHint = text.getText().length() == 0 && text.getHint() != null;
            sb.append(showHint ? "[" + text.getHint() + "]" : text.getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
