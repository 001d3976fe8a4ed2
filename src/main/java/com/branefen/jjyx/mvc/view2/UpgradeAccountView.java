/*
 * Runs an account upgrade form whose submit button is driven by the name and password watchers.
 * The watchers set nameValid and passwordValid and enable the button only when both hold. onClick
 * routes every control: back and close share one callback, the agreement box toggles, and submit
 * checks the agreement and the password's spaces before calling the presenter. Results arrive
 * through the RegisterResultView methods, and a successful user is saved locally before the
 * callback hears of it.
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
import com.branefen.jjyx.interfaces.callback.UpgradeListener;
import com.branefen.jjyx.mvc.view.RegisterResultView;
import com.branefen.jjyx.mvc.request.RegisterPresenter;
import com.branefen.jjyx.utils.AppUtils;
import com.branefen.jjyx.utils.ResourceIdUtil;

/**
 * Account upgrade form. It needs a name and a password of at least 6 characters each, plus the
 * agreement, and submits through RegisterPresenter. Progress and messages go to the given
 * LoginStateListener.
 */
public class UpgradeAccountView extends BaseView implements View.OnClickListener,RegisterResultView {

    Context context;
    UpgradeListener callback;
    EditText nameInput;
    EditText passwordInput;
    View agreeCheckBox;
    View agreeLabel;
    View phoneLoginButton;
    View submitButton;
    View closeButton;
    View backButton;
    View showPasswordButton;
    View clearNameButton;
    RegisterPresenter presenter;
    /**
     * Set by UpgradeNameWatcher and UpgradePasswordWatcher respectively; each watcher enables
     * submitButton only when the other flag is already true.
     */
    boolean nameValid;
    boolean passwordValid;

    /**
     * Both watchers are built at field initialisation with this view and attached in
     * bindListeners.
     */
    TextWatcher nameWatcher = new UpgradeNameWatcher(this);
    TextWatcher passwordWatcher = new UpgradePasswordWatcher(this);

    public UpgradeAccountView(Context context, UpgradeListener callback,LoginStateListener progressController){
        this.progressController = progressController;
        this.callback = callback;
        this.context =context;
        // initViews also calls bindListeners, so every listener is in place before the presenter
        // is created.
        initViews(context);
        presenter = new RegisterPresenter(this);
    }


    private void initViews(Context context){
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = layoutInflater.inflate(ResourceIdUtil.getLayoutId(context,"jjyx_userup_layout"), null);
        headerView = rootView.findViewById(ResourceIdUtil.getViewId(context, "line1_userup_an_jjyx"));
        submitButton = rootView.findViewById(ResourceIdUtil.getViewId(context, "bt_userup_go_jjyx"));
        showPasswordButton = rootView.findViewById(ResourceIdUtil.getViewId(context, "image_userup_openpassword_jjyx"));
        agreeLabel = rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_userup_chebox_jjyx"));
        agreeCheckBox = rootView.findViewById(ResourceIdUtil.getViewId(context, "iamge_userup_chebox_jjyx"));
        // The agreement starts accepted, and the box and its label carry the same selected state.
        agreeCheckBox.setSelected(true);
        agreeLabel.setSelected(true);
        phoneLoginButton = rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_userup_gophonelogin_jjyx"));
        nameInput = (EditText)rootView.findViewById(ResourceIdUtil.getViewId(context, "et_userup_name_jjyx"));
        passwordInput = (EditText)rootView.findViewById(ResourceIdUtil.getViewId(context, "et_userup_passwrod_jjyx"));
        closeButton = rootView.findViewById(ResourceIdUtil.getViewId(context, "image_userup_close_jjyx"));
        backButton = rootView.findViewById(ResourceIdUtil.getViewId(context, "image_userup_back_jjyx"));
        clearNameButton = rootView.findViewById(ResourceIdUtil.getViewId(context, "image_userup_clear_jjyx"));
        bindListeners();
    }

    private void bindListeners(){
        phoneLoginButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        agreeLabel.setOnClickListener(this);
        agreeCheckBox.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        showPasswordButton.setOnClickListener(this);
        clearNameButton.setOnClickListener(this);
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
        if (v.getId() == phoneLoginButton.getId()){
            if (callback != null){
                callback.onUpgrade();
            }
        }else if (v.getId() == backButton.getId() || v.getId() == closeButton.getId()){
            if (callback != null){
                callback.onBack();
            }
        }else if(v.getId() == agreeCheckBox.getId()){
            // The new state is the inverse of the box's current state and is copied to the label,
            // so both stay in step.
            boolean state = !agreeCheckBox.isSelected();
            agreeLabel.setSelected(state);
            agreeCheckBox.setSelected(state);
        }else if (v.getId() == agreeLabel.getId()){
            // Tapping the label shows the agreement instead of toggling it.
            callback.onShowAgreement();
        }else if (v.getId() == submitButton.getId()){
            // Submit checks run in order: agreement first, then spaces in the password. The length
            // rule is enforced only through the submit button's enabled state.
            if (!agreeCheckBox.isSelected()){
                progressController.onMessage("请同意协议");
                return;
            }
            // The watchers count untrimmed length, so a name typed as "  abcd" enables submit yet
            // is sent as "abcd".
            String name = nameInput.getText().toString().trim();
            String password = passwordInput.getText().toString().trim();
            // Trimming removes outer spaces first, so only inner ones are rejected: " abc def"
            // fails, while " abcdef " is sent as "abcdef".
            if (password.contains(" ")){
                progressController.onMessage("密码不可含空格");
                return;
            }
            // The loading state is shown before the request and is hidden again through
            // hideLoading.
            progressController.onShow();
            presenter.register(name,password);
        }else if(v.getId() == showPasswordButton.getId()){
            // The eye button's selected state doubles as the visibility flag passed to
            // AppUtils.setPasswordVisible.
            showPasswordButton.setSelected(!showPasswordButton.isSelected());
            AppUtils.setPasswordVisible(passwordInput, showPasswordButton.isSelected());
        }else if (v.getId() == clearNameButton.getId()){
            nameInput.setText("");
        }
    }

    @Override
    public void showUser(User user) {
        // Code 0 saves the user and hands it to onUpgradeSuccess; a code above 10 shows the
        // server's message; any other code, such as 3, shows a generic error with the code.
        if (user.code == 0){
            UserStore.getInstance(context).saveUser(user);
            callback.onUpgradeSuccess(user);
        }else if (user.code > 10){
            progressController.onMessage(user.msg);
        }else{
            progressController.onMessage("系统错误" + " code==" + user.code);
        }
    }

    @Override
    public void hideLoading() {
        progressController.onHide();
    }

    @Override
    public void showMessage(String message) {
        progressController.onMessage(message);
    }
}
