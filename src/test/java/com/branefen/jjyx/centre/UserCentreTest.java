/*
 * Drives the user centre end to end against the StubServer. openCentre registers player01, opens
 * the centre from the game and waits for its content. Each row opens a child PayActivity, and
 * giveBack hands the child's result to the centre, so the centre's texts can be checked after
 * binding or verifying. The tests cover a password change surviving a restart, phone bind and
 * unbind, real-name verification with a retried failure, the coupon tabs, the logged-out and guest
 * cases, and the retry view after a failed load.
 */
package com.branefen.jjyx.centre;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.jjyx.SdkTestBase;
import com.branefen.jjyx.activity.ContainerActivity;
import com.branefen.jjyx.activity.PayActivity;
import com.branefen.jjyx.constant.ApiConfig;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user centre opened from the game, and the screens it opens. */
public class UserCentreTest extends SdkTestBase {

    /** Registers player01 from the game's login and opens the centre once it has loaded. */
    private PayActivity openCentre() {
        // Registration also logs in, which the centre needs; logged out, opening it only shows a
        // toast.
        register();
        game.openUserCenter();
        PayActivity p = launched(PayActivity.class);
        // The content view turns visible only once the centre's data arrives, so this waits on the
        // request rather than on the launch.
        waitUntil("centre loaded", () -> view(p, "sll_content_jjyx").getVisibility() == View.VISIBLE);
        return p;
    }

    private void register() {
        startGame();
        game.login();
        ContainerActivity c = launched(ContainerActivity.class);
        click(c, "bt_login_regiter_jjyx");
        type(c, "et_regiter_name_jjyx", "player01");
        type(c, "et_regiter_passwrod_jjyx", "pass123");
        click(c, "bt_regiter_go_jjyx");
        // Event 1 is what the game's listener gets on login. Registration answers on another
        // thread, so the test polls for it.
        waitUntil("login event", () -> game.sdkEvents.contains(1));
    }

    /** The screen a tap on a centre row opens. */
    private PayActivity open(PayActivity p, String row) {
        click(p, row);
        // Each row starts a new PayActivity; launched() checks the class and builds it from that
        // intent.
        return launched(PayActivity.class);
    }

    /** The child screen has closed; its result goes back to the centre, as Android would deliver it. */
    private void giveBack(PayActivity p, PayActivity child) {
        assertTrue(child.isFinishing());
        // The finished child's own intent, result code and data are fed into the centre's
        // onActivityResult, as Android would deliver them.
        shadowOf(p).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private void waitToast(String text) {
        // Polls, because a toast that follows a request comes from its callback on a later looper
        // pass.
        waitUntil(text, () -> text.equals(lastToast()));
    }

    @Test
    public void centreShowsTheAccountAndChangesPassword() throws Exception {
        PayActivity p = openCentre();
        assertEquals("player01", text(p, "tv_account_jjyx"));
        assertEquals("未绑定", text(p, "tv_bund_phone_jjyx"));
        assertEquals("未认证", text(p, "tv_identi_jjyx"));
        assertEquals("有2张可用代金券", text(p, "tv_canse_coupon_jjyx"));
        assertEquals("客服电话:", text(p, "tv_phone_name_jjyx"));

        PayActivity r = open(p, "rl_revise_jjyx");
        type(r, "et_old_jjyx", "pass123");
        type(r, "et_new_jjyx", "pass123");
        click(r, "bt_commit_jjyx");
        // Equal old and new passwords are refused before any request, so this toast is there at
        // once; the later commits need waitToast.
        assertEquals("密码不能重复", lastToast());
        type(r, "et_old_jjyx", "wrong12");
        type(r, "et_new_jjyx", "newpw12");
        click(r, "bt_commit_jjyx");
        waitToast("原密码错误");
        type(r, "et_old_jjyx", "pass123");
        click(r, "bt_commit_jjyx");
        waitToast("修改密码成功");
        assertTrue(r.isFinishing());

        restartGame();
        game.login();
        ContainerActivity c = launched(ContainerActivity.class);
        // Switching to account login fills the password field from the saved user, which must
        // already hold the new password.
        click(c, "tv_quicklogin_swicth_jjyx");
        assertEquals("newpw12", text(c, "et_login_passwrod_jjyx"));
        type(c, "et_login_passwrod_jjyx", "pass123");
        click(c, "bt_login_gologin_jjyx");
        // The old password is now refused, so the change reached the server as well as the local
        // store.
        waitToast("密码错误");
        type(c, "et_login_passwrod_jjyx", "newpw12");
        click(c, "bt_login_gologin_jjyx");
        waitUntil("login event", () -> game.sdkEvents.contains(1));
    }

    @Test
    public void bindAndUnbindAPhone() {
        PayActivity p = openCentre();
        PayActivity b = open(p, "rl_bund_jjyx");
        assertEquals("player01", text(b, "tv_account_jjyx"));
        type(b, "et_phone_jjyx", "13800000002");
        click(b, "tv_send_identi1_jjyx");
        waitToast("验证码已发送!");
        // The send button stays disabled during the countdown, which runs from bindCodeSentAt.
        assertFalse(view(b, "tv_send_identi1_jjyx").isEnabled());
        type(b, "et_identi1_jjyx", "000");
        click(b, "bt_bund_commit1_jjyx");
        waitToast("验证码错误或已过期");
        // server.smsCode gives the code the server issued for this phone and purpose, so only that
        // code passes.
        type(b, "et_identi1_jjyx", server.smsCode("13800000002", "bind"));
        click(b, "bt_bund_commit1_jjyx");
        waitToast("绑定成功");
        giveBack(p, b);
        // After binding, the centre's phone row offers unbinding.
        assertEquals("解绑", text(p, "tv_bund_phone_jjyx"));

        // Moves the last send time back 60 s, so the countdown from binding is over and the unbind
        // screen can send a new code.
        ApiConfig.bindCodeSentAt -= 60000; // a minute later
        PayActivity u = open(p, "rl_bund_jjyx");
        click(u, "tv_bund_getcode_jjyx");
        waitToast("验证码已发送!");
        type(u, "et_bund_jjyx", server.smsCode("13800000002", "unbind"));
        click(u, "bt_bund_commit2_jjyx");
        waitToast("解绑成功");
        giveBack(p, u);
        assertEquals("未绑定", text(p, "tv_bund_phone_jjyx"));
        // Exactly one unbind request, so the commit was sent once.
        assertEquals(1, server.requests(ApiConfig.MOBILE_UNBIND_PATH).size());
    }

    @Test
    public void realNameMarksTheCentreVerified() {
        PayActivity p = openCentre();
        PayActivity v = open(p, "rl_identi_jjyx");
        // Before verification, only the input form shows and ll_identi2 is hidden.
        assertEquals(View.GONE, view(v, "ll_identi2").getVisibility());
        click(v, "bt_commit_jjyx");
        // The empty name and the empty id number are caught on the screen, so these toasts are
        // checked without waiting.
        assertEquals("请输入姓名", lastToast());
        type(v, "et_name", "张三");
        click(v, "bt_commit_jjyx");
        assertEquals("请输入身份证号码", lastToast());
        type(v, "et_identi", "1234");
        click(v, "bt_commit_jjyx");
        waitToast("身份证号格式不正确");
        type(v, "et_identi", "110101199001011234");
        // The next verification answer is the MAINTENANCE page instead of JSON. The screen must
        // report an error and stay open, so the same tap can be retried.
        server.answerNext(ApiConfig.VERIFICATION_PATH, MAINTENANCE);
        click(v, "bt_commit_jjyx");
        waitToast("系统错误 code==1");
        assertFalse(v.isFinishing());
        click(v, "bt_commit_jjyx");
        waitToast("实名认证成功");
        giveBack(p, v);
        // After the result comes back, the centre shows the account as verified.
        assertEquals("已认证", text(p, "tv_identi_jjyx"));

        v = open(p, "rl_identi_jjyx");
        assertEquals(View.GONE, view(v, "ll_identi1").getVisibility());
        // Reopened, the screen shows the stored id number and hides the form.
        assertEquals("110101199001011234", text(v, "tv_identi_jjyx"));
    }

    @Test
    public void myCouponsListsTheVouchersPerTab() {
        PayActivity p = openCentre();
        PayActivity k = open(p, "rl_check_jjyx");
        // The header count matches the two usable coupons the centre announced.
        assertEquals("(2)", text(k, "tv_cannum"));
        ViewPager pager = view(k, "view_pager");
        List<List<String>> tabs = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            View page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
            ListView list = page.findViewById(id(k, "lv_canuse_jjyx"));
            // Each tab loads its own list, which becomes visible once its data arrives.
            waitUntil("tab " + i, () -> list.getVisibility() == View.VISIBLE);
            // The list is wrapped in a HeaderViewListAdapter; reading the wrapped adapter leaves
            // header and footer rows out of the count.
            ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
            List<String> money = new ArrayList<>();
            for (int r = 0; r < rows.getCount(); r++) {
                money.add(((TextView) rows.getView(r, null, list).findViewById(id(k, "tv_price_jjyx"))).getText().toString());
            }
            tabs.add(money);
        }
        // Expected prices per tab: 1 and 2 on the first, 5 on the second, 10 on the third.
        assertEquals(Arrays.asList(Arrays.asList("1", "2"), Arrays.asList("5"), Arrays.asList("10")), tabs);
        // Tapping the third tab's header selects page 2 and moves the selected state to its label.
        click(k, "rl_overuse");
        assertEquals(2, pager.getCurrentItem());
        assertTrue(view(k, "tv_overuse").isSelected());
        assertFalse(view(k, "tv_canuse").isSelected());
    }

    @Test
    public void centreIsRefusedLoggedOutAndAGuestGetsTheUpgradeScreen() {
        startGame();
        game.openUserCenter();
        // Logged out, the call only shows a toast and starts nothing.
        assertEquals("请先登录", lastToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
        loginAsGuest();
        game.openUserCenter();
        // A guest gets ContainerActivity with intent_type 14, the same target the float menu's
        // account entry uses for userType 0.
        Intent up = shadowOf(app()).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), up.getComponent().getClassName());
        assertEquals(14, up.getIntExtra("intent_type", 0));
    }

    @Test
    public void aFailedCentreLoadShowsRetryWhoseTapReloads() {
        register();
        // The next centre request fails with code 20 and this message, which the screen shows with
        // a retry hint.
        server.failNext(ApiConfig.USER_CENTER_PATH, 20, "服务繁忙");
        game.openUserCenter();
        PayActivity p = launched(PayActivity.class);
        // The retry view only exists after a failure, so the test waits for it to appear rather
        // than for its visibility.
        waitUntil("retry view", () -> p.findViewById(id(p, "tv_retry_jjyx")) != null);
        assertEquals("服务繁忙，点击重试", text(p, "tv_retry_jjyx"));
        assertEquals(View.GONE, view(p, "sll_content_jjyx").getVisibility());
        click(p, "tv_retry_jjyx");
        waitUntil("centre loaded", () -> view(p, "sll_content_jjyx").getVisibility() == View.VISIBLE);
        // After the tap, the reload succeeds, the retry view is hidden and the content shows.
        assertEquals(View.GONE, view(p, "tv_retry_jjyx").getVisibility());
        assertEquals("player01", text(p, "tv_account_jjyx"));
    }
}
