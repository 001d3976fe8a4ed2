/*
 * Registration tests. Account registration is checked against its client-side rules in the order
 * they apply, then against a server refusal. The phone number field's formatting and get-code
 * enabling are checked before a phone registration with a wrong and then a real code. The
 * agreement page can be opened from both register pages and closed again, and it declines
 * geolocation.
 */
package com.branefen.jjyx.login;

import android.webkit.WebView;
import android.widget.EditText;

import com.branefen.jjyx.activity.ContainerActivity;
import com.branefen.jjyx.constant.ApiConfig;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends LoginSteps {

    @Test
    public void accountRegisterAndItsRules() {
        startGame();
        ContainerActivity c = openLogin();
        tap(c, "bt_login_regiter_jjyx");
        type(c, "et_regiter_name_jjyx", "123456");
        type(c, "et_regiter_passwrod_jjyx", "12345");
        // A 5-character password keeps the register button disabled.
        assertFalse(view(c, "bt_regiter_go_jjyx").isEnabled());
        type(c, "et_regiter_passwrod_jjyx", "pa ss12");
        tap(c, "bt_regiter_go_jjyx");
        // An all-digit account name is rejected before the password's space is checked.
        assertEquals("账号不能纯数字", lastToast());
        type(c, "et_regiter_name_jjyx", "player01");
        // Unticking the agreement makes submit ask for consent; ticking it again lets the next
        // rule, the space check, show.
        tap(c, "iamge_regiter_chebox_jjyx");
        tap(c, "bt_regiter_go_jjyx");
        assertEquals("请同意协议", lastToast());
        tap(c, "iamge_regiter_chebox_jjyx");
        tap(c, "bt_regiter_go_jjyx");
        assertEquals("密码不可含空格", lastToast());
        server.failNext(ApiConfig.ACCOUNT_REG_PATH, 20, "注册太频繁");
        type(c, "et_regiter_passwrod_jjyx", "pass123");
        tap(c, "bt_regiter_go_jjyx");
        waitToast("注册太频繁");
        tap(c, "bt_regiter_go_jjyx");
        assertLoggedIn(c, "player01");
    }

    @Test
    public void phoneRegisterWithTheSmsCode() {
        startGame();
        ContainerActivity c = openLogin();
        tap(c, "bt_login_regiter_jjyx");
        tap(c, "tv_regiter_gophonelogin_jjyx");
        // A 10-digit number that does not start with 1 leaves get-code disabled.
        type(c, "et_phoneregiter_phone_jjyx", "2380000000");
        assertFalse(view(c, "tv_phoneregiter_getcode_jjyx").isEnabled());
        // Typed digit by digit, then the whole number replaced by a paste.
        EditText phone = view(c, "et_phoneregiter_phone_jjyx");
        phone.setText("");
        for (char d : MOBILE.toCharArray()) {
            phone.append(String.valueOf(d));
        }
        // Typed digits are grouped 3-4-4 with spaces.
        assertEquals("138 0000 0001", phone.getText().toString());
        phone.getText().replace(0, phone.length(), "1391");
        // Replacing the whole text with "1391" reformats it to "139 1".
        assertEquals("139 1", phone.getText().toString());
        c.onBackPressed();
        // Two backs return to the account login page, where phoneRegister expects to start.
        c.onBackPressed();
        phoneRegister(c);
        type(c, "et_phoneregiter_code_jjyx", "0");
        tap(c, "bt_phoneregiter_go_jjyx");
        waitToast("验证码错误或已过期");
        type(c, "et_phoneregiter_code_jjyx", server.smsCode(MOBILE, "reg"));
        tap(c, "bt_phoneregiter_go_jjyx");
        assertLoggedIn(c, MOBILE);
    }

    @Test
    public void agreementPageOpensAndGoesBack() {
        startGame();
        ContainerActivity c = openLogin();
        tap(c, "bt_login_regiter_jjyx");
        // Each agreement link is paired with the button that must be back on screen once the
        // agreement page is closed.
        for (String[] link : new String[][]{{"tv_regiter_chebox_jjyx", "bt_regiter_go_jjyx"},
                {"tv_phoneregiter_chebox_jjyx", "bt_phoneregiter_go_jjyx"}}) {
            tap(c, link[0]);
            WebView web = view(c, "web_agreement_jjyx");
            assertEquals("http://" + server.address() + ApiConfig.AGREEMENT_PATH, shadowOf(web).getLastLoadedUrl());
            boolean[] located = {true};
            // The prompt's callback records the answer; located starts true, so only an explicit
            // denial makes it false.
            shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://" + server.address(),
                    (origin, allow, retain) -> located[0] = allow);
            assertFalse("location for the page", located[0]);
            tap(c, "tv_agreement_back_jjyx");
            assertNull(c.findViewById(id(c, "web_agreement_jjyx")));
            view(c, link[1]);
            // After the account register page, the loop moves to phone registration for the second
            // link.
            if (link[0].startsWith("tv_regiter")) {
                tap(c, "tv_regiter_gophonelogin_jjyx");
            }
        }
    }
}
