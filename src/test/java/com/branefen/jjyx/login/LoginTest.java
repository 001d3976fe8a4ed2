package com.branefen.jjyx.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.branefen.jjyx.activity.ContainerActivity;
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
        tap(c, "image_login_clear_jjyx");
        type(c, "et_login_passwrod_jjyx", "");
        tap(c, "image_login_showlist_jjyx");
        idleFor(100);
        ListView list = view(c, "listv_login_userlist_jjyx");
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        assertEquals("player01", text(c, "et_login_name_jjyx"));
        assertEquals("pass123", text(c, "et_login_passwrod_jjyx"));
        tap(c, "image_login_showlist_jjyx");
        ((ViewGroup) list.getChildAt(0)).getChildAt(2).performClick();
        assertEquals(View.GONE, view(c, "image_login_showlist_jjyx").getVisibility());
        waitUntil("row deleted", () -> savedNames().isEmpty());

        restartGame();
        c = openLogin();
        type(c, "et_login_name_jjyx", "player01");
        type(c, "et_login_passwrod_jjyx", "pass1");
        assertFalse(view(c, "bt_login_gologin_jjyx").isEnabled());
        type(c, "et_login_passwrod_jjyx", "wrong12");
        tap(c, "bt_login_gologin_jjyx");
        waitToast("密码错误");
        assertEquals(Collections.singletonList(2), game.sdkEvents);
        assertEquals(13, game.sdkBundles.get(0).getInt("code"));
        type(c, "et_login_passwrod_jjyx", "pass123");
        tap(c, "bt_login_gologin_jjyx");
        assertLoggedIn(c, "player01");
    }

    @Test
    public void guestPlay() {
        startGame();
        ContainerActivity c = openLogin();
        server.failNext(ApiConfig.VISITOR_REG_PATH, 20, "试玩人数已满");
        tap(c, "tv_login_trygame_jjyx");
        waitToast("试玩人数已满");
        assertEquals(Collections.singletonList(2), game.sdkEvents);
        tap(c, "tv_login_trygame_jjyx");
        waitUntil("event 1", () -> game.sdkEvents.contains(1));
        assertLoggedIn(c, savedNames().get(0));
    }

    @Test
    public void quickLoginOfTheSavedUserAndSwitchAccount() throws Exception {
        startGame();
        loginAsGuest();
        String name = savedNames().get(0);

        restartGame();
        ContainerActivity c = openLogin();
        assertEquals(name, text(c, "tv_quicklogin_name_jjyx"));
        assertEquals("游客", text(c, "tv_quicklogin_usertype_jjyx"));
        idleFor(1000);
        assertLoggedIn(c, name);

        restartGame();
        c = openLogin();
        switchAccount(c);
        assertEquals(name, text(c, "et_login_name_jjyx"));
        assertEquals(View.GONE, view(c, "tv_login_trygame_jjyx").getVisibility());

        server.stop();
        restartGame();
        ContainerActivity down = openLogin();
        idleFor(1000);
        waitView(down, "et_login_name_jjyx");
        assertEquals("服务器异常", lastToast());
        assertFalse(game.sdkEvents.contains(1));
    }
}
