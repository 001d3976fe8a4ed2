/*
 * Builds the phone-binding page, wires its buttons and text watchers, and serves as the
 * BindPhoneView and CountdownListener for the bind request and the resend timer. A get-code click
 * sends the trimmed number through BindPhonePresenter. startCountdown, a BindPhoneView callback,
 * stamps ApiConfig.upgradeCodeSentAt and starts the timer, whose onStart, onTick and onFinish
 * disable, relabel and re-enable the get-code button. A next click, once the agreement is
 * selected, submits the number and code, and showUser either stores the returned user and reports
 * login success or shows an error. Closing the page stops the timer before the callback is told.
 */
package com.branefen.jjyx.mvc.view2;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.cache.UserStore;
import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.interfaces.LoginStateListener;
import com.branefen.jjyx.interfaces.callback.UserActionCallback;
import com.branefen.jjyx.mvc.view.BindPhoneView;
import com.branefen.jjyx.mvc.request.BindPhonePresenter;
import com.branefen.jjyx.utils.AppUtils;
import com.branefen.jjyx.utils.CountdownListener;
import com.branefen.jjyx.utils.CountdownTimer;
import com.branefen.jjyx.utils.ResourceIdUtil;
import com.branefen.jjyx.view.PhoneEditText;

/**
 * 手机绑定页面
 *
 */
public class PhoneUpgradeView extends BaseView implements View.OnClickListener, BindPhoneView, CountdownListener {

    View nextButton;
    View agreeTextView;
    View agreeCheckBox;
    View closeButton;
    View backButton;
    View registerButton;
    EditText codeEditText;
    TextView getCodeButton;
    PhoneEditText phoneEditText;

    // 控制器
    UserActionCallback callback;
    /**
     * Kept so showUser can reach UserStore after the constructor has returned.
     */
    Context context;

    //手机号是否有效
    boolean phoneValid;

    /**
     * Read by UpgradePhoneWatcher, which enables the next button only when this flag is set and the
     * phone input has at least 11 characters.
     */
    boolean canSubmit;


    BindPhonePresenter presenter;

    CountdownTimer countdownTimer;


    /**
     * Field initializers run before the constructor body, so both watchers get this before any
     * view is found; they are attached only later, in bindListeners.
     */
    TextWatcher phoneWatcher = new UpgradePhoneWatcher(this);

    TextWatcher codeWatcher = new PhoneNonEmptyWatcher(this);

    public PhoneUpgradeView(Context context, UserActionCallback callback,
                            LoginStateListener loadingController) {
        this.progressController = loadingController;
        this.callback = callback;
        this.context = context;

        // The presenter is given this view as its BindPhoneView, and is created before initViews.
        presenter = new BindPhonePresenter(this);

        initViews(context);
    }

    private void initViews(Context context) {
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = layoutInflater.inflate(
                ResourceIdUtil.getLayoutId(context, "jjyx_userupphone_layout"),
                null);
        nextButton = rootView.findViewById(ResourceIdUtil.getViewId(context,
                "bt_userupphone_go_jjyx"));
        registerButton = rootView.findViewById(ResourceIdUtil.getViewId(
                context, "tv_userupphone_jjregiter_jjyx"));
        getCodeButton = (TextView) rootView.findViewById(ResourceIdUtil
                .getViewId(context, "tv_userupphone_getcode_jjyx"));
        agreeTextView = rootView.findViewById(ResourceIdUtil.getViewId(context,
                "tv_userupphone_chebox_jjyx"));
        agreeCheckBox = rootView.findViewById(ResourceIdUtil.getViewId(context,
                "iamge_userupphone_chebox_jjyx"));
        phoneEditText = (PhoneEditText) rootView.findViewById(ResourceIdUtil
                .getViewId(context, "et_userupphone_phone_jjyx"));
        codeEditText = (EditText) rootView.findViewById(ResourceIdUtil
                .getViewId(context, "et_userupphone_code_jjyx"));

        // The agreement starts selected, so the next button works without a toggle; the checkbox
        // and its label always share one selected state.
        agreeCheckBox.setSelected(true);
        agreeTextView.setSelected(true);
        closeButton = rootView.findViewById(ResourceIdUtil.getViewId(context,
                "image_userupphone_close_jjyx"));
        backButton = rootView.findViewById(ResourceIdUtil.getViewId(context,
                "image_userupphone_back_jjyx"));

        // 初始化计时器
        if (countdownTimer == null) {
            // Gets 60 * 1000 = 60000 and 1000, with this view as the listener for its onStart,
            // onTick and onFinish.
            countdownTimer = new CountdownTimer(60 * 1000, 1000, this);
        }

        // ApiConfig.upgradeCodeSentAt is static and is stamped each time a code is sent. Reopening this
        // page therefore continues the remaining wait instead of re-enabling the button at once.
        countdownTimer.resumeFrom(ApiConfig.upgradeCodeSentAt);

        // Must follow every findViewById above, since bindListeners dereferences each of these
        // fields.
        bindListeners();
    }

    private void bindListeners() {
        nextButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        agreeTextView.setOnClickListener(this);
        agreeCheckBox.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        phoneEditText.addTextChangedListener(phoneWatcher);
        codeEditText.addTextChangedListener(codeWatcher);
    }

    /**
     * 手机绑定页面实际上没有其他组件
     */
    @Override
    public View getExtraView() {
        // This page has no header view, unlike the agreement and success pages, which return
        // headerView.
        return null;
    }

    /**
     * 根视图
     */
    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The register link is not a separate action here; like back, it only returns through
        // onBack when a callback is set.
        if (v.getId() == backButton.getId()
                || v.getId() == registerButton.getId()) {
            if (callback != null) {
                callback.onBack();
            }
        } else if (v.getId() == getCodeButton.getId()) {
            // 获取验证码
            String phoneNumber = phoneEditText.getPhoneText().trim();


            // The number is not checked here. The button is only enabled by UpgradePhoneWatcher, for
            // a valid mobile number when no countdown is running.
            progressController.onShow();

            // getPhoneText is used rather than getText, and the result is trimmed before it is
            // sent.
            presenter.sendBindCode(phoneNumber);
        } else if (v.getId() == nextButton.getId()) {
            // 绑定手机
            if (!agreeCheckBox.isSelected()) {
                progressController.onMessage("请同意协议");
                return;
            }
            progressController.onShow();
            String phoneNumber = phoneEditText.getPhoneText().trim();
            String code = codeEditText.getText().toString().trim();
            presenter.bindPhone(phoneNumber, code);

        } else if (v.getId() == closeButton.getId()) {
            // The countdown is stopped first, then onCancel hands control back; unlike onBack,
            // callback is not null-checked on this path.
            stopCountdown();

            callback.onCancel();
        } else if (v.getId() == agreeTextView.getId()) {
            callback.onShowAgreement();
        } else if (v.getId() == agreeCheckBox.getId()) {
            // Clicking the box flips the shared state for both views. Clicking the label text
            // opens the agreement instead (see above).
            boolean selected = !agreeCheckBox.isSelected();
            agreeTextView.setSelected(selected);
            agreeCheckBox.setSelected(selected);
        }
    }


    public void stopCountdown(){
        countdownTimer.stop();
    }


    /**
     * The resend button stays disabled while counting. onFinish restores its label and re-enables
     * it for a valid mobile number.
     */
    @Override
    public void onStart() {
        // 计时器开始计时
        getCodeButton.setEnabled(false);
    }

    @Override
    public void onTick(long time) {
        // The label shows whatever AppUtils.toSeconds(time) returns; if it gives 42, the button
        // reads 重发验证码(42).
        getCodeButton.setText(String.format("重发验证码(%s)", AppUtils.toSeconds(time)));
    }

    @Override
    public void onFinish() {
        getCodeButton.setText("获取验证码");
        // Re-enabled only if the current text is a mobile number; otherwise it stays disabled
        // until the phone watcher enables it.
        getCodeButton.setEnabled(AppUtils.isMobileNumber(phoneEditText.getPhoneText().trim()));
    }


    @Override
    public void showUser(User user) {
        progressController.onHide();

        // Read before the code is checked; on success this password is copied onto the returned
        // user, so the stored record carries it.
        String sPass = WqGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getmPass();
        // Only 0 counts as success. Codes above 10 show the server's msg, and everything else,
        // including 1 to 10 and negatives, shows a generic error; code 5 gives 系统错误 code==5.
        if (user.code == 0) {
            // 成功
            user.setmPass(sPass);

            UserStore.getInstance(context).saveUser(user);

            callback.onLoginSuccess(user);
        } else if (user.code > 10) {
            // 不成功提示错误
            progressController.onMessage(user.msg);
        } else {
            // 系统错误
            progressController.onMessage("系统错误 code==" + user.code);
        }
    }

    @Override
    public void startCountdown() {
        // The send time is stamped before start, so a page rebuilt later resumes the wait from
        // this moment through resumeFrom.
        ApiConfig.upgradeCodeSentAt = System.currentTimeMillis();
        countdownTimer.start();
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
