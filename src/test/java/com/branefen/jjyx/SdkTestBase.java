/*
 * Base of the Robolectric tests. Before each test it clears the SDK's static singletons and
 * ApiConfig state, starts a StubServer and puts its address in the jjyx.host system property;
 * afterwards it stops the server and clears the property. Tests launch ExampleGameActivity through
 * startGame and drive the SDK's screens with helpers that find views by resource name, act on them
 * and drain the main looper. waitUntil bridges work done on background threads. restartGame drains
 * the UserStore pool before resetting the singletons, so a second game starts from what the first
 * one saved.
 */
package com.branefen.jjyx;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.branefen.jjyx.example.ExampleGameActivity;
import com.branefen.jjyx.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in backend per test, points the SDK at it (system property jjyx.host, read by
 * the cppKey stand-in) and launches the example game; helpers to wait, click and type.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /** Pages a gateway can hand back in place of the backend's JSON: plain, and with a style block. */
    protected static final String BAD_GATEWAY = "<html><body><h1>502 Bad Gateway</h1></body></html>";
    protected static final String MAINTENANCE = "<html><style>h1{color:gray}</style><h1>维护中</h1></html>";

    /**
     * New for every test. Tests read recorded requests and issued SMS codes from it and can make
     * its next answer fail.
     */
    protected StubServer server;
    /**
     * Set by startGame and replaced by restartGame; null until a test calls one of them.
     */
    protected ExampleGameActivity game;

    @Before
    public void startServer() throws Exception {
        // Reset comes first, so nothing an earlier test in this JVM created carries over into this
        // one.
        resetSdk();
        for (String f : new String[]{"resolvedHost", "baseUrl"}) {
            // All this static state is reset before the server starts and the property is set, so
            // nothing reads a value left from the last test in between.
            setStatic("com.branefen.jjyx.constant.ApiConfig", f, "");
        }
        setStatic("com.branefen.jjyx.constant.ApiConfig", "retryCount", 0);
        // SMS countdowns start from send times kept in static fields; a fresh process has none.
        for (String f : new String[]{"registerCodeSentAt", "upgradeCodeSentAt", "bindCodeSentAt", "findPasswordCodeSentAt"}) {
            setStatic("com.branefen.jjyx.constant.ApiConfig", f, 0L);
        }
        // Started before the property is set, because the property holds the running server's
        // address().
        server = StubServer.start();
        System.setProperty("jjyx.host", server.address());
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared after stop, so the property never names a server that is already down.
        System.clearProperty("jjyx.host");
    }

    /** The SDK keeps singletons in static fields; a test (or a restart) starts from a fresh SDK. */
    private static void resetSdk() throws Exception {
        setStatic("com.branefen.jjyx.WqGamesApi", "mWqGamesApi", null);
        setStatic("com.branefen.jjyx.cache.UserStore", "instance", null);
        setStatic("com.branefen.jjyx.network.HttpManager", "instance", null);
        setStatic("com.branefen.jjyx.view.floating.FloatManager", "instance", null);
        setStatic("com.branefen.jjyx.crash.CrashHandler", "instance", null);
        // payCallback is cleared too, so a callback set during an earlier test is not reused.
        setStatic("com.branefen.jjyx.activity.PayActivity", "payCallback", null);
    }

    private static void setStatic(String cls, String field, Object value) throws Exception {
        Field f = Class.forName(cls).getDeclaredField(field);
        // setAccessible lets private static fields be written. A wrong class or field name throws
        // here and fails the test setup.
        f.setAccessible(true);
        f.set(null, value);
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches the example game with the phone-state permission granted and waits for init. */
    protected ExampleGameActivity startGame() {
        // Granted before the activity is built, because initSdk runs from onCreate during setup().
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        // Init can finish after setup() returns, so this waits for the first init event instead of
        // asserting at once.
        waitUntil("init event", () -> !game.initEvents.isEmpty());
        return game;
    }

    /** Runs the main looper until cond holds (requests and the SQLite pool run on other threads). */
    protected void waitUntil(String what, BooleanSupplier cond) {
        // 15 s wall-clock limit. The condition is checked before each idle, so one that already
        // holds returns after a single final idle.
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives other threads time to post their results to the main
                // looper before the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A last idle runs whatever the satisfied condition's work posted, so callers see a
        // settled UI.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void idleFor(long millis) {
        // Advances the main looper's clock by millis and runs what falls due, such as a callback
        // posted 500 ms later.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The activity the SDK started last, created and shown as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T launched(Class<T> cls) {
        // Takes the next started intent off the queue, so each call consumes one start; a second
        // call for the same start fails assertNotNull.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Built from the real intent, so its extras, such as intent_type, reach the activity.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static int id(Activity a, String name) {
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    protected static <V extends View> V view(Activity a, String name) {
        V v = a.findViewById(id(a, name));
        assertNotNull("no view " + name, v);
        return v;
    }

    protected void click(Activity a, String name) {
        View v = view(a, name);
        v.performClick();
        // The idle runs work the click posted, such as a request callback or a view change.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void type(Activity a, String name, String text) {
        TextView v = view(a, name);
        // setText runs any TextWatchers at once; the idle then runs what they posted.
        v.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity a, String name) {
        return ((TextView) view(a, name)).getText().toString();
    }

    /** Text of the last toast: the SDK's own toast view or a plain one. */
    protected static String lastToast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        // The SDK's toast has its own view with tv_toast_jjyx. When that view or text view is
        // absent, the plain toast text is returned.
        if (t.getView() != null) {
            TextView tv = t.getView().findViewById(t.getView().getResources()
                    .getIdentifier("tv_toast_jjyx", "id", RuntimeEnvironment.getApplication().getPackageName()));
            if (tv != null) {
                return tv.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in from the game as a guest (LoginView's try-game link) and waits for event 1. */
    protected void loginAsGuest() {
        game.login();
        Activity login = launched(com.branefen.jjyx.activity.ContainerActivity.class);
        click(login, "tv_login_trygame_jjyx");
        waitUntil("login event", () -> game.sdkEvents.contains(1));
    }

    /** The app restarts: pending saves finish, the SDK singletons are reset, a new game starts. */
    protected ExampleGameActivity restartGame() throws Exception {
        // Reaches UserStore's private executor by reflection. Shutting it down and waiting up to
        // 10 s lets queued saves finish before the singleton is dropped.
        Field f = Class.forName("com.branefen.jjyx.cache.UserStore").getDeclaredField("instance");
        f.setAccessible(true);
        Object store = f.get(null);
        if (store != null) {
            f = store.getClass().getDeclaredField("executor");
            f.setAccessible(true);
            java.util.concurrent.ExecutorService pool = (java.util.concurrent.ExecutorService) f.get(store);
            pool.shutdown();
            pool.awaitTermination(10, java.util.concurrent.TimeUnit.SECONDS);
        }
        // Only the singletons are reset here. The server, files and database are left untouched,
        // so the new game sees what the old one saved.
        resetSdk();
        return startGame();
    }
}
