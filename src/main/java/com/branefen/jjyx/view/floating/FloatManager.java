/*
 * Process-wide controller that shows and hides one FloatMenu for the current activity and can
 * toggle it by shaking the device. getInstance keeps one instance, built with the first activity
 * it gets. show and hide flip floatShown, and hide discards the menu, so the next show builds a
 * new one with the stored user type. Shake listening registers ShakeListener on the accelerometer.
 * It vibrates and sends SHAKE_WHAT to ShakeHandler, which calls show or hide with the activity
 * last given to show. Registration lasts until stopShakeListening.
 */
package com.branefen.jjyx.view.floating;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Vibrator;

public class FloatManager {

	/**
	 * Fetches the sensor and vibrator services once. sensorManager is null-checked before each
	 * use.
	 */
	public FloatManager(Activity activity) {
		this.activity = activity;
		sensorManager = (SensorManager) activity
				.getSystemService(Context.SENSOR_SERVICE);
		vibrator = (Vibrator) activity
				.getSystemService(Service.VIBRATOR_SERVICE);
	}

	/**
	 * Stored so that a menu created later by show gets it too. An existing menu updates its title
	 * at once.
	 */
	public void setUserType(int userType) {
		this.userType = userType;
		if (floatMenu != null) {
			floatMenu.setUserType(userType);
		}
	}

	/**
	 * 打开用户中心: runs the menu's account item on a menu for this activity, so it works whether
	 * or not the icon is on screen.
	 */
	public static void openUserCenter(Activity activity, int userType) {
		FloatMenu menu = new FloatMenu(activity);
		menu.setUserType(userType);
		new AccountClick(menu).onClick(null);
	}

	private static FloatManager instance;

	/**
	 * The activity matters only on the first call; later calls return the existing instance and
	 * ignore it. After release, the next call builds a new one.
	 */
	public static FloatManager getInstance(Activity activity) {
		if (instance == null) {
			instance = new FloatManager(activity);
		}
		return instance;
	}

	// ------------- Menu Management -------------

	private FloatMenu floatMenu = null;

	private int userType;

	/**
	 * The activity is updated even when the menu is already shown, so a later shake toggle uses
	 * the most recent one.
	 */
	public void show(Activity activity) {
		this.activity = activity;
		if (floatShown) {
			return;
		}
		if (floatMenu == null) {
			floatMenu = new FloatMenu(activity);
			floatMenu.setUserType(userType);
		}
		floatMenu.show();
		floatShown = true;
	}

	/**
	 * Dropping the menu means its views and timers are rebuilt on the next show.
	 */
	public void hide(Activity activity) {
		if (!floatShown) {
			return;
		}
		floatMenu.hide();
		floatMenu = null;

		floatShown = false;
	}

	/**
	 * Only clears the static reference. It neither hides the menu nor stops shake listening.
	 */
	public void release() {
		instance = null;
	}

	// ------------- Float State Management -------------

	Activity activity;

	boolean floatShown = false;

	/**
	 * The same listener object is used to register and to unregister, so unregistering removes
	 * exactly what was registered.
	 */
	private SensorEventListener shakeListener = new ShakeListener(this);
	private SensorManager sensorManager;

	Vibrator vibrator;
	/**
	 * The message ShakeListener sends and ShakeHandler toggles the menu on.
	 */
	static final int SHAKE_WHAT = 10;

	Handler shakeHandler = new ShakeHandler(this);

	/**
	 * start shake listening.
	 */
	public void startShakeListening() {
		if (sensorManager != null) {
			sensorManager.registerListener(shakeListener,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	/**
	 * stop shake listening.
	 */
	public void stopShakeListening() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(shakeListener);
		}
	}

}
