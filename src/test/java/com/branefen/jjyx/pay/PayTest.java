package com.branefen.jjyx.pay;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.branefen.jjyx.SdkTestBase;
import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.activity.ContainerActivity;
import com.branefen.jjyx.activity.PayActivity;
import com.heepay.plugin.api.HeepayPlugin;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pay and choosing vouchers, from the example game against the stand-in backend. */
public class PayTest extends SdkTestBase {

    /** The game pays; PayView is shown with the order the stand-in created. */
    private PayActivity pay(String cporder, String amount) {
        game.pay(cporder, amount);
        PayActivity a = launched(PayActivity.class);
        waitUntil("order", () -> text(a, "tv_order_num_jjyx").startsWith("JJ"));
        return a;
    }

    /** Waits for the next SDK event and checks it and its orderid. */
    private void expectEvent(int n, int event, String cporder) {
        waitUntil("event " + event, () -> game.sdkEvents.size() > n);
        assertEquals(event, (int) game.sdkEvents.get(n));
        assertEquals(cporder, game.sdkBundles.get(n).getString("orderid"));
    }

    private String hint() throws Exception {
        Object b = WqGamesApi.getInstance().getmBottomFloatviewManager();
        Field f = b.getClass().getDeclaredField("textView");
        f.setAccessible(true);
        return ((TextView) f.get(b)).getText().toString();
    }

    /** Web pay (wx row, hfb_wx, iswap 1): the cashier page shows in the sheet's WebView. */
    private WebView openWebPay(PayActivity a) {
        click(a, "rl_weixin_jjyx");
        click(a, "rl_pay_jjyx");
        WebView web = view(a, "web_webview_jjyx");
        waitUntil("web pay", () -> web.getVisibility() == View.VISIBLE);
        return web;
    }

    /** The page's return marker, which runs /payment/orderQuery. */
    private String returnUrl(String orderid) {
        return "http://" + server.address() + "/payback/ok?orderid=" + orderid;
    }

    private Map<String, String> lastPayment() {
        List<Map<String, String>> r = server.requests("/payment/pay");
        return r.get(r.size() - 1);
    }

    @Test
    public void payWithEachChannel() throws Exception {
        startGame();
        game.pay("c0", "600");
        assertEquals("请先登录", lastToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
        loginAsGuest();

        // Alipay (the default channel): "9000" paid, else cancelled.
        String[][] ali = {{"9000", "4", "订单完成"}, {"6001", "5", "订单取消"}};
        for (String[] c : ali) {
            int n = game.sdkEvents.size();
            PayActivity a = pay("ali" + c[0], "600");
            PayTask.setNextResultStatus(c[0]);
            click(a, "rl_pay_jjyx");
            expectEvent(n, Integer.parseInt(c[1]), "ali" + c[0]);
            assertEquals("ali", lastPayment().get("payid"));
            assertEquals(c[2], hint());
            assertTrue(a.isFinishing());
        }

        // Heepay (bank row, hfb_ali): onActivityResult 4128 with respCode.
        String[][] hee = {{"01", "4", "订单完成"}, {"-1", "5", "订单取消"}};
        for (String[] c : hee) {
            int n = game.sdkEvents.size();
            PayActivity a = pay("hfb" + c[0], "600");
            click(a, "rl_yinlian_jjyx");
            HeepayPlugin.setNextRespCode(c[0]);
            click(a, "rl_pay_jjyx");
            expectEvent(n, Integer.parseInt(c[1]), "hfb" + c[0]);
            assertEquals("hfb_ali", lastPayment().get("payid"));
            assertEquals(c[2], hint());
            assertTrue(a.isFinishing());
        }

        // Web pay (wx row, hfb_wx, iswap 1): the return marker runs /payment/orderQuery.
        for (boolean paid : new boolean[]{true, false}) {
            int n = game.sdkEvents.size();
            PayActivity a = pay("wx" + paid, "600");
            String orderid = text(a, "tv_order_num_jjyx");
            WebView web = openWebPay(a);
            if (paid) {
                server.markPaid(orderid);
            }
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, returnUrl(orderid)));
            expectEvent(n, paid ? 4 : 5, "wx" + paid);
            List<Map<String, String>> q = server.requests("/payment/orderQuery");
            assertEquals(orderid, q.get(q.size() - 1).get("orderid"));
            assertEquals(paid ? "支付成功" : "订单未支付", hint());
            assertTrue(a.isFinishing());
        }

        // Closing the sheet.
        int n = game.sdkEvents.size();
        PayActivity a = pay("close", "600");
        click(a, "rl_guanbi_jjyx");
        expectEvent(n, 5, "close");
        assertEquals("取消支付", hint());
        assertTrue(a.isFinishing());
    }

    /** Clicks voucher rows of the picker as a player taps them. */
    private void tap(ListView list, int... rows) {
        for (int r : rows) {
            list.getAdapter().getView(r, null, list).performClick();
        }
    }

    @Test
    public void chooseVouchersCoveringTheOrder() throws Exception {
        startGame();
        loginAsGuest();
        int uid = Integer.parseInt(game.sdkBundles.get(0).getString("user_uid"));
        // Usable: 1.0 and 2.0 from the new account, then these (rows 2..6).
        server.addVoucher(uid, 10.0, "大额", 0);
        for (int i = 0; i < 4; i++) {
            server.addVoucher(uid, 0.1, "小额", 0);
        }
        PayActivity payActivity = pay("v1", "300");
        assertEquals("有7张可用代金券", text(payActivity, "tv_yes_no_jjyx"));
        click(payActivity, "rl_coupon_jjyx");
        Intent request = shadowOf(payActivity).peekNextStartedActivityForResult().intent;
        PayActivity picker = launched(PayActivity.class);
        ListView list = view(picker, "lv_chose_jjyx");

        tap(list, 3, 4, 5, 6, 0, 1);
        assertEquals("最多选5张，不能再选择了", lastToast());
        tap(list, 3, 4, 5, 6, 2);
        assertEquals("有单张超过订单金额，请重新选择", lastToast());
        tap(list, 1);
        assertEquals("￥3.00", text(picker, "tv_coupon_amount_jjyx"));
        tap(list, 3);
        assertEquals("已经超过订单金额，不能再选择了", lastToast());

        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.findViewById(id(picker, "bt_commit_jjyx")).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(payActivity).receiveResult(request, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        assertEquals("已选代金券￥3.00", text(payActivity, "tv_yes_no_jjyx"));
        assertEquals("￥0.00", text(payActivity, "tv_total_amount_jjyx"));

        // Vouchers cover the whole order: the server answers payid voucher, event 4.
        click(payActivity, "rl_pay_jjyx");
        expectEvent(1, 4, "v1");
        assertEquals("1_2", lastPayment().get("voucher"));
        assertEquals("300.0", lastPayment().get("cost"));
        assertEquals(1, server.orderStatus(text(payActivity, "tv_order_num_jjyx")));
    }

    @Test
    public void orderConfirmationAfterTheGameIsRecreated() {
        startGame();
        loginAsGuest();
        for (int i = 0; i < 2; i++) {
            if (i == 1) {
                // The game's activity is recreated, as on a rotation, and the player logs in again.
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(game);
                startGame();
                game.login();
                launched(ContainerActivity.class);
                idleFor(1000);
                waitUntil("event 1", () -> game.sdkEvents.contains(1));
            }
            int n = game.sdkEvents.size();
            PayActivity a = pay("re" + i, "600");
            String orderid = text(a, "tv_order_num_jjyx");
            WebView web = openWebPay(a);
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, returnUrl(orderid));
            Dialog confirming = ShadowDialog.getLatestDialog();
            assertSame(game, ((ContextWrapper) confirming.getContext()).getBaseContext());
            expectEvent(n, 5, "re" + i);
        }
    }

    @Test
    public void orderCreationFailureRetries() {
        startGame();
        loginAsGuest();
        server.failNext("/payment/create", 11, "下单失败");
        game.pay("r1", "600");
        PayActivity a = launched(PayActivity.class);
        waitUntil("retry text", () -> a.findViewById(id(a, "tv_retry_jjyx")) != null);
        assertEquals("下单失败，点击重试", text(a, "tv_retry_jjyx"));
        for (String row : new String[]{"rl_zhifubao_jjyx", "rl_coupon_jjyx", "rl_pay_jjyx"}) {
            click(a, row);
        }
        assertTrue(server.requests("/payment/pay").isEmpty());
        click(a, "tv_retry_jjyx");
        waitUntil("order", () -> text(a, "tv_order_num_jjyx").startsWith("JJ"));
        assertEquals(View.GONE, view(a, "tv_retry_jjyx").getVisibility());
        assertEquals(2, server.requests("/payment/create").size());
    }
}
