/*
 * Shared steps for the login tests: open the login screen from the game, tap only what a player
 * could tap, wait for toasts with no loading dialog left, and check what a finished login leaves
 * behind. The check covers the event and bundle the game got, the server's view of the token, and
 * the welcome hint and float icon windows on the game. It also waits for the user to be saved in
 * UserStore, whose loadAllUsers reports through a callback that savedNames waits on.
 */
package com.branefen.jjyx.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.branefen.jjyx.SdkTestBase;
import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.activity.ContainerActivity;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.cache.UserStore;
import com.branefen.jjyx.view.floating.FloatView;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Steps of the login screens as a player takes them, and what the game then sees. */
abstract class LoginSteps extends SdkTestBase {
    /**
     * The phone number used for phone registration, password reset and the checks on what gets
     * saved.
     */
    static final String MOBILE = "13800000001";

    ContainerActivity openLogin() {
        // Toasts are cleared so that lastToast only reflects what this login screen shows.
        ShadowToast.reset();
        game.login();
        return launched(ContainerActivity.class);
    }

    /** A player can only tap what is shown and enabled. */
    void tap(Activity a, String name) {
        View v = view(a, name);
        // A hidden or disabled view fails the test instead of receiving a click a player could not
        // make.
        assertTrue(name + " tappable", v.isEnabled() && v.getVisibility() == View.VISIBLE);
        // Clearing toasts before every tap stops waitToast from matching a toast left by an
        // earlier step.
        ShadowToast.reset();
        click(a, name);
    }

    /** LoginView → RegisterView → phone register with the code the server sent. */
    void phoneRegister(Activity c) {
        tap(c, "bt_login_regiter_jjyx");
        tap(c, "tv_regiter_gophonelogin_jjyx");
        type(c, "et_phoneregiter_phone_jjyx", MOBILE);
        tap(c, "tv_phoneregiter_getcode_jjyx");
        waitToast("验证码已发送!");
        assertFalse("countdown", view(c, "tv_phoneregiter_getcode_jjyx").isEnabled());
    }

    /** QuickLoginView's switch link: LoginView; the page's refresh a second later stays silent. */
    void switchAccount(Activity c) {
        tap(c, "tv_quicklogin_swicth_jjyx");
        view(c, "bt_login_gologin_jjyx");
        // The current user's token is captured before the page's delayed refresh, so its change
        // proves the refresh ran.
        User saved = WqGamesApi.getInstance().getmSdkInitHelp().getCurrentUser();
        String token = saved.getToken();
        idleFor(1000);
        waitUntil("silent refresh", () -> !token.equals(saved.getToken()));
        // The silent refresh updates the token without reporting a login to the game.
        assertFalse(game.sdkEvents.contains(1));
    }

    void waitView(Activity a, String name) {
        waitUntil(name, () -> a.findViewById(id(a, name)) != null);
    }

    void assertNoSpinner() {
        assertFalse("loading dialog", ShadowDialog.getLatestDialog().isShowing());
    }

    void waitToast(String text) {
        waitUntil(text, () -> text.equals(lastToast()));
        // By the time the toast appears, the loading dialog must be gone.
        assertNoSpinner();
    }

    /** Event 1 for name with a live token; page closed, welcome hint and float icon on the game, user saved. */
    void assertLoggedIn(Activity page, String name) {
        waitUntil("event 1", () -> game.sdkEvents.contains(1));
        // sdkBundles is read at the index of the latest login event, so a login after earlier
        // failures reads its own bundle.
        Bundle b = game.sdkBundles.get(game.sdkEvents.lastIndexOf(1));
        assertEquals(0, b.getInt("code"));
        assertEquals(server.uidOf(name) + "", b.getString("user_uid"));
        assertTrue(server.isTokenValid(b.getString("token")));
        assertTrue("login page closed", page.isFinishing());
        boolean hint = false, icon = false;
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews()) {
            TextView t = v.findViewById(id(game, "tv_tophint_name_jjyx"));
            // Only windows attached to the game count, and the hint must show exactly the
            // logged-in name.
            hint |= v.getContext() == game && t != null && name.equals(t.getText().toString());
            if (v.getContext() == game && t != null) {
                int gravity = ((WindowManager.LayoutParams) v.getLayoutParams()).gravity;
                // Vertical gravity bits are masked off, so only horizontal centring is checked.
                assertEquals("hint centred", Gravity.CENTER_HORIZONTAL, gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
            }
            icon |= v.getContext() == game && v instanceof FloatView;
        }
        assertTrue("welcome hint", hint);
        assertTrue("float icon", icon);
        waitUntil("user saved", () -> savedNames().contains(name));
    }

    List<String> savedNames() {
        List<String> names = new ArrayList<>();
        // A one-element array lets the callback set the flag, since a lambda cannot assign a local
        // variable.
        boolean[] done = {false};
        UserStore.getInstance(app()).loadAllUsers(users -> {
            for (User u : users) {
                names.add(u.getmName());
            }
            done[0] = true;
        });
        // The names are returned only after the callback has run.
        waitUntil("users loaded", () -> done[0]);
        return names;
    }
}
