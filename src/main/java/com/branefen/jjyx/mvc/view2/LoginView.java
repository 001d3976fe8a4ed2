/*
 * Runs the account login screen: name and password fields, a saved-user popup, a password
 * visibility toggle, and buttons for register, trial play, forgotten password and close. Login
 * takes two steps. The login button shows progress and calls presenter.loadAuthCode. Later,
 * onSubmitLogin receives a captcha, reads both fields and calls login. onLoginSuccess saves the
 * user on code 0 or reports the code otherwise. The two watchers write nameValid and passwordValid
 * to gate the login button, and UserPopupManager reports back through the UserListListener
 * methods.
 */
package com.branefen.jjyx.mvc.view2;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.cache.UserStore;
import com.branefen.jjyx.interfaces.LoginStateListener;
import com.branefen.jjyx.interfaces.callback.LoginListener;
import com.branefen.jjyx.mvc.request.LoginRequest;
import com.branefen.jjyx.utils.AppUtils;
import com.branefen.jjyx.utils.ResourceIdUtil;
import com.branefen.jjyx.view.PhoneEditText;
import com.branefen.jjyx.view.UserListListener;
import com.branefen.jjyx.view.UserPopupManager;

/**
 * The interface is written with its full name because its simple name is the same as this class's
 * name.
 */
public class LoginView extends BaseView implements View.OnClickListener, com.branefen.jjyx.mvc.view.LoginView, UserListListener {

    Context context;
    View userListButton;
    View closeButton;
    View clearButton;
    View passToggleButton;
    View tryGameButton;
    View findPassButton;
    View registerButton;
    /**
     * Enabled only by the two watchers, once both input flags are true.
     */
    View goLoginButton;
    LoginListener listener;
    ImageView userTypeIcon;
    PhoneEditText nameInput;
    EditText passwordInput;
    TextWatcher nameWatcher = new LoginNameWatcher(this);
    TextWatcher passwordWatcher = new LoginPasswordWatcher(this);
    UserPopupManager userListPopup;
    boolean nameValid;
    /**
     * Written only by LoginNameWatcher and LoginPasswordWatcher; each watcher reads the other's
     * flag before enabling login.
     */
    boolean passwordValid;
    LoginRequest presenter;

    public LoginView(Context mContext, LoginListener callback, LoginStateListener errorCallback) {
        progressController = errorCallback;
        listener = callback;
        // The context field is set before initViews because every resource lookup there uses the
        // field.
        context = mContext;
        initViews(mContext);
    }

    private void initViews(Context mContext) {
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = layoutInflater.inflate(ResourceIdUtil.getLayoutId(context, "jjyx_login_layout"), null);
        headerView = rootView.findViewById(ResourceIdUtil.getViewId(context, "line1_login_an_jjyx"));
        // bindListeners also looks up every control and builds the popup, so it must follow
        // inflation; the presenter is created afterwards.
        bindListeners();
        presenter = new LoginRequest(this);
    }

    private void bindListeners() {
        registerButton = rootView.findViewById(ResourceIdUtil.getViewId(context, "bt_login_regiter_jjyx"));
        goLoginButton = rootView.findViewById(ResourceIdUtil.getViewId(context, "bt_login_gologin_jjyx"));
        tryGameButton = rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_login_trygame_jjyx"));
        findPassButton = rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_login_findview_jjyx"));
        userListButton = rootView.findViewById(ResourceIdUtil.getViewId(context, "image_login_showlist_jjyx"));
        userTypeIcon = (ImageView) rootView.findViewById(ResourceIdUtil.getViewId(context, "image_login_usertypeion_jjyx"));
        closeButton = rootView.findViewById(ResourceIdUtil.getViewId(context, "image_login_close_jjyx"));
        clearButton = rootView.findViewById(ResourceIdUtil.getViewId(context, "image_login_clear_jjyx"));
        passToggleButton = rootView.findViewById(ResourceIdUtil.getViewId(context, "image_login_passopen_jjyx"));
        nameInput = (PhoneEditText) rootView.findViewById(ResourceIdUtil.getViewId(context, "et_login_name_jjyx"));
        passwordInput = (EditText) rootView.findViewById(ResourceIdUtil.getViewId(context, "et_login_passwrod_jjyx"));
        View userList = rootView.findViewById(ResourceIdUtil.getViewId(context, "linear_login_userlist_jjyx"));
        if (userListPopup == null) {
            // Built with the list container and this view as its UserListListener, which receives
            // the list and selection events below.
            userListPopup = new UserPopupManager(context, userList, this);
        }
        registerButton.setOnClickListener(this);
        findPassButton.setOnClickListener(this);
        goLoginButton.setOnClickListener(this);
        userListButton.setOnClickListener(this);
        tryGameButton.setOnClickListener(this);
        passToggleButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        nameInput.addTextChangedListener(nameWatcher);
        passwordInput.addTextChangedListener(passwordWatcher);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public View getExtraView() {
        return headerView;
    }

    @Override
    public void onClick(View v) {
if (v.getId() == registerButton.getId()) {
            if (listener != null) listener.onRegister();
        } else if (v.getId() == goLoginButton.getId()) {
            progressController.onShow();
            // No login is sent here. The login request goes out from onSubmitLogin, which receives
            // the captcha.
            presenter.loadAuthCode();
        } else if (v.getId() == tryGameButton.getId()) {
            progressController.onShow();
            presenter.visitorRegister();
        } else if (v.getId() == userListButton.getId()) {
            // The button's selected state doubles as the popup's open flag: the first tap selects
            // and shows it, the next deselects and hides it.
            userListButton.setSelected(!userListButton.isSelected());
            if (userListButton.isSelected()) {
                userListPopup.show();
            } else {
                userListPopup.hide();
            }
        } else if (v.getId() == closeButton.getId()) {
            if (listener != null) listener.onBack();
        } else if (v.getId() == clearButton.getId()) {
            nameInput.setText("");
        } else if (v.getId() == passToggleButton.getId()) {
            passToggleButton.setSelected(!passToggleButton.isSelected());
            // Selected means the password is shown; each tap flips it.
            AppUtils.setPasswordVisible(passwordInput, passToggleButton.isSelected());
        } else if (v.getId() == findPassButton.getId()) {
            if (listener != null) {
                // The current name text is passed on trimmed and may be empty; the
                // forgotten-password flow gets it as a phone prefill.
                String trim = nameInput.getPhoneText().trim();
                listener.onForgotPassword(trim);
            }
        }
    }

    /**
     * Setting both fields fires the watchers, so login is enabled if both values reach six
     * characters. The toggle is forced on, showing the password.
     */
    public void fillAccount(String name, String pass) {
        nameInput.setText(name);
        passwordInput.setText(pass);
        passToggleButton.setSelected(true);
        AppUtils.setPasswordVisible(passwordInput, passToggleButton.isSelected());
    }

    @Override
    public void onLoginSuccess(User user) {
        // Code 0 saves the user and reports success. Any other code is first sent to onSdkEvent.
        // Codes above 10 show the server's message, and the rest show a generic text with the
        // code, e.g. code 3 shows "系统错误 code==3".
        if (user.code == 0) {//登录成功
            UserStore.getInstance(context).saveUser(user);
            listener.onLoginSuccess(user);
        } else {
            listener.onSdkEvent(user.code);
            if (user.code > 10) {
                progressController.onMessage(user.msg);
            } else {
                progressController.onMessage("系统错误 code==" + user.code);
            }
        }
    }

    @Override
    public void onSubmitLogin(String captcha) {
        // The name is read through getPhoneText, not getText, then trimmed, like the password.
        String name = nameInput.getPhoneText().trim();
        String password = passwordInput.getText().toString().trim();
        presenter.login(name, password, captcha);
    }

    @Override
    public void showMessage(String msg) {
        progressController.onMessage(msg);
    }

    @Override
    public void hideLoading() {
        progressController.onHide();
    }

    /**
     * Hiding also deselects the button, so the next time it appears the first tap opens the popup.
     */
    @Override
    public void onUserListChanged(boolean enabled) {
        if (enabled) {
            userListButton.setVisibility(View.VISIBLE);
        } else {
            userListButton.setVisibility(View.GONE);
            userListButton.setSelected(false);
        }
    }

    @Override
    public void onConfirmStateChanged(boolean enabled) {
        if (enabled) {
            // Controls only the trial-play entry's visibility; its click still goes through
            // visitorRegister.
            tryGameButton.setVisibility(View.VISIBLE);
        } else {
            tryGameButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUserSelected(int position, User user) {
        // The popup is closed and the toggle cleared before the fields are filled. Filling fires
        // both watchers, which may enable login.
        userListPopup.hide();
        userListButton.setSelected(false);
        userListPopup.setUserTypeIcon(userTypeIcon, user);
        nameInput.setText(user.getmName());
        passwordInput.setText(user.getmPass());
        // Moves the cursor to the end of a non-empty stored password.
        if (!TextUtils.isEmpty(user.getmPass()))
            passwordInput.setSelection(user.getmPass().length());
    }
}
