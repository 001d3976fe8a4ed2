/*
 * Shows either a bind-phone or an unbind-phone form from one inflated layout, chosen by the
 * current user's type, and hides the other form. Click handling and text watching live in helper
 * listener classes that read this view's package-private widgets and state. Both forms show the
 * shared loading dialog and then send their requests through an SmsPresenter. Results come back
 * through the PhoneBindCallback methods: showUser saves a successful user, hideLoading dismisses
 * the dialog, and startCountdown begins the 60 s wait before another code can be requested.
 */
package com.branefen.jjyx.mvc.view2;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.cache.UserStore;
import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.interfaces.callback.BindListener;
import com.branefen.jjyx.mvc.view.PhoneBindCallback;
import com.branefen.jjyx.mvc.request.SmsPresenter;
import com.branefen.jjyx.utils.AppUtils;
import com.branefen.jjyx.utils.CountdownListener;
import com.branefen.jjyx.utils.CountdownTimer;
import com.branefen.jjyx.utils.ResourceIdUtil;
import com.branefen.jjyx.view.LoadingDialog;

public class PhoneBindView extends BaseView implements PhoneBindCallback, CountdownListener {

    Context context;
    RelativeLayout closeButton;
    View bindLayout;
    View unbindLayout;
    TextView titleText;
    TextView accountNameText;
    EditText phoneInput;
    ImageView clearButton;
    EditText codeInput;
    TextView sendCodeText;
    Button bindCommitButton;
    EditText unbindCodeInput;
    View unbindCommitButton;
    TextView maskedPhoneText;
    TextView sendCodeButton;
    /**
     * Read once in initView: 1 selects the bind form and 3 the unbind form. With any other value
     * no form widgets are looked up, and the countdown callbacks change nothing.
     */
    int userType;
    CountdownTimer countDown;
    BindListener callback;
    SmsPresenter presenter;
    /**
     * Phone number passed in by the caller. Only the unbind form uses it, falling back to the
     * current user's name when it is null.
     */
    String phone;
    /**
     * Number the unbind form sends codes to and unbinds; set only when userType is 3.
     */
    String boundPhone;
    LoadingDialog loadingDialog;

    /**
     * Both watchers are built at field initialisation, before the constructor body runs, and each
     * is attached only in its own form's branch of initView.
     */
    TextWatcher phoneWatcher = new PhoneClearWatcher(this);
    TextWatcher codeWatcher = new CodeLengthWatcher(this);

    public PhoneBindView(Context context, BindListener callback,LoadingDialog loadingDialog,String phone) {
        this.context = context;
        this.callback = callback;
        this.loadingDialog = loadingDialog;
        this.phone =phone;
        presenter = new SmsPresenter(this);
        initView();
    }

    private void initView(){
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = layoutInflater.inflate(ResourceIdUtil.getLayoutId(context,"jjyx_bund_layout"), null);
        closeButton = (RelativeLayout) rootView.findViewById(ResourceIdUtil.getViewId(context, "rl_guanbi_jjyx"));
        unbindLayout = rootView.findViewById(ResourceIdUtil.getViewId(context, "ll_dis_unbind"));
        bindLayout = rootView.findViewById(ResourceIdUtil.getViewId(context, "ll_bund"));
        titleText = (TextView) rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_bund_title_jjyx"));
        userType = WqGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getUserType();
        if (userType == 1){
            titleText.setText("绑定手机");
            unbindLayout.setVisibility(View.GONE);
            bindLayout.setVisibility(View.VISIBLE);
            accountNameText = (TextView) rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_account_jjyx"));
            phoneInput = (EditText) rootView.findViewById(ResourceIdUtil.getViewId(context, "et_phone_jjyx"));
            clearButton = (ImageView) rootView.findViewById(ResourceIdUtil.getViewId(context, "iv_clear_jjyx"));
            codeInput = (EditText) rootView.findViewById(ResourceIdUtil.getViewId(context, "et_identi1_jjyx"));
            sendCodeText = (TextView)rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_send_identi1_jjyx"));
            bindCommitButton = (Button)rootView.findViewById(ResourceIdUtil.getViewId(context, "bt_bund_commit1_jjyx"));
            // The bind form shows the current user's name as the account being bound.
            accountNameText.setText(WqGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getmName());
            phoneInput.addTextChangedListener(phoneWatcher);

            BindPhoneClickListener clickListener = new BindPhoneClickListener(this);
            clearButton.setOnClickListener(clickListener);
            sendCodeText.setOnClickListener(clickListener);
            bindCommitButton.setOnClickListener(clickListener);
            closeButton.setOnClickListener(clickListener);
        }else if (userType == 3){
            titleText.setText("解绑手机");
            if(phone == null){
                boundPhone = WqGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getmName();
            }else{
                boundPhone = phone;
            }
            unbindLayout.setVisibility(View.VISIBLE);
            bindLayout.setVisibility(View.GONE);
            unbindCodeInput = (EditText)rootView.findViewById(ResourceIdUtil.getViewId(context, "et_bund_jjyx"));
            unbindCommitButton = rootView.findViewById(ResourceIdUtil.getViewId(context, "bt_bund_commit2_jjyx"));
            maskedPhoneText = (TextView)rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_bund_phone_jjyx"));
            sendCodeButton = (TextView) rootView.findViewById(ResourceIdUtil.getViewId(context, "tv_bund_getcode_jjyx"));
            // A run of eleven consecutive digits is masked, keeping the first 3 and the last 4, so
            // "13812345678" shows as "138******5678". Text without such a run is shown unchanged.
            maskedPhoneText.setText(boundPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1******$2"));
            unbindCodeInput.addTextChangedListener(codeWatcher);

            UnbindPhoneClickListener clickListener = new UnbindPhoneClickListener(this);
            sendCodeButton.setOnClickListener(clickListener);
            unbindCommitButton.setOnClickListener(clickListener);
            closeButton.setOnClickListener(clickListener);
        }
        if (countDown == null){
            // The timer counts down 60 000 ms in 1 000 ms ticks and reports to this view as its
            // CountdownListener.
            countDown = new CountdownTimer(60 * 1000L,1000L,this);
        }
        // Resumes from the start time kept in ApiConfig.bindCodeSentAt, which startCountdown sets, so
        // reopening the screen does not restart the 60 s wait.
        countDown.resumeFrom(ApiConfig.bindCodeSentAt);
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
    public void onStart() {
        // The active form's send-code control is disabled while the countdown runs, so no new code
        // can be requested until onFinish re-enables it.
        if (userType == 1){
            sendCodeText.setEnabled(false);
        }else if (userType == 3){
            sendCodeButton.setEnabled(false);
        }
    }

    @Override
    public void onTick(long millis) {
        if (userType == 1){
            // The label shows the remaining time as converted by AppUtils.toSeconds.
            sendCodeText.setText(String.format("重发验证码(%s)", AppUtils.toSeconds(millis)));
        }else if (userType == 3){
            sendCodeButton.setText(String.format("重发验证码(%s)", AppUtils.toSeconds(millis)));
        }
    }

    @Override
    public void onFinish() {
        if (userType == 1){
            sendCodeText.setText("获取验证码");
            sendCodeText.setEnabled(true);
        }else if (userType == 3){
            sendCodeButton.setText("获取验证码");
            sendCodeButton.setEnabled(true);
        }
    }

    @Override
    public void showUser(User user) {
        // The current password is read before setCurrentUser replaces the user, then copied onto
        // the returned user so the saved user and the current user both keep it.
        String pass= WqGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getmPass();
        // Result codes: 0 saves the user, swaps the current user and reports success; a code above
        // 10 shows the server's message; any other code, such as 5 or -1, shows a generic error
        // with the code.
        if (user.code == 0){
            user.setmPass(pass);
            UserStore.getInstance(context).saveUser(user);
            WqGamesApi.getInstance().getmSdkInitHelp().setCurrentUser(user);

            if (userType == 1){
                showMessage("绑定成功");
            }else if (userType == 3){
                showMessage("解绑成功");
            }
            callback.onSuccess();
        }else if (user.code > 10){
            showMessage(user.msg);
        }else{
            showMessage("系统错误" + " code==" + user.code);
        }

    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        WqGamesApi.getInstance().toastShow(message);
    }

    /**
     * Starts the 60 s countdown and records its start time in ApiConfig.bindCodeSentAt, so a later
     * initView can resume from it.
     */
    @Override
    public void startCountdown() {
        countDown.start();
        ApiConfig.bindCodeSentAt = System.currentTimeMillis();
    }
}
