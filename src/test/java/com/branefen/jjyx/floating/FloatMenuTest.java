/*
 * Guest-login tests for the floating icon and its menu, driven through the windows the SDK adds to
 * the game's WindowManager rather than through an activity. The window helper finds the icon by
 * type or the menu popup by a view id. openMenu taps the icon with touch and returns the menu's
 * account title, whose text later tests read again after an upgrade. item clicks a menu entry and
 * returns whichever activity it launched. The game, the fake server and the waiting helpers come
 * from SdkTestBase; every test starts the game and logs in as a guest before touching the icon.
 */
package com.branefen.jjyx.floating;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.branefen.jjyx.SdkTestBase;
import com.branefen.jjyx.activity.ContainerActivity;
import com.branefen.jjyx.activity.PayActivity;
import com.branefen.jjyx.view.floating.FloatView;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The floating icon after login, its shake toggle and removal on destroy, its menu and the screens its items open. */
public class FloatMenuTest extends SdkTestBase {

    /** The window on the game holding the named view (the icon or the menu popup), or null. */
    private View window(String idName, Class<?> cls) {
        // Only root views added through the game's WindowManager are searched, so activity content
        // is never matched.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews()) {
            // When cls is given, idName is ignored and the match is by type, which is why callers
            // pass null for the name when looking for the FloatView icon.
            if (cls != null ? cls.isInstance(v) : v.findViewById(id(game, idName)) != null) {
                return v;
            }
        }
        return null;
    }

    /** A finger goes down on the icon at the first point, moves through the others, lifts at the last. */
    private void touch(View icon, float... xy) {
        // Every event shares one down time and event time, so the gesture has no real duration and
        // only the coordinates differ.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            // Coordinates come in pairs: the first is DOWN, the last is UP, and any in between are
            // MOVE. For example, 10,10,300,200,300,200 gives DOWN at (10,10), MOVE to (300,200),
            // then UP at (300,200). With only one pair, i is 0, so only DOWN is sent.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            icon.dispatchTouchEvent(MotionEvent.obtain(t, t, action, xy[i], xy[i + 1], 0));
        }
    }

    /** Taps the icon; the menu pops up 20 ms later. Returns the menu's account title. */
    private TextView openMenu() {
        // Down and up land on the same point with no move, so the icon sees a tap rather than a
        // drag.
        touch(window(null, FloatView.class), 10, 10, 10, 10);
        idleFor(100);
        // The menu window is recognised by the logout entry it contains; the title is then looked
        // up inside that window.
        return window("ll_logout", null).findViewById(id(game, "tv_zhanghu_jjyx"));
    }

    private int x(View icon) {
        // The icon's position is the x of its window layout params, not of the view itself.
        return ((WindowManager.LayoutParams) icon.getLayoutParams()).x;
    }

    private <T extends Activity> T item(String name, Class<T> opens) {
        // The menu window holding the named entry is found first, then the entry inside it is
        // clicked.
        window(name, null).findViewById(id(game, name)).performClick();
        return launched(opens);
    }

    private void waitToast(String text) {
        waitUntil(text, () -> text.equals(lastToast()));
    }

    @Test
    public void rechargeItemListsPayRecordsPageByPage() {
        startGame();
        loginAsGuest();
        openMenu();
        PayActivity none = item("ll_chongzhi", PayActivity.class);
        // With no paid orders, the first opening shows only the empty-state view.
        waitUntil("no records", () -> view(none, "tv_none").getVisibility() == View.VISIBLE);
        String last = null;
        // Eleven payments make eleven orders, each marked paid on the server; last keeps the
        // newest order number for the row check below.
        for (int i = 0; i < 11; i++) {
            game.pay("r" + i, "100");
            PayActivity p = launched(PayActivity.class);
            waitUntil("order", () -> text(p, "tv_order_num_jjyx").startsWith("JJ"));
            server.markPaid(last = text(p, "tv_order_num_jjyx"));
        }
        // The next order-list request fails with code 11, so the page opens in its retry state.
        server.failNext("/payment/myOrder", 11, "查询失败");
        PayActivity r = item("ll_chongzhi", PayActivity.class);
        waitUntil("retry", () -> r.findViewById(id(r, "tv_retry_jjyx")) != null);
        assertEquals("查询失败，点击重试", text(r, "tv_retry_jjyx"));
        click(r, "tv_retry_jjyx");
        ListView list = view(r, "lv_record");
        // After the retry, the adapter holds 12 entries with the footer at position 11; position 1
        // is expected to show the most recently paid order.
        waitUntil("page 1", () -> list.getAdapter() != null && list.getAdapter().getCount() == 12);
        assertEquals(View.VISIBLE, list.getVisibility());
        View row = list.getAdapter().getView(1, null, list);
        // Each pair is an id fragment and its expected text; the view id is built as
        // tv_order_<fragment>_jjyx.
        for (String[] f : new String[][]{{"num", last}, {"amount", "1.00元"}, {"paytye", "支付宝支付"}}) {
            assertEquals(f[1], ((TextView) row.findViewById(id(r, "tv_order_" + f[0] + "_jjyx"))).getText().toString());
        }
        View footer = list.getAdapter().getView(11, null, list);
        // The first footer click fails and only toasts; the second loads page 2, which adds one
        // entry, taking the count from 12 to 13.
        server.failNext("/payment/myOrder", 11, "查询失败");
        footer.performClick();
        waitToast("查询失败");
        footer.performClick();
        waitUntil("page 2", () -> list.getAdapter().getCount() == 13);
        // Both the failed and the successful footer loads asked for page 2.
        assertEquals(2, server.requests("/payment/myOrder").stream().filter(m -> "2".equals(m.get("page"))).count());
        footer.performClick();
        // Five requests in total: the empty first opening, the failed opening, the retry, and the
        // failed and successful page-2 loads. The third footer click sends nothing.
        assertEquals(5, server.requests("/payment/myOrder").size());
        click(r, "rl_guanbi");
        assertTrue(r.isFinishing());
    }

    @Test
    public void logoutItemEndsTheSession() {
        startGame();
        loginAsGuest();
        // The token from the first login bundle is kept so the server can be asked later whether
        // logout revoked it.
        String token = game.sdkBundles.get(0).getString("token");
        openMenu();
        ContainerActivity c = item("ll_logout", ContainerActivity.class);
        // Cancel closes only the logout page; the session and the icon stay.
        click(c, "tv_logout_cancel_jjyx");
        assertTrue(c.isFinishing());
        c = item("ll_logout", ContainerActivity.class);
        click(c, "tv_logout_ok_jjyx");
        waitUntil("event 8", () -> game.sdkEvents.contains(8));
        // Logout revokes the token on the server and removes both the icon and the menu windows
        // from the game.
        assertFalse(server.isTokenValid(token));
        assertNull(window(null, FloatView.class));
        assertNull(window("ll_logout", null));
        game.login();
        // After logout, login opens the full account login screen, not the quick login one.
        view(launched(ContainerActivity.class), "bt_login_gologin_jjyx");
    }

    @Test
    public void logoutWithNetworkDownKeepsTheSession() {
        startGame();
        loginAsGuest();
        openMenu();
        ContainerActivity c = item("ll_logout", ContainerActivity.class);
        // With the server stopped, confirming logout only toasts: the page, the session and the
        // icon all stay.
        server.stop();
        click(c, "tv_logout_ok_jjyx");
        waitToast("服务器异常");
        assertFalse(c.isFinishing() || game.sdkEvents.contains(8));
        assertNotNull(window(null, FloatView.class));
    }

    @Test
    public void guestUpgradesByAccountThenLogsOutInTheCentre() {
        startGame();
        loginAsGuest();
        TextView title = openMenu();
        // A guest's menu title offers an account upgrade.
        assertEquals("账号升级", title.getText().toString());
        ContainerActivity c = item("ll_zhanghuaq", ContainerActivity.class);
        type(c, "et_userup_name_jjyx", "player9");
        type(c, "et_userup_passwrod_jjyx", "12345");
        // A 5-character password keeps the upgrade button disabled, while 7 characters with a
        // space enable it and fail only on submit.
        assertFalse(view(c, "bt_userup_go_jjyx").isEnabled());
        type(c, "et_userup_passwrod_jjyx", "123 456");
        click(c, "bt_userup_go_jjyx");
        waitToast("密码不可含空格");
        type(c, "et_userup_passwrod_jjyx", "123456");
        // The first bind attempt is refused once; the same button then succeeds without retyping.
        server.failNext("/oauth/accountBind", 12, "用户名已存在");
        click(c, "bt_userup_go_jjyx");
        waitToast("用户名已存在");
        click(c, "bt_userup_go_jjyx");
        waitUntil("succeeded", () -> c.findViewById(id(c, "tv_updatesucceedhint_hint_jjyx")) != null);
        assertTrue(text(c, "tv_updatesucceedhint_hint_jjyx").contains("player9"));
        // The same title TextView returned before the upgrade is updated in place once the account
        // is bound.
        assertEquals("个人中心", title.getText().toString());
        // Binding keeps the guest's uid: the new account name maps to the uid the game received at
        // login.
        assertEquals(game.sdkBundles.get(0).getString("user_uid"), server.uidOf("player9") + "");
        click(c, "bt_updatesucceedhint_ok_jjyx");
        assertTrue(c.isFinishing());
        // Now the account item opens the user centre; its logout link opens LogoutView too.
        PayActivity centre = item("ll_zhanghuaq", PayActivity.class);
        waitUntil("centre loaded", () -> "player9".equals(text(centre, "tv_account_jjyx")));
        click(centre, "tv_personer_logout_jjyx");
        // The for-result intent is kept so the logout page's result code can be handed back to the
        // centre by hand.
        Intent request = shadowOf(centre).peekNextStartedActivityForResult().intent;
        ContainerActivity out = launched(ContainerActivity.class);
        click(out, "tv_logout_ok_jjyx");
        waitUntil("event 8", () -> game.sdkEvents.contains(8));
        // The result is relayed manually; it is the centre's response to it that finishes the
        // centre.
        shadowOf(centre).receiveResult(request, shadowOf(out).getResultCode(), null);
        assertTrue(centre.isFinishing());
    }

    @Test
    public void guestUpgradesByPhone() {
        startGame();
        loginAsGuest();
        TextView title = openMenu();
        ContainerActivity c = item("ll_zhanghuaq", ContainerActivity.class);
        click(c, "tv_userup_gophonelogin_jjyx");
        type(c, "et_userupphone_phone_jjyx", "13900000002");
        click(c, "tv_userupphone_getcode_jjyx");
        waitToast("验证码已发送!");
        // Sending a code starts a countdown that disables the get-code link.
        assertFalse(view(c, "tv_userupphone_getcode_jjyx").isEnabled());
        type(c, "et_userupphone_code_jjyx", "0");
        click(c, "bt_userupphone_go_jjyx");
        waitToast("验证码错误或已过期");
        // The server's real code for the bind purpose replaces the wrong "0".
        type(c, "et_userupphone_code_jjyx", server.smsCode("13900000002", "bind"));
        click(c, "bt_userupphone_go_jjyx");
        waitUntil("succeeded", () -> c.findViewById(id(c, "tv_updatesucceedhint_hint_jjyx")) != null);
        assertEquals("个人中心", title.getText().toString());
        assertEquals(game.sdkBundles.get(0).getString("user_uid"), server.uidOf("13900000002") + "");
    }

    @Test
    public void shakeTogglesTheIconUntilPause() {
        SensorManager sm = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(sm);
        // The accelerometer is registered before the game starts, so the SDK can find it when it
        // sets up shake detection.
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(acc);
        startGame();
        loginAsGuest();
        // The login screen closes: the game pauses under it and resumes.
        Instrumentation ins = InstrumentationRegistry.getInstrumentation();
        // A pause and resume pair is needed here because the shake listener is released on pause,
        // as the end of this test checks.
        ins.callActivityOnPause(game);
        ins.callActivityOnResume(game);
        // Dragged to the right half, the icon docks past the right edge; a new icon opens there.
        View icon = window(null, FloatView.class);
        // A drag from (10,10) to (300,200), with the finger lifted there.
        touch(icon, 10, 10, 300, 200, 300, 200);
        idleFor(1000);
        // Docking moves the icon's x beyond the display width.
        assertTrue(x(icon) > game.getResources().getDisplayMetrics().widthPixels);
        // {reading, icon shown after it, ms to the next}: 19 belongs to the shake that 20 began.
        for (float[] s : new float[][]{{3, 1, 0}, {20, 0, 200}, {19, 0, 1000}, {18, 1, 0}}) {
            // The reading goes on the x axis, with gravity on z.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[]{s[0], 0, 9.8f}).build());
            // 10 ms lets the SDK act on the reading before the icon's presence is checked.
            idleFor(10);
            assertEquals(s[1] == 1, window(null, FloatView.class) != null);
            idleFor((long) s[2]);
        }
        // The icon that reappears keeps the docked x of the old one, within 1 pixel.
        assertEquals(x(icon), x(window(null, FloatView.class)), 1);
        assertEquals("账号升级", openMenu().getText().toString());
        ins.callActivityOnPause(game);
        // Pausing unregisters every sensor listener.
        assertTrue(sensors.getListeners().isEmpty());
        // Destroyed, the game keeps none of the SDK's windows: welcome hint, icon, menu.
        assertNotNull(window("tv_tophint_name_jjyx", null));
        ins.callActivityOnDestroy(game);
        assertNull(window("tv_tophint_name_jjyx", null));
        assertNull(window(null, FloatView.class));
        assertNull(window("ll_logout", null));
    }
}
