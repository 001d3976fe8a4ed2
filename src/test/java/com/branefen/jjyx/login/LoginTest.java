/*
 * Login tests that run one player across several restarts. Account registration is followed by
 * picking and deleting a saved account, then a password login with failures on the way. Guest play
 * is tried against refusals and broken answers. The saved user's quick login and its delayed token
 * refresh are checked in the cases where it succeeds, is switched away from, is refused, cannot be
 * read, or cannot be reached. restartGame keeps the saved users, which each restart relies on.
 */
package com.branefen.jjyx.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.activity.ContainerActivity;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.constant.ApiConfig;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class LoginTest extends LoginSteps {

    @Test
    public void accountLoginFromFreshStartAfterPickAndDelete() throws Exception {
        startGame();
        ContainerActivity c = openLogin();
        tap(c, "bt_login_regiter_jjyx");
        type(c, "et_regiter_name_jjyx", "player01");
        type(c, "et_regiter_passwrod_jjyx", "pass123");
        tap(c, "bt_regiter_go_jjyx");
        assertLoggedIn(c, "player01");

        restartGame();
        c = openLogin();
        switchAccount(c);
        // The account name field is cleared and the password is blanked, so picking from the list
        // visibly refills both.
        tap(c, "image_login_clear_jjyx");
        type(c, "et_login_passwrod_jjyx", "");
        tap(c, "image_login_showlist_jjyx");
        idleFor(100);
        ListView list = view(c, "listv_login_userlist_jjyx");
        // The one account registered earlier is the only saved row.
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        assertEquals("player01", text(c, "et_login_name_jjyx"));
        // Picking a saved row fills in its stored password as well as its name.
        assertEquals("pass123", text(c, "et_login_passwrod_jjyx"));
        tap(c, "image_login_showlist_jjyx");
        ((ViewGroup) list.getChildAt(0)).getChildAt(2).performClick();
        assertEquals(View.GONE, view(c, "image_login_showlist_jjyx").getVisibility());
        waitUntil("row deleted", () -> savedNames().isEmpty());

        restartGame();
        c = openLogin();
        type(c, "et_login_name_jjyx", "player01");
        type(c, "et_login_passwrod_jjyx", "pass1");
        // A 5-character password keeps the login button disabled.
        assertFalse(view(c, "bt_login_gologin_jjyx").isEnabled());
        type(c, "et_login_passwrod_jjyx", "wrong12");
        tap(c, "bt_login_gologin_jjyx");
        waitToast("密码错误");
        // A wrong password reports only event 2 to the game, with code 13 in its bundle.
        assertEquals(Collections.singletonList(2), game.sdkEvents);
        assertEquals(13, game.sdkBundles.get(0).getInt("code"));
        // An answer the SDK cannot read shows the generic system error.
        server.answerNext(ApiConfig.LOGIN_PATH, MAINTENANCE);
        tap(c, "bt_login_gologin_jjyx");
        waitToast("系统错误 code==1");
        type(c, "et_login_passwrod_jjyx", "pass123");
        tap(c, "bt_login_gologin_jjyx");
        assertLoggedIn(c, "player01");
    }

    @Test
    public void guestPlay() {
        startGame();
        ContainerActivity c = openLogin();
        // A guest refusal with code 20 toasts the server's message and reports event 2.
        server.failNext(ApiConfig.VISITOR_REG_PATH, 20, "试玩人数已满");
        tap(c, "tv_login_trygame_jjyx");
        waitToast("试玩人数已满");
        assertEquals(Collections.singletonList(2), game.sdkEvents);
        // A bad-gateway answer shows the server error message, while an unreadable one below shows
        // the system error.
        server.answerNext(ApiConfig.VISITOR_REG_PATH, BAD_GATEWAY);
        tap(c, "tv_login_trygame_jjyx");
        waitToast("服务器异常");
        server.answerNext(ApiConfig.VISITOR_REG_PATH, MAINTENANCE);
        tap(c, "tv_login_trygame_jjyx");
        waitToast("系统错误 code==1");
        assertFalse(game.sdkEvents.contains(1));
        tap(c, "tv_login_trygame_jjyx");
        waitUntil("event 1", () -> game.sdkEvents.contains(1));
        // The guest account's name is generated, so it is read back from the saved users.
        assertLoggedIn(c, savedNames().get(0));
    }

    @Test
    public void quickLoginOfTheSavedUserAndSwitchAccount() throws Exception {
        startGame();
        loginAsGuest();
        String name = savedNames().get(0);

        restartGame();
        ContainerActivity c = openLogin();
        // The quick login page shows the saved guest's name and user type.
        assertEquals(name, text(c, "tv_quicklogin_name_jjyx"));
        assertEquals("游客", text(c, "tv_quicklogin_usertype_jjyx"));
        // Left alone for a second, the quick login page logs in on its own.
        idleFor(1000);
        assertLoggedIn(c, name);

        restartGame();
        c = openLogin();
        switchAccount(c);
        assertEquals(name, text(c, "et_login_name_jjyx"));
        // After switching away from a saved user, the guest-play link is hidden.
        assertEquals(View.GONE, view(c, "tv_login_trygame_jjyx").getVisibility());

        // The refresh answer can't be read: LoginView with the error.
        restartGame();
        c = openLogin();
        // An unreadable refresh answer drops to the account login page with the system error.
        server.answerNext(ApiConfig.REFRESH_TOKEN_PATH, MAINTENANCE);
        idleFor(1000);
        waitView(c, "et_login_name_jjyx");
        assertEquals("系统错误 code==1", lastToast());

        // Switched away, then the refresh is refused: the saved user keeps its token.
        restartGame();
        c = openLogin();
        User saved = WqGamesApi.getInstance().getmSdkInitHelp().getCurrentUser();
        String token = saved.getToken();
        int sent = server.requests(ApiConfig.REFRESH_TOKEN_PATH).size();
        // The refresh is refused after the player has already switched away, so the saved token
        // stays and no login is reported.
        server.failNext(ApiConfig.REFRESH_TOKEN_PATH, 20, "令牌已过期");
        tap(c, "tv_quicklogin_swicth_jjyx");
        idleFor(1000);
        waitUntil("refresh", () -> server.requests(ApiConfig.REFRESH_TOKEN_PATH).size() > sent);
        // Wall-clock time, not idling, is given for the refusal to arrive, because the check below
        // is about the absence of any change.
        long t = System.currentTimeMillis();
        waitUntil("its answer", () -> System.currentTimeMillis() > t + 300);
        assertEquals(token, saved.getToken());
        assertFalse(game.sdkEvents.contains(1));

        // With the server down, the automatic refresh ends on the account login page with the
        // server error.
        server.stop();
        restartGame();
        ContainerActivity down = openLogin();
        idleFor(1000);
        waitView(down, "et_login_name_jjyx");
        assertEquals("服务器异常", lastToast());
        assertFalse(game.sdkEvents.contains(1));
    }
}
