/*
 * Checks the whole find-password flow on an account registered by phone. The flow goes from the
 * account login page to the find-password page, which is prefilled with the phone number and shows
 * a service contact. It then covers a wrong code, an unreadable code check, a local password
 * check, an unreadable reset answer, a successful reset, and a login with the new password.
 */
package com.branefen.jjyx.login;

import android.view.ViewGroup;
import android.widget.TextView;

import com.branefen.jjyx.activity.ContainerActivity;
import com.branefen.jjyx.constant.ApiConfig;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PasswordTest extends LoginSteps {

    @Test
    public void findPasswordResetAndLogIn() throws Exception {
        startGame();
        ContainerActivity c = openLogin();
        phoneRegister(c);
        // Registration codes use the reg purpose; the reset below uses ret.
        type(c, "et_phoneregiter_code_jjyx", server.smsCode(MOBILE, "reg"));
        tap(c, "bt_phoneregiter_go_jjyx");
        assertLoggedIn(c, MOBILE);

        restartGame();
        c = openLogin();
        switchAccount(c);
        tap(c, "tv_login_findview_jjyx");
        // The phone number is shown with spaces, so they are stripped before comparing.
        assertEquals(MOBILE, text(c, "et_findpass_phone_jjyx").replace(" ", ""));
        tap(c, "tv_findpass_calls_jjyx");
        waitView(c, "niear_service_container_jjyx");
        ViewGroup rows = view(c, "niear_service_container_jjyx");
        // The first service row's content shows the contact number.
        assertEquals("400-000-0000", ((TextView) rows.getChildAt(0).findViewById(id(c, "tv_itemservice_content_jjyx"))).getText());
        tap(c, "bt_service_ok_jjyx");
        tap(c, "tv_findpass_getcode_jjyx");
        waitToast("验证码已发送!");
        type(c, "et_findpass_code_jjyx", "0");
        tap(c, "bt_findpass_ok_jjyx");
        waitToast("验证码错误或已过期");
        type(c, "et_findpass_code_jjyx", server.smsCode(MOBILE, "ret"));
        // An unreadable code-check answer shows the server error here, not the system error the
        // login pages show.
        server.answerNext(ApiConfig.CHECK_CODE_PATH, MAINTENANCE);
        tap(c, "bt_findpass_ok_jjyx");
        waitToast("服务器异常");
        tap(c, "bt_findpass_ok_jjyx");
        waitView(c, "et_resetpassword_password_jjyx");
        assertEquals(MOBILE, text(c, "tv_resetpassword_name_jjyx"));
        type(c, "et_resetpassword_password_jjyx", "new pw1");
        tap(c, "bt_resetpassword_ok_jjyx");
        // The space rule is checked on the page before any request: the toast is immediate and no
        // spinner is left.
        assertEquals("密码不可含空格", lastToast());
        assertNoSpinner();
        type(c, "et_resetpassword_password_jjyx", "newpw12");
        server.answerNext(ApiConfig.USER_RET_PATH, MAINTENANCE);
        tap(c, "bt_resetpassword_ok_jjyx");
        waitToast("服务器异常");
        tap(c, "bt_resetpassword_ok_jjyx");
        waitToast("重置成功");
        // After a reset, the login page comes back filled with the phone and the new password.
        assertEquals(MOBILE, text(c, "et_login_name_jjyx").replace(" ", ""));
        assertEquals("newpw12", text(c, "et_login_passwrod_jjyx"));
        tap(c, "bt_login_gologin_jjyx");
        assertLoggedIn(c, MOBILE);
    }
}
