package com.branefen.jjyx.view.floating;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Message;
import android.os.SystemClock;

class ShakeListener implements SensorEventListener {
	final FloatManager manager;
	private long lastShake = -1000;

	ShakeListener(FloatManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// 传感器信息改变时执行该方法
		float[] values = event.values;
		float x = values[0]; // x轴方向的重力加速度，向右为正
		float y = values[1]; // y轴方向的重力加速度，向前为正
		float z = values[2]; // z轴方向的重力加速度，向上为正
		// Threshold in m/s² on any single axis. Gravity alone is about 9.8, so only a sharp
		// movement exceeds 17.
		int medumValue = 17;

		if ((Math.abs(x) > medumValue || Math.abs(y) > medumValue
				|| Math.abs(z) > medumValue) && SystemClock.uptimeMillis() - lastShake > 1000) {
			// Vibrates for 400 ms and sends one toggle per shake: readings above the threshold
			// within a second of the last toggle belong to the same shake.
			lastShake = SystemClock.uptimeMillis();
			manager.vibrator.vibrate(400);
			Message msg = new Message();
			msg.what = FloatManager.SHAKE_WHAT;
			manager.shakeHandler.sendMessage(msg);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
