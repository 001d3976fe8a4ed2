/*
 * Drives the password-recovery screen: a phone field, a code field, a get-code button with a
 * one-minute countdown, a submit button, a service-phone link, back and close. Clicks show
 * progress through progressController and then call a PhoneRequest built with this view. Results
 * return through the CountdownView methods, which hide progress, show messages, start the
 * countdown or pass the verified phone and pid to FindPasswordCallback. The two text watchers
 * share the phoneValid and codeValid flags with this class to enable submit. The static send time
 * in ApiConfig outlives each instance, and every new view reads it during construction.
 */
package com.branefen.jjyx.mvc.view2;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.interfaces.LoginStateListener;
import com.branefen.jjyx.interfaces.callback.FindPasswordCallback;
import com.branefen.jjyx.mvc.view.CountdownView;
import com.branefen.jjyx.mvc.request.PhoneRequest;
import com.branefen.jjyx.utils.AppUtils;
import com.branefen.jjyx.utils.CountdownListener;
import com.branefen.jjyx.utils.CountdownTimer;
import com.branefen.jjyx.utils.ResourceIdUtil;
import com.branefen.jjyx.view.PhoneEditText;

import java.util.List;

/**
 * The CountdownListener methods are fed by countDownTimer, which is built with this view as its
 * listener. The CountdownView methods belong to the interface that PhoneRequest is constructed
 * with.
 */
public class FindPasswordView extends BaseView implements View.OnClickListener, CountdownView, CountdownListener {

    View closeButton;
    View backButton;
    View callsView;
    /**
     * Its enabled state is set only by the code watcher (and whatever watcher holds phoneValid).
     * No click handler here enables or disables it.
     */
    View submitButton;
    TextView getCodeButton;
    PhoneEditText phoneInput;
    EditText codeInput;
    FindPasswordCallback listener;
    /**
     * These watchers enable the code and submit buttons from this view's fields; see
     * FindPasswordPhoneWatcher and CodeTextWatcher.
     */
    TextWatcher phoneWatcher = new FindPasswordPhoneWatcher(this);
    TextWatcher codeWatcher = new CodeTextWatcher(this);
    /**
     * Built once in initViews with a 60 000 ms span and a 1 000 ms interval.
     */
    CountdownTimer countDownTimer;
    Context context;
    boolean phoneValid;
    /**
     * Set by CodeTextWatcher; phoneValid is read by that watcher before it enables submit.
     */
    boolean codeValid;
    PhoneRequest presenter;
    /**
     * Captured when submit is tapped and read again in onVerifyResult. The reset step therefore
     * gets the number that was verified, even if the field changed in the meantime.
     */
    String phone;

    public FindPasswordView(Context mContext, FindPasswordCallback findPasswordCallback, LoginStateListener errorCallback) {
        // All fields are assigned before initViews because initViews uses this.context for
        // resource ids and the fields for listeners.
        progressController = errorCallback;
        listener = findPasswordCallback;
        context = mContext;
        initViews(mContext);
        presenter = new PhoneRequest(this);
    }

    private void initViews(Context mContext) {
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only the inflater comes from the parameter; the layout and every view id are resolved
        // through the context field set in the constructor.
        rootView = layoutInflater.inflate(ResourceIdUtil.getLayoutId(context, "jjyx_findpasswrod_layout"), null);

        submitButton = rootView.findViewById(ResourceIdUtil.getViewId(context, "bt_findpass_ok_jjyx"));
        callsView = rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_findpass_calls_jjyx"));
        getCodeButton = (TextView) rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_findpass_getcode_jjyx"));
        phoneInput = (PhoneEditText) rootView.findViewById(ResourceIdUtil.getViewId(context, "et_findpass_phone_jjyx"));
        codeInput = (EditText) rootView.findViewById(ResourceIdUtil.getViewId(context, "et_findpass_code_jjyx"));
        closeButton = rootView.findViewById(ResourceIdUtil.getViewId(context, "image_findpass_close_jjyx"));
        backButton = rootView.findViewById(ResourceIdUtil.getViewId(context, "image_findpass_back_jjyx"));
        if (countDownTimer == null) {
            countDownTimer = new CountdownTimer(60 * 1000, 1000, this);
        }
        // Passes the send time that startCountdown writes into the static ApiConfig field. It is
        // passed on every construction, so the value from an earlier view is what gets used.
        countDownTimer.resumeFrom(ApiConfig.findPasswordCodeSentAt);
        bindListeners();
    }

    /**
     * Setting text fires phoneWatcher, since listeners are already bound by the constructor. The
     * null check only guards a failed view lookup.
     */
    public void setPhone(String cacheTel) {
        if (phoneInput != null) {
            phoneInput.setText(cacheTel);
        }
    }

    private void bindListeners() {
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        callsView.setOnClickListener(this);
        phoneInput.addTextChangedListener(phoneWatcher);
        codeInput.addTextChangedListener(codeWatcher);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public View getExtraView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Each request branch calls progressController.onShow before calling the presenter.
        // onVerifyResult and hideLoading are the callbacks here that call onHide.
        if (v.getId() == backButton.getId()) {
            if (listener != null) listener.onBack();
        } else if (v.getId() == getCodeButton.getId()) {
            // The phone is sent as PhoneEditText reports it through getPhoneText, trimmed, with no
            // length check at this point.
            String trim = phoneInput.getPhoneText().trim();
            progressController.onShow();
            presenter.sendMobileCode(trim);
        } else if (v.getId() == submitButton.getId()) {
            phone = phoneInput.getPhoneText().trim();
            String code = codeInput.getText().toString().trim();
            progressController.onShow();
            presenter.verifyMobileCode(phone, code);
        } else if (v.getId() == callsView.getId()) {
            progressController.onShow();
            presenter.loadServicePhone();
        } else if (v.getId() == closeButton.getId()) {
            // Stops the timer before closing; ApiConfig.findPasswordCodeSentAt is left as it is, so a new
            // view can resume the countdown.
            cancelCountDown();
            if (listener != null) listener.onCancel();
        }
    }

    /**
     * Stops only the timer; the countdown can still be picked up again from the static send time.
     */
    public void cancelCountDown() {
        countDownTimer.stop();
    }

    @Override
    public void onStart() {
        // The button stays disabled for the whole countdown; onFinish enables it again.
        getCodeButton.setEnabled(false);
    }

    @Override
    public void onTick(long millis) {
        // The label is rebuilt on every tick from the remaining milliseconds, converted by
        // AppUtils.toSeconds.
        getCodeButton.setText(String.format("重发验证码(%s)", AppUtils.toSeconds(millis)));
    }

    @Override
    public void onFinish() {
        // Restores the original label so a new code can be requested.
        getCodeButton.setText("获取验证码");
        getCodeButton.setEnabled(true);
    }

    @Override
    public void onVerifyResult(int code, String message, int pid) {
        progressController.onHide();
        // Code 0 means success and hands the stored phone and the returned pid to the reset step.
        // Any other code shows the server message and keeps this screen open.
        if (code == 0) {
        listener.onResetPassword(phone, pid);
        } else {
            progressController.onMessage(message);
        }
    }

    @Override
    public void onListLoaded(List<String> results) {
        // Passes the loaded list unchanged to listener.onAgreementList.
        listener.onAgreementList(results);
    }

    @Override
    public void startCountdown() {
        countDownTimer.start();
        // Written right after the timer starts, into the same static field that initViews reads
        // when a view is built.
        ApiConfig.findPasswordCodeSentAt = System.currentTimeMillis();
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
