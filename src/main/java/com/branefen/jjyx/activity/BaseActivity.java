/*
 * Runs a stack of BaseView pages inside one activity, showing the top page's root view as the
 * content and moving focus with it. pushView, popView, popWithAnimation and popWithArgs change the
 * stack and the shown page, while replaceView changes only the content. Pops handle some page
 * types specially: UpdateSucceedView ends the whole activity, and QuickLoginView and PayView keep
 * the activity open as the last page. Finishing always pairs finish() with the same pair of fade
 * transitions.
 */
package com.branefen.jjyx.activity;

import android.support.v4.app.FragmentActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.branefen.jjyx.mvc.view2.BaseView;
import com.branefen.jjyx.mvc.view2.LoginView;
import com.branefen.jjyx.mvc.view2.PayView;
import com.branefen.jjyx.mvc.view2.PhoneRegisterView;
import com.branefen.jjyx.mvc.view2.QuickLoginView;
import com.branefen.jjyx.mvc.view2.UpdateSucceedView;
import com.branefen.jjyx.utils.ResourceIdUtil;

import java.util.Stack;

public class BaseActivity extends FragmentActivity {
	/**
	 * The top of this stack is the page that push and pop treat as current; pages shown through
	 * replaceView are never added to it.
	 */
	protected Stack<BaseView> activityStack = new Stack<>();
	/**
	 * Clears focus on the old top before pushing, so only the new root asks for focus once it
	 * becomes the content.
	 */
	protected void pushView(BaseView view) {
		if (activityStack.size() > 0) {
			BaseView last = activityStack.peek();
			last.getRootView().clearFocus();
		}
		activityStack.push(view);
		setContentView(view.getRootView());
		view.getRootView().requestFocus();
	}

	/**
	 * 只替换显示的页面，不入栈
	 */
	protected void replaceView(BaseView view) {
		// The stack is left untouched, so later pops and currentView() still work from the stack
		// and ignore the page shown here.
		setContentView(view.getRootView());
	}

	/**
	 * Empties the stack before finishing; overridePendingTransition must come right after finish()
	 * for the fade to apply.
	 */
	protected void finishAll() {
		activityStack.clear();
		finish();
		overridePendingTransition(
				ResourceIdUtil.getAnimId(this, "jjyx_alpha_in"),
				ResourceIdUtil.getAnimId(this, "jjyx_alpha_out"));
	}

	/**
	 * With more than one page, drops the top page and shows the new top, e.g. [Login,
	 * PhoneRegister] stops the register countdown and shows Login again. With one page, the stack
	 * is not popped: QuickLoginView stays, PayView is reset and stays, and any other page finishes
	 * the activity. Returns the page now in effect, or null for an empty stack or when
	 * UpdateSucceedView closed everything.
	 */
	protected BaseView popView() {
		if (activityStack.size() > 1) {
			BaseView last = activityStack.pop();
			// Cleanup runs before the UpdateSucceedView check, so it happens even when the
			// activity is about to close.
			releaseView(last);

			if (last instanceof UpdateSucceedView) {
				finishAll();
				return null;
			}
			last.getRootView().clearFocus();
			BaseView next = activityStack.peek();
			setContentView(next.getRootView());
			next.getRootView().requestFocus();
			return next;
		} else if (activityStack.size() > 0) {
			BaseView single = activityStack.peek();
			if (single instanceof QuickLoginView) {
				return single;
			}
			if (single instanceof PayView) {

				PayView payView = (PayView) single;
				payView.reset();

				return single;
			}
			finish();
			overridePendingTransition(
					ResourceIdUtil.getAnimId(this, "jjyx_alpha_in"),
					ResourceIdUtil.getAnimId(this, "jjyx_alpha_out"));
			return single;
		} else {
			return null;
		}
	}

	// 弹出栈顶两个页面并显示其下的页面，不足时播放退出动画
	protected BaseView popWithAnimation() {
		if (activityStack.size() > 2) {
			BaseView topView = activityStack.pop();
			topView.getRootView().clearFocus();

			BaseView middleView = activityStack.pop();
			middleView.getRootView().clearFocus();

			BaseView bottomView = activityStack.peek();
			setContentView(bottomView.getRootView());
			bottomView.getRootView().requestFocus();
			return bottomView;
		} else {
			// Here bottomView is really the current top page, because nothing was popped.
			BaseView bottomView = activityStack.peek();
			Animation exitAnimation = AnimationUtils.loadAnimation(this,
					ResourceIdUtil.getAnimId(this, "jjyx_alpha_out"));
			exitAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// currentView() is read when the fade ends, not when it starts, so the
					// activity closes only if a QuickLoginView is on top at that moment.
					if (currentView() instanceof QuickLoginView) {
						finish();
						overridePendingTransition(ResourceIdUtil.getAnimId(BaseActivity.this, "jjyx_alpha_in"),
								ResourceIdUtil.getAnimId(BaseActivity.this, "jjyx_alpha_out"));
					}
				}
			});
			bottomView.getRootView().startAnimation(exitAnimation);
			return bottomView;
		}
	}

	/**
	 * Returns null instead of throwing when the stack is empty.
	 */
	protected BaseView currentView() {
		if (activityStack.size() > 0) {
			return activityStack.peek();
		} else {
			return null;
		}
	}

	/**
	 * Works the same way as popWithAnimation, and also passes the account and password into the
	 * revealed page when it is a LoginView.
	 */
	protected BaseView popWithArgs(final String account, final String password) {
		if (activityStack.size() > 2) {
			BaseView topView = activityStack.pop();
			topView.getRootView().clearFocus();

			BaseView middleView = activityStack.pop();
			middleView.getRootView().clearFocus();
			BaseView bottomView = activityStack.peek();
			if (bottomView instanceof LoginView) {
				LoginView loginView = (LoginView) bottomView;
				// Filled before the page becomes the content, so it appears already populated.
				loginView.fillAccount(account, password);
			}

			setContentView(bottomView.getRootView());
			bottomView.getRootView().requestFocus();
			return bottomView;
		} else {
			BaseView bottomView = activityStack.peek();
			Animation exitAnimation = AnimationUtils.loadAnimation(this,
					ResourceIdUtil.getAnimId(this, "jjyx_alpha_out"));
			exitAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (currentView() instanceof QuickLoginView) {
						finish();
						overridePendingTransition(ResourceIdUtil.getAnimId(BaseActivity.this, "jjyx_alpha_in"),
								ResourceIdUtil.getAnimId(BaseActivity.this, "jjyx_alpha_out"));
					}
				}
			});
			bottomView.getRootView().startAnimation(exitAnimation);
			return bottomView;
		}
	}

	/**
	 * Only PhoneRegisterView has cleanup to do here; other page types need nothing when popped.
	 */
	private void releaseView(BaseView view) {
		if (view instanceof PhoneRegisterView) {
			PhoneRegisterView phoneView = (PhoneRegisterView) view;
			phoneView.stopCountDown();
		} 

	}
}
