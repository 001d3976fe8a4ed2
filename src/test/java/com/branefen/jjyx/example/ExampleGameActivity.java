/*
 * Minimal host game for the tests. onCreate inits the SDK and registers the event listener, and
 * the public methods play the part of a game's buttons. Every listener prints what it gets and
 * appends it to a public list that tests poll. Each lifecycle, permission and result callback is
 * passed on to WqGamesApi after the superclass call.
 */
package com.branefen.jjyx.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.GameRoleData;
import com.branefen.jjyx.bean.PayData;
import com.branefen.jjyx.bean.SDKConfig;
import com.branefen.jjyx.interfaces.OnGameExitListener;
import com.branefen.jjyx.interfaces.OnInitSdkListener;
import com.branefen.jjyx.interfaces.OnSDKEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The example game: what a game does with the SDK and no more. It inits the SDK with its appid
 * (intent extra "appid", default "10001"), offers the SDK's calls the way a game's buttons would,
 * forwards its lifecycle to WqGamesApi and prints every event its listeners get.
 */
public class ExampleGameActivity extends Activity {
    /**
     * Entries are "code,event" strings; startGame waits for the first one.
     */
    public final List<String> initEvents = new ArrayList<>();
    /**
     * Each event is added together with its bundle at the same index in sdkBundles, so the two
     * lists stay parallel.
     */
    public final List<Integer> sdkEvents = new ArrayList<>();
    public final List<Bundle> sdkBundles = new ArrayList<>();
    public final List<Integer> exitEvents = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKConfig config = new SDKConfig();
        String appid = getIntent().getStringExtra("appid");
        // A missing extra falls back to "10001", so a plain launch uses the default appid.
        config.setAppid(appid == null ? "10001" : appid);
        WqGamesApi.getInstance().initSdk(this, config, new OnInitSdkListener() {
            @Override
            public void onEvent(int code, int event) {
                System.out.println("game: init event (" + code + "," + event + ")");
                initEvents.add(code + "," + event);
            }
        });
        // Registered in the same onCreate as initSdk, so it is in place before any test calls
        // login.
        WqGamesApi.getInstance().reCallBack(new OnSDKEventListener() {
            @Override
            public void onEvent(int event, Bundle bundle) {
                System.out.println("game: sdk event " + event + " " + bundle);
                sdkEvents.add(event);
                sdkBundles.add(bundle);
            }
        });
    }

    public void login() {
        WqGamesApi.getInstance().login(this);
    }

    public void pay(String cporder, String amount) {
        PayData data = new PayData();
        // Fixed order data; only cporder and amount change from call to call.
        data.setUid("1");
        data.setCporder(cporder);
        data.setSid("s1");
        data.setAmount(amount);
        data.setItem_id("gem60");
        data.setItem_name("60 gems");
        data.setExtra("x");
        WqGamesApi.getInstance().pay(this, data);
    }

    public void exitGame() {
        WqGamesApi.getInstance().gameExit(this, new OnGameExitListener() {
            @Override
            public void onEvent(int code) {
                System.out.println("game: exit event " + code);
                // The exit test expects 7 after the OK button and 6 after the close button.
                exitEvents.add(code);
            }
        });
    }

    public void openUserCenter() {
        WqGamesApi.getInstance().openUserCenter(this);
    }

    public void syncRole(String roleName, int level) {
        GameRoleData role = new GameRoleData();
        role.setUid("1");
        role.setSid("s1");
        role.setSname("server 1");
        role.setRole_id("r1");
        role.setRole_name(roleName);
        // The level is passed as a string. The creation time is fixed, so the sent fields can be
        // compared literally.
        role.setRole_level(level + "");
        role.setRole_ctime("1700000000");
        WqGamesApi.getInstance().synchroniGameData(this, role);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passed on after super, so the SDK sees each lifecycle step of the game activity.
        WqGamesApi.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        WqGamesApi.getInstance().onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WqGamesApi.getInstance().onDestroy(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passed on so results of requests the SDK makes through this activity reach it.
        WqGamesApi.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WqGamesApi.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
