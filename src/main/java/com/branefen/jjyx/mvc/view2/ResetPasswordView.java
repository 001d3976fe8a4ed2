/*
 * Password reset screen for a mobile number whose verification code was obtained earlier.
 * setAccountInfo must be called before submit, because mobile and code are sent with the request
 * and code is also the encryption key for the new password. A watcher feeds each edit to the
 * strength bar, which reports back through onLevelChanged, and enables OK from 6 characters.
 * Submit posts to the reset path, and ResetPasswordCallback hides progress and returns the result
 * through the CredentialCallback.
 */
package com.branefen.jjyx.mvc.view2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.interfaces.LoginStateListener;
import com.branefen.jjyx.interfaces.callback.CredentialCallback;
import com.branefen.jjyx.network.HttpManager;
import com.branefen.jjyx.utils.AppUtils;
import com.branefen.jjyx.utils.ResourceIdUtil;
import com.branefen.jjyx.utils.UrlCryptoUtil;
import com.branefen.jjyx.view.LevelListener;
import com.branefen.jjyx.view.SafetyView;

import java.util.HashMap;

public class ResetPasswordView extends BaseView
    implements android.view.View.OnClickListener, LevelListener
{

    public ResetPasswordView(Context context, CredentialCallback resetPasswordListener, LoginStateListener loginStateListener)
    {
        // The watcher must be created before initViews, which attaches it in bindListeners.
        passwordWatcher = new ResetPasswordWatcher(this);
        progressController = loginStateListener;
        listener = resetPasswordListener;
        this.context = context;
        initViews(context);
    }

    private void bindListeners()
    {
        okButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        backView.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        // This view receives strength-level changes from strengthBar.
        strengthBar.setLevelListener(this);
        passwordField.addTextChangedListener(passwordWatcher);
    }

    private void initViews(Context context)
    {
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = layoutInflater.inflate(ResourceIdUtil.getLayoutId(context, "jjyx_resetpasswrod_layout"), null);
        okButton = rootView.findViewById(ResourceIdUtil.getViewId(context, "bt_resetpassword_ok_jjyx"));
        closeView = rootView.findViewById(ResourceIdUtil.getViewId(context, "image_resetpassword_close_jjyx"));
        backView = rootView.findViewById(ResourceIdUtil.getViewId(context, "image_resetpassword_back_jjyx"));
        passwordToggle = rootView.findViewById(ResourceIdUtil.getViewId(context, "image_resetpassword_openpassword_jjyx"));
        describeLayout = rootView.findViewById(ResourceIdUtil.getViewId(context, "niear_resetpassword_describe_jjyx"));
        describeView = rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_resetpassword_describe_jjyx"));
        nameView = (TextView)rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_resetpassword_name_jjyx"));
        strengthText = (TextView)rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_resetpassword_word_jjyx"));
        strengthBar = (SafetyView)rootView.findViewById(ResourceIdUtil.getViewId(context, "safetyview_resetpassword_safety_jjyx"));
        passwordField = (EditText)rootView.findViewById(ResourceIdUtil.getViewId(context, "et_resetpassword_password_jjyx"));
        bindListeners();
    }

    private void submitNewPassword()
    {
        String password = passwordField.getText().toString().trim();
        // onClick showed progress before calling this method, so this early exit must hide it
        // again.
        if (password.contains(" "))
        {
            progressController.onHide();
            progressController.onMessage("\u5BC6\u7801\u4E0D\u53EF\u542B\u7A7A\u683C");
            return;
        } else
        {
            HashMap params = new HashMap();
            params.put("mobile", mobile);
            // The password is encrypted with the code as its key, and the code is also sent as a
            // plain field. For example, code 4821 gives the key "4821".
            params.put("newpw", UrlCryptoUtil.encryptUrlWithCustomKey(password, String.valueOf(code)));
            params.put("code", String.valueOf(code));
            params.put("type", "ret");
            // The plain password goes to the callback so it can be returned on success.
            HttpManager.getInstance().post(ApiConfig.USER_RET_PATH, params, null, new ResetPasswordCallback(this, password));
            return;
        }
    }

    @Override
    public View getExtraView()
    {
        return null;
    }

    @Override
    public View getRootView()
    {
        return rootView;
    }

    public void onClick(View view)
    {
        if (view.getId() == okButton.getId())
        {
            // Progress is shown before validation. submitNewPassword hides it on its own early
            // exit, and the callback hides it after the reply.
            progressController.onShow();
            submitNewPassword();
        } else
        if (view.getId() == backView.getId())
        {
            if (listener != null)
                listener.onBack();
        } else
        if (view.getId() == closeView.getId())
        {
            if (listener != null)
                listener.onCancel();
        } else
        if (view.getId() == passwordToggle.getId())
        {
            // The toggle's selected state decides whether the password is shown.
            passwordToggle.setSelected(!passwordToggle.isSelected());
            AppUtils.setPasswordVisible(passwordField, passwordToggle.isSelected());
            return;
        }
    }

    @Override
    public void onLevelChanged(int level)
    {
        // Level 1 sets red, level 2 orange and level 3 green, each with its own label. Any other
        // level leaves the previous label and colour as they were.
        switch (level)
        {
        default:
            break;

        case 3:
            strengthText.setText("\u5F3A");
            strengthText.setTextColor(Color.parseColor("#1CCC97"));
            return;

        case 2:
            strengthText.setText("\u4E2D");
            strengthText.setTextColor(Color.parseColor("#FCA105"));
            break;

        case 1:
            strengthText.setText("\u5F31");
            strengthText.setTextColor(Color.parseColor("#FA3433"));
            break;
        }
    }

    public void setAccountInfo(String mobile, int code)
    {
        // The text is set only when nameView was found. mobile and code are stored either way for
        // submitNewPassword.
        if (nameView != null)
            nameView.setText(mobile);
        this.mobile = mobile;
        this.code = code;
    }

    Context context;
    View okButton;
    View describeView;
    View closeView;
    View backView;
    View passwordToggle;
    TextView nameView;
    View describeLayout;
    TextView strengthText;
    EditText passwordField;
    CredentialCallback listener;
    SafetyView strengthBar;
    TextWatcher passwordWatcher;
    /**
     * mobile and code stay unset until setAccountInfo is called.
     */
    String mobile;
    int code;
}
