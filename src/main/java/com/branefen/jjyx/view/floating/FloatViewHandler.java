package com.branefen.jjyx.view.floating;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Timer and animation steps all arrive here on the main looper, so view and layout changes happen
 * on the UI thread.
 */
class FloatViewHandler extends Handler {
	final FloatView view;

	FloatViewHandler(FloatView view, Looper looper) {
		super(looper);
		this.view = view;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// cancelHideTimer
			// The 2 s idle delay has elapsed: dim the icon and start the 600 ms delay before
			// sliding. A finger that landed after the timer fired keeps the icon as it is.
			if (view.touching) {
				break;
			}
			view.iconView.setImageResource(view.darkIconRes);
			view.cancelHideTimer();
			view.startFadeTimer();
			break;
		case 1:// cancelFadeTimer
			if (view.touching) {
				break;
			}
			view.cancelFadeTimer();
			// Both sides slide. Only the right side sets visibleNow, which MenuClickListener
			// reads.
			if (view.isRight) {
				view.visibleNow = true;
				view.startSlide();
			} else {
				view.startSlide();
			}
			break;
		case 2:
			// The message after the final step re-enables clicks, because stepIndex then equals
			// animSteps + 1.
			if(view.stepIndex== view.animSteps+1){
				view.canClick = true;
			}
			// With margin 12, distance 540 and width 1080, this gives 2 * 12 * 540 / 1080 = 12
			// steps of 45 px each.
			view.animSteps = (int) (2 * view.screenMargin * Math
					.abs(view.velocity) / view.screenWidth);
			if (view.stepIndex <= view.animSteps) {
				view.layoutParams.x = (int) (view.touchOffsetX - view.stepIndex
						* view.velocity / view.animSteps);
				view.windowManager.updateViewLayout(view.self, view.layoutParams);
				view.stepIndex++;
				view.handler.postDelayed(new SlideStepTask(this), 16);
			}
			break;
		case 4:
			// arg1 is the remaining slide position. The margin grows from 0 to iconHalfWidth as it
			// falls.
			view.setMargin(view.iconHalfWidth - msg.arg1);
			break;
		default:
		}
	}

}
