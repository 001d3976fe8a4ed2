/*
 * Hosts the SDK's pages and uses the "intent_type" extra to choose which page opens first. Each
 * show method builds a view with a callback that holds this activity, and either pushes it onto
 * the BaseActivity stack or only replaces the content. It then attaches a slide-in animation to
 * the view's extra view. The back key and onBackPressed both lead to popView. As a
 * LoginStateListener, the activity shows or hides a loading dialog and shows toasts.
 * onLoginSuccess records the user, notifies the SDK event listener, shows the floating views and
 * closes the activity.
 */
package com.branefen.jjyx.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.constant.ISDKEventCode;
import com.branefen.jjyx.constant.JConstant;
import com.branefen.jjyx.interfaces.LoginStateListener;
import com.branefen.jjyx.interfaces.OnSDKEventListener;
import com.branefen.jjyx.interfaces.callback.LoginListener;
import com.branefen.jjyx.interfaces.callback.RegisterListener;
import com.branefen.jjyx.mvc.view2.AgreementView;
import com.branefen.jjyx.mvc.view2.GameExitDialogView;
import com.branefen.jjyx.mvc.view2.LoginView;
import com.branefen.jjyx.mvc.view2.LogoutView;
import com.branefen.jjyx.mvc.view2.QuickLoginView;
import com.branefen.jjyx.mvc.view2.UpgradeAccountView;
import com.branefen.jjyx.utils.ResourceIdUtil;
import com.branefen.jjyx.view.LoadingDialog;
import com.branefen.jjyx.view.floating.FloatManager;

/**
 * 所有页面的容器
 *
 */
public class ContainerActivity extends BaseActivity  implements LoginStateListener{

	/**
	 * Stays null until onCreate, so onShow and onHide depend on onCreate having run first.
	 */
	LoadingDialog loadingDialog;
	/**
	 * Both callbacks are made when the object is built and keep a reference to this activity;
	 * showAccountView hands loginListener to its LoginView.
	 */
	LoginListener loginListener = new ContainerLoginCallback(this);
	RegisterListener registerListener = new ContainerRegisterCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window flags and the no-title feature are set before super.onCreate and before any
		// content is set, because Android rejects requestWindowFeature once content exists.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		super.onCreate(savedInstanceState);
		loadingDialog=new LoadingDialog(this);
		// Runs after loadingDialog exists, so pages built here can show the loading dialog at
		// once.
		handleIntent();

	}

	// 根据启动类型显示对应页面
	private void handleIntent() {
		// A missing extra reads as 0, and 0 or any value other than 1, 2, 3, 14 or 11 leaves the
		// activity with no content.
		int flag = getIntent().getIntExtra("intent_type", 0);
		if (flag == 1) {
			showAccountView();
		} else if (flag == 2) {
			showQuickLoginView();

		} else if (flag == 3){
			showLogoutView();
		} else if (flag == 14) {
			showUpgradeAccountView();

		} else if (flag == 11) {
			showExitView();
		}
	}

	public void showAccountView() {
		LoginView loginView = new LoginView(this,loginListener,this);
		this.pushView(loginView);
		Animation slideInAnim = AnimationUtils.loadAnimation(this,
				ResourceIdUtil.getAnimId(this, "jjyx_rightin"));
		// Only the extra view gets the slide-in; the rest of the root view appears without
		// animation.
		loginView.getExtraView().setAnimation(slideInAnim);
	}
	public void showLogoutView() {
		LogoutView logoutView = new LogoutView(this,new ContainerLogoutCallback(this),this);
		this.pushView(logoutView);
		Animation slideInAnim = AnimationUtils.loadAnimation(this,
				ResourceIdUtil.getAnimId(this, "jjyx_rightin"));
		logoutView.getExtraView().setAnimation(slideInAnim);


	}
	public void showUpgradeAccountView() {
		UpgradeAccountView upgradeAccountView = new UpgradeAccountView(this,
				new ContainerUpgradeCallback(this),this);
		this.pushView(upgradeAccountView);
		Animation slideInAnim = AnimationUtils.loadAnimation(this,
				ResourceIdUtil.getAnimId(this, "jjyx_rightin"));
		upgradeAccountView.getExtraView().setAnimation(slideInAnim);


	}
	public void showQuickLoginView() {
		// The user comes from the "user" serializable extra of the launching intent and is cast to
		// User.
		QuickLoginView quickLoginView = new QuickLoginView(this,
				new ContainerQuickLoginCallback(this),
				(User) getIntent().getSerializableExtra("user"), this);
		// Replaced, not pushed, so with nothing else stacked, popView sees an empty stack and the
		// back key does nothing.
		this.replaceView(quickLoginView);

		Animation slideInAnim = AnimationUtils.loadAnimation(this,
				ResourceIdUtil.getAnimId(this, "jjyx_rightin"));

		quickLoginView.getExtraView().setAnimation(slideInAnim);
	}

	public void showExitView() {

		GameExitDialogView  view=new GameExitDialogView(this,new ContainerExitCallback(this));

		// Also kept off the stack, the same way as the quick-login page.
		this.replaceView(view);
		Animation slideInAnim = AnimationUtils.loadAnimation(this,
				ResourceIdUtil.getAnimId(this, "jjyx_rightin"));
		view.getExtraView().setAnimation(slideInAnim);

	}

	/**
	 * Sends nothing when no SDK event listener is registered. The given code goes under
	 * JConstant.CODE, and the event is always reported as CODE_LOGIN_FAIL.
	 */
	void sendSdkEvent(int code) {
		OnSDKEventListener event = WqGamesApi.getInstance()
				.getOnSDKEventListener();
		if (event != null) {
			Bundle bundle = new Bundle();
			bundle.putInt(JConstant.CODE, code);
			event.onEvent(ISDKEventCode.CODE_LOGIN_FAIL, bundle);
		}
	}
	/**
	 * 登陆成功的处理方法
	 */
	void onLoginSuccess(User user) {
		// The user returned by setCurrentUser, not the argument, supplies the name and type for
		// the floating views below.
		User sdkUser = WqGamesApi.getInstance().getmSdkInitHelp().setCurrentUser(user);
		WqGamesApi.getInstance().getmSdkInitHelp().setLoggedIn(true);

		OnSDKEventListener event = WqGamesApi.getInstance()
				.getOnSDKEventListener();
		// The floating views are shown only when an event listener exists, but finishAll runs
		// either way.
		if (event != null) {
			Bundle bundle = new Bundle();
			bundle.putInt(JConstant.CODE, user.code);
			// The uid is turned into a string by adding an empty string.
			bundle.putString(JConstant.USERKEY, user.getUid() + "");
			bundle.putString(JConstant.TOKENKEY, user.getToken());
			event.onEvent(ISDKEventCode.CODE_LOGIN_SUCCESS, bundle);
            WqGamesApi.getInstance().getmTopFloatviewManager().show(sdkUser.getmName(),sdkUser.getUserType());
			Activity activity= WqGamesApi.getInstance().getmActivity();
			FloatManager.getInstance(activity).show(activity);
			FloatManager.getInstance(activity).setUserType(sdkUser.getUserType());
		}
		finishAll();
	}

	final void showAgreementView() {
		AgreementView agreementView= new AgreementView(this, new ContainerAgreementCallback(this));
		this.pushView(agreementView);

		Animation slideInAnim = AnimationUtils.loadAnimation(this,
				ResourceIdUtil.getAnimId(this, "jjyx_rightin"));

		agreementView.getExtraView().setAnimation(slideInAnim);

	}


	/**
	 * Returns true for the back key so the system does not also handle it; other keys go to the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	public void onBackPressed() {
		goBack();
	}

	final void goBack() {
		this.popView();
	}


	/**
	 * Called through LoginStateListener by the pages this activity built.
	 */
	@Override
	public void onShow() {
		loadingDialog.show();
	}

	@Override
	public void onHide() {
		loadingDialog.dismiss();
	}

	@Override
	public void onMessage(String message) {
		WqGamesApi.getInstance().toastShow(message);
	}
}
