/*
 * Initialisation tests: each starts the example game activity, with or without the phone-state
 * permission, and checks the strings the game logs in initEvents. On success, the log is "0,9". On
 * failure, the log is an error code followed by 16: -2 for an empty appid, -4 for a permanently
 * denied permission, -3 for an unreadable or missing answer, and otherwise the server's own code.
 * The first two failures are also checked to send no /scada/active request. The permission tests
 * feed the user's answer back through the game's onRequestPermissionsResult, as Android would.
 */
package com.branefen.jjyx.init;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import com.branefen.jjyx.SdkTestBase;
import com.branefen.jjyx.example.ExampleGameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InitTest extends SdkTestBase {
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;

    @Test
    public void initActivatesWithAppidChannelAndDeviceId() {
        // A known ANDROID_ID lets the activation request's devid be checked exactly.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "dev-42");
        startGame();
        assertEquals(Collections.singletonList("0,9"), game.initEvents);
        Map<String, String> active = server.requests("/scada/active").get(0);
        assertEquals("10001", active.get("appid"));
        assertEquals("0", active.get("channelid"));
        assertEquals("dev-42", active.get("devid"));
    }

    @Test
    public void emptyAppidReportsMinus2AndSendsNothing() {
        // An empty appid extra is passed to the game activity at launch.
        game = Robolectric.buildActivity(ExampleGameActivity.class,
                new Intent().putExtra("appid", "")).setup().get();
        // Idling gives any background request time to happen, so the empty request list below is
        // meaningful.
        idleFor(500);
        assertEquals(Collections.singletonList("-2,16"), game.initEvents);
        assertTrue(server.requests("/scada/active").isEmpty());
    }

    @Test
    public void deniedWithRationaleAsksAgainAfterOkThenInitsWhenGranted() {
        PermissionsRequest first = launchWithoutPermission();
        // The SDK asks for the phone-state permission alone, with request code 10.
        assertEquals(10, first.requestCode);
        assertEquals(Arrays.asList(PHONE), Arrays.asList(first.requestedPermissions));
        // With a rationale to show, a denial leads to an explanation dialog instead of giving up.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, true);
        answer(first, PackageManager.PERMISSION_DENIED);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("获取手机状态是为了您完整地体验游戏",
                ((TextView) dialog.findViewById(id(game, "tv_message"))).getText().toString());
        // OK on the dialog issues a new permission request with the same code.
        dialog.findViewById(id(game, "tv_ok_jjyx")).performClick();
        PermissionsRequest again = shadowOf(game).getLastRequestedPermission();
        assertNotSame(first, again);
        assertEquals(10, again.requestCode);

        // The grant is applied at app level first, so the SDK's own permission check agrees with
        // the answer.
        shadowOf(app()).grantPermissions(PHONE);
        answer(again, PackageManager.PERMISSION_GRANTED);
        waitUntil("init event", () -> !game.initEvents.isEmpty());
        assertEquals(Collections.singletonList("0,9"), game.initEvents);
    }

    @Test
    public void deniedForGoodReportsMinus4() {
        // Without a rationale, a denial counts as final: the game gets -4, the player gets a
        // toast, and nothing is sent.
        answer(launchWithoutPermission(), PackageManager.PERMISSION_DENIED);
        assertEquals(Collections.singletonList("-4,16"), game.initEvents);
        assertEquals("手机状态权限被禁用，请在权限管理修改", lastToast());
        assertTrue(server.requests("/scada/active").isEmpty());
    }

    @Test
    public void serverErrorCodeIsReported() {
        // The server's own error code becomes the first number of the init event.
        server.failNext("/scada/active", 1003, "appid无效");
        startGame();
        assertEquals(Collections.singletonList("1003,16"), game.initEvents);
    }

    @Test
    public void unreadableAnswerReportsMinus3() {
        server.answerNext("/scada/active", MAINTENANCE);
        startGame();
        assertEquals(Collections.singletonList("-3,16"), game.initEvents);
    }

    @Test
    public void serverDownReportsMinus3() {
        server.stop();
        startGame();
        assertEquals(Collections.singletonList("-3,16"), game.initEvents);
    }

    private PermissionsRequest launchWithoutPermission() {
        // The permission is denied before setup, so launching the activity triggers the request.
        shadowOf(app()).denyPermissions(PHONE);
        game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        return shadowOf(game).getLastRequestedPermission();
    }

    /** Android hands the user's answer to the game, which forwards it to the SDK. */
    private void answer(PermissionsRequest request, int result) {
        // One result for the one requested permission, then 100 ms for the SDK to react.
        game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        idleFor(100);
    }
}
