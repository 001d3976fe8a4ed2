/*
 * Drives phone-number registration. The user requests an SMS code and then submits the phone
 * number with that code, both through a RegisterRequest that answers via the RegisterView methods.
 * A 60-second CountdownTimer disables and relabels the get-code text while it runs. It is resumed
 * from the static ApiConfig.registerCodeSentAt, so the wait carries over to a newly built view.
 * Progress, messages and loading state go to the LoginStateListener from BaseView; navigation,
 * close, agreement and success go to the UserStateCallback.
 */
package com.branefen.jjyx.mvc.view2;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.cache.UserStore;
import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.interfaces.LoginStateListener;
import com.branefen.jjyx.interfaces.callback.UserStateCallback;
import com.branefen.jjyx.mvc.view.RegisterView;
import com.branefen.jjyx.mvc.request.RegisterRequest;
import com.branefen.jjyx.utils.AppUtils;
import com.branefen.jjyx.utils.CountdownListener;
import com.branefen.jjyx.utils.CountdownTimer;
import com.branefen.jjyx.utils.ResourceIdUtil;
import com.branefen.jjyx.view.PhoneEditText;

public class PhoneRegisterView extends BaseView implements View.OnClickListener, RegisterView,
    CountdownListener {
  Context context;

  UserStateCallback callback;

  View registerButton, haveUserText, registerLinkText, agreeCheckBox, agreeCheckImage, closeButton,
      backButton;
  TextView getCodeText;

  PhoneEditText phoneEditText;
  EditText codeEditText;

  boolean phoneComplete, agreed;

  /**
   * Field initializers run before the constructor body, so these watchers receive this view before
   * its views exist. They are only attached in bindListeners.
   */
  TextWatcher phoneWatcher = new PhoneRegisterWatcher(this), codeWatcher =
      new ButtonStateWatcher(this);

  CountdownTimer countDownTimer;
  RegisterRequest presenter;

  /**
   * progressController and presenter are set before initViews, which can start the timer callbacks
   * through resumeFrom.
   */
  public PhoneRegisterView(Context context, UserStateCallback callback,
      LoginStateListener progressShowView) {
    this.progressController = progressShowView;
    this.callback = callback;
    this.context = context;
    this.presenter = new RegisterRequest(this);
    initViews(context);
  }

  private void initViews(Context context) {
    layoutInflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    rootView =
        layoutInflater.inflate(
            ResourceIdUtil.getLayoutId(context, "jjyx_phoneregiter_layout"), null);
    registerButton =
        rootView.findViewById(ResourceIdUtil.getViewId(this.context, "bt_phoneregiter_go_jjyx"));
    haveUserText =
        rootView.findViewById(ResourceIdUtil.getViewId(this.context,
            "tv_phoneregiter_haveduser_jjyx"));
    registerLinkText =
        rootView.findViewById(ResourceIdUtil.getViewId(this.context,
            "tv_phoneregiter_jjregiter_jjyx"));
    getCodeText =
        (TextView) rootView.findViewById(ResourceIdUtil.getViewId(this.context,
            "tv_phoneregiter_getcode_jjyx"));
    agreeCheckBox =
        rootView.findViewById(ResourceIdUtil.getViewId(this.context,
            "tv_phoneregiter_chebox_jjyx"));
    agreeCheckImage =
        rootView.findViewById(ResourceIdUtil.getViewId(this.context,
            "iamge_phoneregiter_chebox_jjyx"));
    phoneEditText =
        (PhoneEditText) rootView.findViewById(ResourceIdUtil.getViewId(this.context,
            "et_phoneregiter_phone_jjyx"));
    codeEditText =
        (EditText) rootView.findViewById(ResourceIdUtil.getViewId(this.context,
            "et_phoneregiter_code_jjyx"));
    agreeCheckImage.setSelected(true);
    agreeCheckBox.setSelected(true);
    closeButton =
        rootView.findViewById(ResourceIdUtil
            .getViewId(this.context, "image_phoneregiter_close_jjyx"));
    backButton =
        rootView.findViewById(ResourceIdUtil.getViewId(this.context,
            "image_phoneregiter_back_jjyx"));
    if (countDownTimer == null) {
      // 60 000 ms total with a tick every 1 000 ms.
      countDownTimer = new CountdownTimer(60 * 1000L, 1000L, this);
    }
    // ApiConfig.registerCodeSentAt is a static field set in onCodeSent to the send time, so its value
    // outlives this view instance.
    countDownTimer.resumeFrom(ApiConfig.registerCodeSentAt);
    bindListeners();
  }

  private void bindListeners() {
    registerButton.setOnClickListener(this);
    haveUserText.setOnClickListener(this);
    registerLinkText.setOnClickListener(this);
    getCodeText.setOnClickListener(this);
    agreeCheckBox.setOnClickListener(this);
    agreeCheckImage.setOnClickListener(this);
    closeButton.setOnClickListener(this);
    backButton.setOnClickListener(this);
    phoneEditText.addTextChangedListener(phoneWatcher);
    codeEditText.addTextChangedListener(codeWatcher);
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

    // The back button and the register link both return through onBack, guarded against a null
    // callback.
    if (v.getId() == registerLinkText.getId() || v.getId() == backButton.getId()) {
      if (callback != null) {
        callback.onBack();
      }
    } else if (v.getId() == getCodeText.getId()) {
      // The progress shown here ends through hideLoading or a message. A successful send starts
      // the countdown through onCodeSent.
      String phoneNum = phoneEditText.getPhoneText().trim();
      progressController.onShow();
      presenter.sendRegCode(phoneNum);
    } else if (v.getId() == registerButton.getId()) {
      // Agreement is read from the image. Clicking the image toggles it and the text together, and
      // both start selected in initViews.
      if (!agreeCheckImage.isSelected()) {
        progressController.onMessage("请同意协议");
        return;
      }
      progressController.onShow();
      String account = phoneEditText.getPhoneText().trim();
      // The SMS code goes to verifyRegCode as the second argument.
      String pwd = codeEditText.getText().toString().trim();
      presenter.verifyRegCode(account, pwd);
    } else if (v.getId() == haveUserText.getId()) {
      callback.onClose();
    } else if (v.getId() == closeButton.getId()) {
      // Stops the countdown so it no longer updates this view once the flow is cancelled.
      stopCountDown();
      callback.onCancel();
    } else if (v.getId() == registerLinkText.getId() || v.getId() == backButton.getId()) {
      callback.onBack();
    } else if (v.getId() == agreeCheckImage.getId()) {
      boolean flag = !agreeCheckImage.isSelected();
      agreeCheckBox.setSelected(flag);
      agreeCheckImage.setSelected(flag);

    } else if (v.getId() == agreeCheckBox.getId()) {
      // Clicking the agreement text opens the agreement instead of toggling it; only the image
      // toggles.
      callback.onShowAgreement();
    }
  }

  public void stopCountDown() {
    countDownTimer.stop();
  }

  @Override
  public void onStart() {
    // The get-code text stays disabled until onFinish re-enables it.
    getCodeText.setEnabled(false);
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // The remaining time is formatted by AppUtils.toSeconds.
    getCodeText
        .setText(String
            .format("重发验证码(%s)", AppUtils.toSeconds(millisUntilFinished)));
  }

  @Override
  public void onFinish() {
    getCodeText.setText("获取验证码");
    getCodeText.setEnabled(true);
  }

  @Override
  public void onRegisterResult(User user) {
    progressController.onHide();
    // Code 0 saves the user and reports success. Codes above 10 show the server's msg. Any other
    // code, including negatives, shows a generic text with the number: code 5 shows "系统错误
    // code==5".
    if (user.code == 0) {
      UserStore.getInstance(context).saveUser(user);
      callback.onLoginSuccess(user);
    } else {
      if (user.code > 10) {
        progressController.onMessage(user.msg);
      } else {
        progressController.onMessage("系统错误 code==" + user.code);
      }
    }
    
  }
  @Override
  public void hideLoading() {
    progressController.onHide();
    
  }

  @Override
  public void onCodeSent() {
    // The send time is recorded in a static field, so a view built later resumes the remaining
    // wait instead of starting over.
    countDownTimer.start();
    ApiConfig.registerCodeSentAt = System.currentTimeMillis();
  }

  @Override
  public void showMessage(String msg) {
    progressController.onMessage(msg);
    
  }

}
