/*
 * Callbacks a CountdownTimer makes: one at start, one per tick with the remaining milliseconds,
 * and one when time runs out.
 */
package com.branefen.jjyx.utils;

public interface CountdownListener {

	/**
	 * 开始计时函数
	 */
	public void onStart();

	/**
	 * 计时中函数
	 * @param millisUntilFinished
	 *            剩余毫秒数
	 */
	public void onTick(long millisUntilFinished);

	/**
	 * 结束计时函数
	 */
	public void onFinish();
}
