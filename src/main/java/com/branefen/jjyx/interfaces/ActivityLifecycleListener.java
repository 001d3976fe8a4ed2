/*
 * Lets a component mirror an Activity's lifecycle callbacks, plus the activity-result and
 * permission-result calls, which take no Activity argument.
 */
package com.branefen.jjyx.interfaces;

import android.app.Activity;
import android.content.Intent;

public interface ActivityLifecycleListener {

  void onCreate(Activity activity);

  void onPause(Activity activity);

  void onResume(Activity activity);

  void onDestroy(Activity activity);

  void onStart(Activity activity);

  void onStop(Activity activity);

  void onRestart(Activity activity);

  void onActivityResult(int requestCode, int resultCode, Intent data);

  void onRequestPermissionsResult(int requestCode, String[] permissions,
                                  int[] grantResults);
}
