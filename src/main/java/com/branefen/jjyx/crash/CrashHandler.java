/*
 * Replaces the process-wide uncaught exception handler. A crash is logged, written with device and
 * user details to a private file, and then the process ends after a short pause. init must run
 * first: it keeps the context used for the file and the screen size, and it remembers the previous
 * default handler. That earlier handler is only invoked when handleException declines, which
 * happens only for a null throwable.
 */
package com.branefen.jjyx.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.utils.AppUtils;
import com.branefen.jjyx.utils.JjyxLog;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.HashMap;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	public HashMap<String, String> deviceInfo = new HashMap<String, String>();
	public Thread crashThread;
	public Throwable crashException;
	/**
	 * Whatever handler was installed before init; null if there was none.
	 */
	public Thread.UncaughtExceptionHandler defaultHandler;
	public static CrashHandler instance;
	public Context context;

	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * This method is called if there is an uncaught exception
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
        this.crashThread = thread;
        this.crashException = ex;
        // handleException returns true for any non-null throwable. Real crashes therefore take the
        // else branch and never reach the previous handler.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // Waits three seconds after the log file is written before killing the process; an
                // interrupt only cuts the wait short.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
            }

            // Ends the process outright instead of returning to the crashed thread, with
            // System.exit(1) as a second step.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }

    }

	/**
	 * Logs the stack trace and saves it to the crash log file
	 */
	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
        // Renders the full stack trace, causes included, into one string that goes both to the log
        // and to the file.
        final StringWriter writer = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(writer, true);
        ex.printStackTrace(printWriter);
        printWriter.flush();
        writer.flush();
        JjyxLog.logError("crashHandler出错了", writer.toString());
        saveCrashLog(writer.toString());
		return true;
	}

	/**
     * 保存错误日志
     */
    private void saveCrashLog(String excepcontent) {
        User user = WqGamesApi.getInstance().getmSdkInitHelp().getCurrentUser();
        // uid is recorded as 0 when no user is signed in.
        int uid = user == null ? 0 : user.getUid();
        String factor = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        String system = android.os.Build.VERSION.RELEASE;
        String pixel = AppUtils.getScreenSize(context);
        String version = WqGamesApi.getInstance().getSDK_VER();
        String time = AppUtils.formatTime(System.currentTimeMillis());
        // One key:value pair per CRLF-terminated line. The multi-line stack trace goes last so it
        // cannot split the earlier fields.
        String logInfo = "time:" +time +"\r\n"+
                "uid:"+uid +"\r\n"+
                "factor:"+factor +"\r\n"+
                "model:"+model +"\r\n"+
                "system:"+system +"\r\n"+
                "pixel:"+pixel +"\r\n"+
                "version:"+version +"\r\n"+
                "excepcontent:"+excepcontent;
        try {
            // MODE_PRIVATE replaces any existing jjyx_error.log in the app's internal files
            // directory, so only the latest crash is kept. A write failure is printed and
            // swallowed, so the crash path still reaches the kill.
            FileOutputStream fileOutputStream =
             context.openFileOutput("jjyx_error" +
                            ".log",
                    Context.MODE_PRIVATE);
            // getBytes uses the platform default charset.
            fileOutputStream.write(logInfo.getBytes());
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Checks if the external storage is available for read and write
	 */
	public boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Checks if the external storage is available to read
	 */
	public boolean isStorageReadable() {
		String state = Environment.getExternalStorageState();
		// Read-only media counts as readable here, unlike the writable check above.
		if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			return true;
		}
		return false;
	}

	/**
     * 收集设备参数信息
     * 
     * @param ctx
     */
	private void collectDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			// If the package lookup fails, the version entries are skipped but Build fields are
			// still collected.
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				// A null versionName is stored as the text null rather than left out.
				String versionName = pi.versionName == null ? "null" : pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
			}

		} catch (PackageManager.NameNotFoundException e) {
		}
		// Reads every declared field of Build by reflection, private ones too through
		// setAccessible. get(null) reads static values, and any field that throws is skipped,
		// including one whose value is null.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				deviceInfo.put(field.getName(), field.get(null).toString());
			} catch (Exception e) {
			}
		}
	}

}
