/*
 * Abstract base for the game SDK that holds the state every entry point shares: the current
 * activity, the config, listeners, two lazily built hint views, one reusable custom toast and the
 * payment loading dialog. Subclasses implement init, login, pay, exit, user center, sensor and
 * role-sync methods, and fill the package-private fields that the getters expose. payBack shows
 * the loading dialog and starts an order query. PayOrderCallback handles the result and reaches
 * back into this object's dialog, event listener, bottom hint view and toast.
 */
package com.branefen.jjyx;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.jjyx.bean.GameRoleData;
import com.branefen.jjyx.bean.PayData;
import com.branefen.jjyx.bean.SDKConfig;
import com.branefen.jjyx.constant.ApiConfig;
import com.branefen.jjyx.interfaces.ActivityLifecycleListener;
import com.branefen.jjyx.interfaces.OnGameExitListener;
import com.branefen.jjyx.interfaces.OnInitSdkListener;
import com.branefen.jjyx.interfaces.OnSDKEventListener;
import com.branefen.jjyx.interfaces.PayBackListener;
import com.branefen.jjyx.network.HttpManager;
import com.branefen.jjyx.utils.ResourceIdUtil;
import com.branefen.jjyx.utils.UserManager;
import com.branefen.jjyx.utils.cppKey;
import com.branefen.jjyx.view.LoadingDialog;
import com.branefen.jjyx.view.hint.BottomHintView;
import com.branefen.jjyx.view.hint.TopHintView;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK通用类
 */
public abstract class BaseSDK implements ActivityLifecycleListener,PayBackListener {


    /**
     * Left null until the init methods below build them on demand; both are package-private so
     * PayOrderCallback can write to the bottom one.
     */
    TopHintView mTopFloatviewManager;
    BottomHintView mBottomFloatviewManager;
    /**
     * The subclass overwrites this on initSdk, login and pay, so views and dialogs created
     * afterwards bind to whichever activity made the latest of those calls.
     */
    protected Activity mActivity;
    private String SDK_VER = "3.0";
    TextView mTvToast;
    Toast toast;

    protected SDKConfig mSdkConfig;

    protected OnInitSdkListener mOnInitSdkListener;

    /**
     * The view is created only when none exists, so it stays bound to the activity current at
     * first creation until something sets the field back to null.
     */
    protected void initTopHintView(){
        if (mTopFloatviewManager ==null){
            mTopFloatviewManager = new TopHintView(mActivity);
        }
    }
    protected void initBottomHintView(){
        if (mBottomFloatviewManager == null){
            mBottomFloatviewManager =  new BottomHintView(mActivity);
        }
    }

    /**
     * Layout and view ids are looked up by name at runtime through ResourceIdUtil, and one long,
     * centered Toast is built and kept. toastShow depends on this having run first, because it
     * writes into the TextView and Toast set here.
     */
    protected void initToastView( Context mContext) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View mView = inflater.inflate(ResourceIdUtil.getLayoutId(mContext, "jjyx_toast"), null);
        mTvToast = (TextView)mView.findViewById(ResourceIdUtil.getViewId(mContext, "tv_toast_jjyx"));
        toast = new Toast(mContext);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(mView);
    }
    /**
     * Reuses the single Toast, so each call just replaces the text of the same view before showing
     * it.
     */
    public void toastShow(String text){
        mTvToast.setText(text);
        toast.show();
    }
    public TopHintView getmTopFloatviewManager() {
        return mTopFloatviewManager;
    }
    public BottomHintView getmBottomFloatviewManager() {
        return mBottomFloatviewManager;
    }
    public Activity getmActivity() {
        return mActivity;
    }
    public SDKConfig getmSdkConfig() {
        return mSdkConfig;
    }

    public String getSDK_VER() {
        return SDK_VER;
    }

    cppKey mCppKey;
    public cppKey getmCppKey() {
        return mCppKey;
    }

    /**
     * Stays null until reCallBack stores one; PayOrderCallback checks for null before firing pay
     * events.
     */
    OnSDKEventListener onSDKEventListener;
    public OnSDKEventListener getOnSDKEventListener() {
        return onSDKEventListener;
    }
    UserManager mSdkInitHelp;
    public UserManager getmSdkInitHelp() {
        return mSdkInitHelp;
    }
    OnGameExitListener mOnGameExitListener;
    public OnGameExitListener getmOnGameExitListener() {
        return mOnGameExitListener;
    }
    /**
     * SDK初始化
     * @param _activity
     * @param sdkConfig
     * @param _onInitSdkListener
     */
    public abstract void initSdk(Activity _activity, SDKConfig sdkConfig, OnInitSdkListener _onInitSdkListener);

    /**
     * 设置结果回调
     * @param _onSDKEventListener
     * */
    public abstract void reCallBack(OnSDKEventListener _onSDKEventListener);

    /**
     * 登入
     * @param _activity
     */
    public abstract void login(Activity _activity);

    /**
     * 充值
     * @param _activity
     * @param payData
     */
    public abstract void pay(Activity _activity, PayData payData);
    /**
     * 游戏内退出
     * @param _activity
     */
    public abstract void gameExit(Activity _activity,OnGameExitListener _onGameExitListener);
    /**
     * 打开用户中心
     * @param _activity
     */
    public abstract void openUserCenter(Activity _activity);

    /**
     * 开启传感器监听  只对登录成功后有效
     * activity 的 onResume方法中调用
     * @param activity
     */
    protected abstract void registerSensor(Activity activity);

    /**
     * 关闭传感器监听
     * activity 的onPause方法中调用
     * @param activity
     */
    protected abstract void unregisterSensor(Activity activity);


    /**
     * 同步角色信息
     * 只对登录成功后有效
     * @param _activity
     * @param gameRoleData
     */
    protected abstract void synchroniGameData(Activity _activity,GameRoleData gameRoleData);

    /**
     * Shows a blocking dialog while the server confirms the order. The dialog is bound to the
     * activity current at payment, and reused for later payments from that same activity.
     */
    @Override
    public void payBack(String orderId,final String payingOrderId) {

        if (mLoadingProgressDialog == null || mLoadingProgressDialog.getOwnerActivity() != mActivity){
            mLoadingProgressDialog = new LoadingDialog(mActivity);
            mLoadingProgressDialog.setOwnerActivity(mActivity);
            mLoadingProgressDialog.setMessage("订单确认中");
        }

        mLoadingProgressDialog.show();

        // The server query carries orderId, while payingOrderId goes to the callback and is the id
        // reported in the pay event bundle.
        Map<String,String> params = new HashMap<>();
        params.put("orderid",orderId);

        HttpManager.getInstance().get(ApiConfig.ORDER_QUERY_PATH, params, null, new PayOrderCallback(this, payingOrderId));

    }
    /**
     * Package-private so PayOrderCallback can dismiss it on both success and failure.
     */
    LoadingDialog mLoadingProgressDialog;

}
