/*
 * Tests three game-facing SDK paths. The exit dialog reports a code after a delay or at once. Role
 * sync sends fields the server receives and ends in event 17 or 18. A crash log is written with no
 * user, kept through a guest login, and uploaded whole after a restart.
 */
package com.branefen.jjyx.exit;

import com.branefen.jjyx.SdkTestBase;
import com.branefen.jjyx.activity.ContainerActivity;
import com.branefen.jjyx.crash.CrashHandler;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ExitRoleCrashTest extends SdkTestBase {
    @Test
    public void exitOkSendsSevenAfterHalfASecondAndCloseSendsSix() {
        startGame();
        game.exitGame();
        ContainerActivity exit = launched(ContainerActivity.class);
        // OK finishes the screen at once, but the game's code arrives only after the 500 ms idle,
        // hence the empty check in between.
        click(exit, "bt_gameexit_ok_jjyx");
        assertTrue(exit.isFinishing());
        assertEquals(Collections.emptyList(), game.exitEvents);
        idleFor(500);
        assertEquals(Collections.singletonList(7), game.exitEvents);

        game.exitGame();
        exit = launched(ContainerActivity.class);
        // Close reports 6 at once, with no idle needed.
        click(exit, "image_gameexit_close_jjyx");
        assertTrue(exit.isFinishing());
        assertEquals(Arrays.asList(7, 6), game.exitEvents);
    }

    @Test
    public void roleSyncSendsTheRoleAndReportsSeventeenOrEighteen() {
        startGame();
        game.syncRole("hero", 5);
        // Logged out, the sync only shows a toast. The idle lets any stray request arrive before
        // the check that none was sent.
        assertEquals("请先登录", lastToast());
        idleFor(100);
        assertTrue(server.requests("/scada/gameData").isEmpty());

        loginAsGuest();
        game.syncRole("hero", 12);
        waitUntil("event 17", () -> last() == 17);
        List<Map<String, String>> sent = server.requests("/scada/gameData");
        assertEquals(1, sent.size());
        Map<String, String> p = sent.get(0);
        // The fields are joined so one assertion compares them with what syncRole set.
        assertEquals("1|s1|server 1|r1|hero|12|1700000000", p.get("uid") + "|" + p.get("sid") + "|"
                + p.get("sname") + "|" + p.get("role_id") + "|" + p.get("role_name") + "|"
                + p.get("role_level") + "|" + p.get("role_ctime"));
        // The token must be one the server issued at the guest login.
        assertTrue(server.isTokenValid(p.get("token")));

        // A server error and an unreachable server both end in event 18.
        server.failNext("/scada/gameData", 3, "角色错误");
        game.syncRole("hero", 13);
        waitUntil("event 18 on error", () -> last() == 18);
        // Cleared, so only the new sync's 18 can satisfy the wait below, not the previous one.
        game.sdkEvents.clear();
        server.stop();
        game.syncRole("hero", 14);
        waitUntil("event 18 when down", () -> last() == 18);
    }

    @Test
    public void crashLogIsUploadedWholeByTheNextLoginAndThenDeleted() throws Exception {
        startGame();
        // First run, nobody logged in: the handler's saving path (uncaughtException minus the kill).
        StringBuilder msg = new StringBuilder("boom");
        // 150 times 11 characters plus "boom" gives a message of 1654 characters. The log must
        // exceed 1 KB and the upload must carry it uncut.
        for (int i = 0; i < 150; i++) {
            msg.append(" 0123456789");
        }
        // handleException is private; calling it by reflection writes the log without killing the
        // process.
        Method handle = CrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
        handle.setAccessible(true);
        assertTrue((Boolean) handle.invoke(CrashHandler.getInstance(), new IllegalStateException(msg.toString())));
        File log = new File(app().getFilesDir(), "jjyx_error.log");
        String written = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(written.length() > 1024);
        // uid:0, because nobody is logged in when the log is written.
        assertTrue(written.contains("uid:0\r\n") && written.contains(msg));

        loginAsGuest(); // no saved user at this login: nothing uploaded
        idleFor(100);
        assertTrue(server.requests("/scada/bugData").isEmpty());

        // After the restart the guest is the saved user, so this login uploads the log.
        restartGame();
        game.login();
        waitUntil("crash log upload", () -> !server.requests("/scada/bugData").isEmpty());
        Map<String, String> p = server.requests("/scada/bugData").get(0);
        // The whole file, exactly as read from disk, reaches the server under the current user's
        // uid.
        assertEquals(written, p.get("content"));
        assertEquals(server.uidOf(userName()) + "", p.get("uid"));
        // Deletion follows the upload off the main thread, so it is polled.
        waitUntil("log deleted", () -> !log.exists());
    }

    private int last() {
        // Returns -1 when there are no events, so an empty list never matches 17 or 18.
        return game.sdkEvents.isEmpty() ? -1 : game.sdkEvents.get(game.sdkEvents.size() - 1);
    }

    private static String userName() {
        return com.branefen.jjyx.WqGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getmName();
    }
}
