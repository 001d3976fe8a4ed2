/*
 * Opens one payment or account screen, chosen by the launching intent's intent_type extra, and
 * pushes it with a right-in animation. Each screen gets its own callback object that refers back
 * to this activity, and most screens share one LoadingDialog. Back presses pop the top view.
 * Results from activities this one started reach the current view when the request and result
 * codes match, and a result code of 4128 carries a payment outcome that is stored in payResult,
 * sent to the SDK event listener and shown in the bottom float view.
 */
package com.branefen.jjyx.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.JjPayResult;
import com.branefen.jjyx.bean.Order;
import com.branefen.jjyx.bean.PayData;
import com.branefen.jjyx.bean.PersonCentre;
import com.branefen.jjyx.constant.ISDKEventCode;
import com.branefen.jjyx.constant.JConstant;
import com.branefen.jjyx.interfaces.OnSDKEventListener;
import com.branefen.jjyx.interfaces.PayBackListener;
import com.branefen.jjyx.mvc.view2.BaseView;
import com.branefen.jjyx.mvc.view2.CouponDetailView;
import com.branefen.jjyx.mvc.view2.CouponView;
import com.branefen.jjyx.mvc.view2.IdentityView;
import com.branefen.jjyx.mvc.view2.PayRecordView;
import com.branefen.jjyx.mvc.view2.PayView;
import com.branefen.jjyx.mvc.view2.PersonCenterView;
import com.branefen.jjyx.mvc.view2.PersonCouponView;
import com.branefen.jjyx.mvc.view2.PhoneBindView;
import com.branefen.jjyx.mvc.view2.RevisePasswordView;
import com.branefen.jjyx.utils.ResourceIdUtil;
import com.branefen.jjyx.view.LoadingDialog;

/**
 * 支付中心统一入口，接收启动activity的参数，决定显示什么view
 */
public class PayActivity extends BaseActivity {
    /**
     * There is one field per screen type; a launch fills only the field its intent_type selects,
     * so the others stay null.
     */
    private CouponDetailView couponDetailView;
    private PhoneBindView mobileView;
    private PayView paymentView;
    private CouponView couponView;
    private IdentityView identityView;
    private PersonCenterView personCenterView;
    private PersonCouponView personCouponView;
    private RevisePasswordView settingView;

    /**
     * Shared with PayView: showPayView writes the order id into it, and onActivityResult later
     * sets the result code before it is reported.
     */
    private JjPayResult payResult = new JjPayResult();
    /**
     * Static, so one listener serves every PayActivity instance. It must be set before a payment
     * can report back through PayViewCallback.onPayBack.
     */
    static PayBackListener payCallback;

    /**
     * Replaces any earlier listener for every instance; passing null clears it.
     */
    public static void setPayCallback(PayBackListener callback) {
        payCallback = callback;
    }

    private LoadingDialog dialogHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so these calls come
        // ahead of super.onCreate.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        super.onCreate(savedInstanceState);
        dialogHelper = new LoadingDialog(this);
        // Runs after dialogHelper exists, because several screens receive it in their
        // constructors.
        handleIntentType();
    }

    private void handleIntentType() {
        Intent intent = getIntent();
        // A missing extra reads as 0, and so does any unmatched value such as 1 or 11: no case
        // runs and no view is pushed. For example, 5 opens the payment screen.
        int type = intent.getIntExtra("intent_type", 0);
        switch (type) {
            case 8:
                showPersonCouponView((PersonCentre) intent.getSerializableExtra("PersonCentre"));
                break;
            case 4:
                showPayRecordView();
                break;
            case 6:
                showCouponView((Order) intent.getSerializableExtra("Order"));
                break;
            // The pay_data extra is required here, because showPayView calls getCporder on it
            // straight away.
            case 5:
                showPayView((PayData) intent.getSerializableExtra("pay_data"));
                break;
            case 12:
                // identi_type defaults to 0 when absent and is passed to IdentityView unchanged.
                int identiType = intent.getIntExtra("identi_type", 0);
                showIdentityView((PersonCentre) intent.getSerializableExtra("PersonCentre"), identiType);
                break;
            case 13:
                showMobileView(intent.getStringExtra("mobile"));
                break;
            case 9:
                showCouponDetailView();
                break;
            case 10:
                showSettingView();
                break;
            case 7:
                showPersonCenterView();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When the activity receives the change itself, the coupon tab line width is recomputed
        // and the line is moved back under the ViewPager's current page. Other screens are left as
        // they are.
        if (personCouponView != null) {
            personCouponView.initTabLineWidth();
            personCouponView.moveTabLine(personCouponView.viewPager.getCurrentItem());
        }
    }

    /**
     * Every show method keeps the same order: build the view with its own callback, push it, then
     * attach the right-in animation to its root view.
     */
    private void showIdentityView(PersonCentre centre, int identiType) {
        identityView = new IdentityView(PayActivity.this,
                new PayIdentityCallback(PayActivity.this), centre, identiType, dialogHelper);
        pushView(identityView);
        // The animation is looked up by resource name at run time rather than through a generated
        // R id.
        Animation anim = AnimationUtils.loadAnimation(this, ResourceIdUtil.getAnimId(this, "jjyx_rightin"));
        identityView.getRootView().setAnimation(anim);
    }

    private void showMobileView(String mobile) {
        mobileView = new PhoneBindView(PayActivity.this,
                new PayPhoneBindCallback(PayActivity.this), dialogHelper, mobile);
        pushView(mobileView);
        Animation anim = AnimationUtils.loadAnimation(this, ResourceIdUtil.getAnimId(this, "jjyx_rightin"));
        mobileView.getRootView().setAnimation(anim);
    }

    private void showSettingView() {
        settingView = new RevisePasswordView(PayActivity.this,
                new PayRevisePasswordCallback(PayActivity.this), dialogHelper);
        pushView(settingView);
        Animation anim = AnimationUtils.loadAnimation(this, ResourceIdUtil.getAnimId(this, "jjyx_rightin"));
        settingView.getRootView().setAnimation(anim);
    }

    private void showCouponDetailView() {
        couponDetailView = new CouponDetailView(PayActivity.this, new PayCouponDetailCallback(PayActivity.this));
        pushView(couponDetailView);
        Animation anim = AnimationUtils.loadAnimation(this, ResourceIdUtil.getAnimId(this, "jjyx_rightin"));
        couponDetailView.getRootView().setAnimation(anim);
    }

    private void showPersonCouponView(PersonCentre centre) {
        personCouponView = new PersonCouponView(PayActivity.this,
                new PayPersonCouponCallback(PayActivity.this), getSupportFragmentManager(), centre);
        pushView(personCouponView);
        Animation anim = AnimationUtils.loadAnimation(this, ResourceIdUtil.getAnimId(this, "jjyx_rightin"));
        personCouponView.getRootView().setAnimation(anim);
    }

    private void showPersonCenterView() {
        personCenterView = new PersonCenterView(PayActivity.this,
                new PayPersonCentreCallback(PayActivity.this), dialogHelper);
        pushView(personCenterView);
        Animation anim = AnimationUtils.loadAnimation(this, ResourceIdUtil.getAnimId(this, "jjyx_rightin"));
        personCenterView.getRootView().setAnimation(anim);
    }

    private void showCouponView(Order order) {
        couponView = new CouponView(PayActivity.this,
                new PayVoucherCallback(PayActivity.this), order);
        pushView(couponView);
        Animation anim = AnimationUtils.loadAnimation(this, ResourceIdUtil.getAnimId(this, "jjyx_rightin"));
        couponView.getRootView().setAnimation(anim);
    }

    private void showPayView(PayData order) {
        // The order id is stored before the view is built, so PayView receives a payResult that
        // already carries it.
        payResult.setOrderid(order.getCporder());
        paymentView = new PayView(PayActivity.this,
                new PayViewCallback(PayActivity.this), order,
                dialogHelper, payResult);
        pushView(paymentView);
        Animation anim = AnimationUtils.loadAnimation(this, ResourceIdUtil.getAnimId(this, "jjyx_rightin"));
        paymentView.getRootView().setAnimation(anim);
    }

    private void showPayRecordView() {
        PayRecordView payView = new PayRecordView(PayActivity.this,
                new PayRecordCloseCallback(PayActivity.this), dialogHelper);
        pushView(payView);
        Animation anim = AnimationUtils.loadAnimation(this, ResourceIdUtil.getAnimId(this, "jjyx_rightin"));
        payView.getRootView().setAnimation(anim);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and in onBackPressed, and neither calls the superclass, so back
        // never finishes the activity directly; exitPay pops the top view instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPay();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        exitPay();
    }

    private void exitPay() {
        popView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends the result code, with the order id in a Bundle under JConstant.ORDERID, to the SDK
     * listener if one is set. It shows msg in the bottom float view in either case.
     */
    void notifyPayResult(JjPayResult result, String msg) {
        OnSDKEventListener onSDKEventListener = WqGamesApi.getInstance().getOnSDKEventListener();
        if (onSDKEventListener != null) {
            Bundle extras = new Bundle();
            extras.putString(JConstant.ORDERID, result.getOrderid());
            onSDKEventListener.onEvent(result.getResultCode(), extras);
        }
        WqGamesApi.getInstance().getmBottomFloatviewManager().show(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch needs the result code to equal the request code. For example,
        // PayVoucherCallback calls setResult(103, intent), and if this activity started that
        // screen with request 103, the PayView on top receives vocherid and amount.
        if (requestCode == 100 && resultCode == 100) {
            popView();
        } else if (requestCode == 101 && resultCode == 101) {
            //绑定帐号成功
            BaseView currentView = currentView();
            // The update is applied only when the matching screen is on top; otherwise the
            // returned values are dropped.
            if (currentView != null && currentView instanceof PersonCenterView) {
                PersonCenterView v = (PersonCenterView) currentView;
                v.refreshUserInfo();
            }
        } else if (requestCode == 103 && resultCode == 103) {
            String vocherid = data.getStringExtra("vocherid");
            // A missing amount reads as 0.
            double amount = data.getDoubleExtra("amount", 0);
            BaseView currentView = currentView();
            if (currentView != null && currentView instanceof PayView) {
                PayView v = (PayView) currentView;
                v.updateCouponAmount(vocherid, amount);
            }
        } else if (requestCode == 104 && resultCode == 104) {
            //绑定实名制
            String name = data.getStringExtra("name");
            String cardid = data.getStringExtra("cardid");
            BaseView currentView = currentView();
            if (currentView != null && currentView instanceof PersonCenterView) {
                PersonCenterView v = (PersonCenterView) currentView;
                v.markVerified(name, cardid);
            }
        }
        // This check is separate from the branches above and matches on the result code alone.
        // data and its extras must be non-null here, since both are used directly.
        if (resultCode == 4128) {
            String result = data.getExtras().getString("respCode");
            data.getExtras().getString("respMessage");
            if (!TextUtils.isEmpty(result)) {
                // A respCode of "01" counts as complete with the message 订单完成, and any other
                // non-empty code counts as cancelled with 订单取消. An empty or absent code changes
                // nothing.
                if ("01".equals(result)) {
                    payResult.setResultCode(ISDKEventCode.CODE_PAY_COMPLETE);
                    finishAll();
                    notifyPayResult(payResult, "订单完成");
                } else {
                    payResult.setResultCode(ISDKEventCode.CODE_PAY_CANCEL);
                    finishAll();
                    notifyPayResult(payResult, "订单取消");

                }
                // The static flag is reset only after a non-empty respCode has been handled.
                PayView.payInProgress=false;
            }
        }
    }
}
