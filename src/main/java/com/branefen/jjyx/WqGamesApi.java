/*
 * Singleton implementation of the SDK. initSdk stores the activity, config and listener, then
 * either finishes setup at once or asks for the phone-state permission. In the second case
 * onRequestPermissionsResult finishes setup, and a rationale dialog can loop back through commit
 * to ask again. Login, pay, exit and user center each first reject a null activity; login, pay and
 * exit launch SDK activities with an intent_type extra. Because these calls use the UserManager
 * that initSdk creates, initSdk must run before them; lifecycle callbacks start and stop shake
 * listening and tear down the floating views on destroy.
 */
package com.branefen.jjyx;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.branefen.jjyx.activity.ContainerActivity;
import com.branefen.jjyx.activity.PayActivity;
import com.branefen.jjyx.bean.GameRoleData;
import com.branefen.jjyx.bean.PayData;
import com.branefen.jjyx.bean.SDKConfig;
import com.branefen.jjyx.constant.ISDKEventCode;
import com.branefen.jjyx.crash.CrashHandler;
import com.branefen.jjyx.interfaces.OnGameExitListener;
import com.branefen.jjyx.interfaces.OnInitSdkListener;
import com.branefen.jjyx.interfaces.OnSDKEventListener;
import com.branefen.jjyx.utils.AppUtils;
import com.branefen.jjyx.utils.ErrorLogUploader;
import com.branefen.jjyx.utils.JjyxLog;
import com.branefen.jjyx.utils.RoleDataReporter;
import com.branefen.jjyx.utils.UserManager;
import com.branefen.jjyx.utils.cppKey;
import com.branefen.jjyx.view.CommitCallback;
import com.branefen.jjyx.view.CommitDialog;
import com.branefen.jjyx.view.floating.FloatManager;

public class WqGamesApi extends BaseSDK implements CommitCallback {
    /**
     * Lazily creates the one instance under the class lock; the constructor is private, so this is
     * the only way to get it.
     */
    public static synchronized WqGamesApi getInstance() {
        if (mWqGamesApi == null){
            mWqGamesApi = new WqGamesApi();
        }
        return mWqGamesApi;
    }

    private static WqGamesApi mWqGamesApi;

    private WqGamesApi() {

    }

    @Override
    public void initSdk(final Activity _activity, SDKConfig sdkConfig, OnInitSdkListener _onInitSdkListener) {

        // The listener gets -2 with 16, and init stops, when the activity is null or the appid is empty.
        if (_activity == null || TextUtils.isEmpty(sdkConfig.getAppid())){
            if (_onInitSdkListener != null){
                _onInitSdkListener.onEvent(-2,ISDKEventCode.CODE_INIT_FALL);
            }
            return;
        }
        // These fields are set before the permission check because the deferred initsdk and the
        // permission callback read them later.
        mActivity = _activity;
        mSdkConfig = sdkConfig;
        mOnInitSdkListener = _onInitSdkListener;
        mCppKey = new cppKey();
        mJjDialog = new CommitDialog(mActivity);
        initToastView(_activity);
        CrashHandler.getInstance().init(_activity);
        mSdkInitHelp = new UserManager(mActivity);

        // If the permission is already granted, setup finishes now; otherwise request code 10 is
        // used, and setup resumes only when onRequestPermissionsResult sees that code.
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED){
            initsdk();
        }else {
            //申请权限
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_PHONE_STATE},
                    10);
        }
    }

    private void initsdk(){
        String channelId = AppUtils.getChannel(mActivity);
        String IMEI = AppUtils.getDeviceId(mActivity);
        // An empty channel becomes "0": "" is stored as "0", while any other value is kept as is.
        channelId = channelId.equals("") ? "0" : channelId;
        mSdkConfig.setChannelId(channelId);
        mSdkConfig.setIMEI(IMEI);

        // The completed config and the caller's init listener are handed on to UserManager.init.
        mSdkInitHelp.init(mSdkConfig,mOnInitSdkListener);
    }

    @Override
    public void reCallBack(OnSDKEventListener _onSDKEventListener) {
        onSDKEventListener = _onSDKEventListener;

    }

    @Override
    public void login(Activity _activity) {
        if (isActivityMissing(_activity)){
            return;
        }
        mActivity = _activity;

        initTopHintView();

        if (mActivity == null){
            return;
        }

        Intent intent = new Intent(mActivity, ContainerActivity.class);
        // When a current user is stored, the screen opens with intent_type 2 and that user, and an
        // error-log upload is triggered; with no user it opens with intent_type 1.
        if (mSdkInitHelp.getCurrentUser() != null) {
            intent.putExtra("intent_type", 2);
            intent.putExtra("user", mSdkInitHelp.getCurrentUser());
            ErrorLogUploader.uploadErrorLog(mActivity);
        }else {
            intent.putExtra("intent_type", 1);
        }
        mActivity.startActivity(intent);
    }

    @Override
    public void pay(Activity _activity, PayData payData) {

        if (isActivityMissing(_activity)){
            return;
        }

        if(!mSdkInitHelp.isLoggedIn()){
            mWqGamesApi.toastShow("请先登录");
            return;
        }

        mActivity = _activity;
        // The bottom hint view is made here because PayOrderCallback later shows the order message
        // on it.
        initBottomHintView();
        Intent intent = new Intent(mActivity, PayActivity.class);
        // The callback is set statically on PayActivity before launch, so the object from the
        // latest pay call is the one registered.
        PayActivity.setPayCallback(this);
        intent.putExtra("intent_type",5);
        intent.putExtra("pay_data",payData);
        mActivity.startActivity(intent);
    }
    @Override
    public void gameExit(Activity _activity, OnGameExitListener _onGameExitListener) {

        if (isActivityMissing(_activity)){
            return;
        }
        // Kept so it can be read later through getmOnGameExitListener; unlike login and pay, this
        // call leaves mActivity unchanged.
        mOnGameExitListener = _onGameExitListener;

        Intent intent = new Intent(_activity,ContainerActivity.class);
        intent.putExtra("intent_type",11);
        _activity.startActivity(intent);

    }
    @Override
    public void openUserCenter(Activity _activity) {
        if (isActivityMissing(_activity)){
            return;
        }
        if(!mSdkInitHelp.isLoggedIn()){
            mWqGamesApi.toastShow("请先登录");
            return;
        }
        // Same as the float menu's account item: a guest (type 0) gets the upgrade screen.
        FloatManager.openUserCenter(_activity, mSdkInitHelp.getCurrentUser().getUserType());
    }

    @Override
    protected void registerSensor(Activity activity) {
        if (isActivityMissing(activity)){
            return;
        }
        //判断是否登录成功
        if (!mSdkInitHelp.isLoggedIn()){
            return;
        }
        FloatManager.getInstance(activity).startShakeListening();
    }

    @Override
    protected void unregisterSensor(Activity activity) {
        if (isActivityMissing(activity)){
            return;
        }
        FloatManager.getInstance(activity).stopShakeListening();
    }

    @Override
    public void synchroniGameData(Activity _activity,GameRoleData gameRoleData) {

        if (isActivityMissing(_activity)){
            return;
        }
        if(!mSdkInitHelp.isLoggedIn()){
            mWqGamesApi.toastShow("请先登录");
            return;
        }
        RoleDataReporter.reportRoleData(gameRoleData);
    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

        if (isActivityMissing(activity)){
            return;
        }
        // mSdkInitHelp is null until initSdk runs, so a resume before init skips the sensor;
        // registerSensor then repeats the login check itself.
        if (mSdkInitHelp != null && mSdkInitHelp.isLoggedIn()){
            registerSensor(activity);
        }

    }

    @Override
    public void onPause(Activity activity) {

        if (isActivityMissing(activity)){
            return;
        }
        // Stops shake listening whether or not anyone is logged in.
        unregisterSensor(activity);
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {


        if (isActivityMissing(activity)){
            return;
        }
        // Hint views are hidden and cleared so that the next login or pay builds new ones bound to
        // the activity current at that time.
        if (mTopFloatviewManager != null){
            mTopFloatviewManager.hide();
            mTopFloatviewManager = null;
        }

        if (mBottomFloatviewManager != null){
            mBottomFloatviewManager.hide();
            mBottomFloatviewManager = null;
        }

        // The floating menu is hidden for this activity before its manager is released.
        FloatManager.getInstance(activity).hide(activity);
        FloatManager.getInstance(activity).release();

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 10 matches the requests made in initSdk and commit. A grant finishes setup. A
        // denial that still allows a rationale shows the dialog whose confirm button calls commit.
        // A denial without rationale reports -4 to the init listener and shows a toast.
        switch (requestCode) {
            case 10:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initsdk();
                }else if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.READ_PHONE_STATE)){
                    mJjDialog.setMessage("获取手机状态是为了您完整地体验游戏");
                    mJjDialog.setCommitCallback(this);
                    mJjDialog.show();
                }else {
                    if (mOnInitSdkListener != null){
                        mOnInitSdkListener.onEvent(-4,ISDKEventCode.CODE_INIT_FALL);
                    }
                    toastShow("手机状态权限被禁用，请在权限管理修改");
                }
                break;
        }
    }

    CommitDialog mJjDialog;

    /**
     * Logs an error and returns true for a null activity, so callers can bail out early.
     */
    private boolean isActivityMissing(Activity _activity){

        if (_activity == null){
            JjyxLog.logError("调起方法的activity 不可为null");
            return true;
        }
        return false;
    }

    @Override
    public void commit() {
        // Asks again with the same code 10, so the answer returns to the same switch; it can cycle
        // through the dialog until the permission is granted or denied without rationale.
        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_PHONE_STATE},
                10);
    }
}
