/*
 * Account registration screen with name and password fields, an agreement checkbox, a password
 * visibility toggle, a clear icon and navigation links. Two text watchers keep nameValid and
 * passwordValid up to date and enable the register button only when both hold. Pressing register
 * runs local checks, shows progress and calls AccountRegisterPresenter, which answers through
 * showUser, showMessage and hideLoading. A successful reply saves the user and reports the login
 * to the RegisterListener.
 */
package com.branefen.jjyx.mvc.view2;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.cache.UserStore;
import com.branefen.jjyx.interfaces.LoginStateListener;
import com.branefen.jjyx.interfaces.callback.RegisterListener;
import com.branefen.jjyx.mvc.view.LoginResultView;
import com.branefen.jjyx.mvc.request.AccountRegisterPresenter;
import com.branefen.jjyx.utils.AppUtils;
import com.branefen.jjyx.utils.ResourceIdUtil;

public class RegisterView extends BaseView
    implements android.view.View.OnClickListener, LoginResultView
{

    public RegisterView(Context context, RegisterListener registerListener, LoginStateListener loginStateListener)
    {
        // Matches a name made only of digits; such names are refused when register is pressed.
        digitsPattern = "^\\d+$";
        // The watchers must exist before initViews, because bindListeners attaches them there.
        nameWatcher = new RegisterNameWatcher(this);
        passwordWatcher = new RegisterPasswordWatcher(this);
        progressController = loginStateListener;
        listener = registerListener;
        this.context = context;
        initViews(context);
        // The presenter is created last and is used only when register is clicked.
        presenter = new AccountRegisterPresenter(this);
    }

    private void bindListeners()
    {
        phoneLoginView.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        haveUserView.setOnClickListener(this);
        checkboxText.setOnClickListener(this);
        checkboxIcon.setOnClickListener(this);
        closeView.setOnClickListener(this);
        backView.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        clearView.setOnClickListener(this);
        nameField.addTextChangedListener(nameWatcher);
        passwordField.addTextChangedListener(passwordWatcher);
    }

    private void initViews(Context context)
    {
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = layoutInflater.inflate(ResourceIdUtil.getLayoutId(context, "jjyx_regiter_layout"), null);
        registerButton = rootView.findViewById(ResourceIdUtil.getViewId(context, "bt_regiter_go_jjyx"));
        passwordToggle = rootView.findViewById(ResourceIdUtil.getViewId(context, "image_regiter_openpassword_jjyx"));
        haveUserView = rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_regiter_haveduser_jjyx"));
        checkboxText = rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_regiter_chebox_jjyx"));
        checkboxIcon = rootView.findViewById(ResourceIdUtil.getViewId(context, "iamge_regiter_chebox_jjyx"));
        // The checkbox starts selected, so agreement holds until the player unticks it.
        checkboxIcon.setSelected(true);
        checkboxText.setSelected(true);
        phoneLoginView = rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_regiter_gophonelogin_jjyx"));
        nameField = (EditText)rootView.findViewById(ResourceIdUtil.getViewId(context, "et_regiter_name_jjyx"));
        passwordField = (EditText)rootView.findViewById(ResourceIdUtil.getViewId(context, "et_regiter_passwrod_jjyx"));
        closeView = rootView.findViewById(ResourceIdUtil.getViewId(context, "image_regiter_close_jjyx"));
        backView = rootView.findViewById(ResourceIdUtil.getViewId(context, "image_regiter_back_jjyx"));
        clearView = rootView.findViewById(ResourceIdUtil.getViewId(context, "image_regiter_clear_jjyx"));
        bindListeners();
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
        // Navigation clicks are forwarded only when a listener exists.
        if (view.getId() == phoneLoginView.getId())
        {
            if (listener != null)
            {
                listener.onRegister();
            }
        }else if (view.getId() == backView.getId() || view.getId() == haveUserView.getId())
        {
            if (listener != null)
                listener.onBack();
        } else
        if (view.getId() == closeView.getId())
        {
            if (listener != null)
                listener.onClose();
        } else
        if (view.getId() == checkboxIcon.getId())
        {
            // Tapping the icon flips icon and text together, so both always show the same state.
            // Tapping the text instead opens the agreement.
            boolean flag = !checkboxIcon.isSelected();
            checkboxText.setSelected(flag);
            checkboxIcon.setSelected(flag);
        } else
        if (view.getId() == checkboxText.getId())
            listener.onShowAgreement();
        else
        if (view.getId() == registerButton.getId())
        {

            // Checks run in this order: all-digit name, agreement ticked, no space in the
            // password. The first failure shows a message and stops. For example, the name 123456
            // is refused even with a valid password.
            String name = nameField.getText().toString().trim();
            if(name.matches(digitsPattern)){
                progressController.onMessage("账号不能纯数字");
                return;
            }
            if (!checkboxIcon.isSelected())
            {
                progressController.onMessage("请同意协议");
                return;
            }
            // trim removes only leading and trailing spaces. So "ab cd12" is refused, while "
            // abcd12 " is sent as "abcd12".
            String password = passwordField.getText().toString().trim();
            if (password.contains(" "))
            {
                progressController.onMessage("密码不可含空格");
                return;
            } else
            {
                // Progress is shown only once every check has passed and the request is actually
                // sent.
                progressController.onShow();
                presenter.register(name, password);
                return;
            }
        } else
        if (view.getId() == passwordToggle.getId())
        {
            // The toggle's new selected state is passed as the visibility flag for the password
            // field.
            passwordToggle.setSelected(!passwordToggle.isSelected());
            AppUtils.setPasswordVisible(passwordField, passwordToggle.isSelected());
        } else
        if (view.getId() == clearView.getId())
        {
            // Clearing the name fires the name watcher, which hides the clear icon and disables
            // the button.
            nameField.setText("");
            return;
        }
    }

    @Override
    public void showMessage(String msg)
    {
        progressController.onMessage(msg);
    }

    @Override
    public void showUser(User user)
    {
        // Code 0 saves the new user with saveUser and reports login. Codes above 10 show the
        // server message. Any other code shows a generic text with the code appended.
        if (user.code == 0)
        {
            UserStore.getInstance(context).saveUser(user);
            listener.onLoginSuccess(user);
        } else if (user.code > 10)
        {
            progressController.onMessage(user.msg);
        } else
        {
            progressController.onMessage("\u7CFB\u7EDF\u9519\u8BEF code==" + user.code);
        }
    }

    @Override
    public void hideLoading()
    {
        progressController.onHide();
    }

    EditText nameField;
    EditText passwordField;
    RegisterListener listener;
    View registerButton;
    View checkboxIcon;
    View checkboxText;
    View phoneLoginView;
    View closeView;
    View backView;
    View passwordToggle;
    View clearView;
    View haveUserView;
    String digitsPattern;
    AccountRegisterPresenter presenter;
    Context context;
    /**
     * passwordValid and nameValid are written only by the two watchers and read by each other's
     * watcher.
     */
    boolean passwordValid;
    boolean nameValid;
    TextWatcher nameWatcher;
    TextWatcher passwordWatcher;
}
