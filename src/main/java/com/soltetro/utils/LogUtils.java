/*
 * Static logging helpers for an Android app. Most methods forward to android.util.Log only while
 * the shared LOG_ON flag is true, but the t(...) timing calls always log. writeLogtoFile appends
 * timestamped lines to a per-day text file on external storage, and ShowToast shows a Toast when a
 * Context is given. All state lives in public static fields, so a flag set anywhere affects every
 * caller.
 */
package com.soltetro.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * log辅助类
 *
 */
public class LogUtils {
	/**
	 * log开关
	 */
	public static boolean LOG_ON = false;
	
	public static boolean CollectSortShow = false;
	
	public static boolean LianTongErrorShow = false;
	
	public static boolean FREE_FLOW_ON = false;
	
	public static boolean AUTOTEST = false;// 自动测试代码开关

    public static boolean ShowStyle = false;

	/**
	 * 以下是用来统计 用户各部分操作比较的log代码；
	 */
	private static String MYLOG_PATH_SDCARD_DIR = "";// 日志文件在sdcard中的路径
	/**
	 * Appended to the yyyy-MM-dd day string from logfile, so each calendar day gets its own file.
	 */
	public static String MYLOGFILEName = "_Count_Log.txt";// 本类输出的日志文件名称
	public static SimpleDateFormat myLogSdf = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss:SSS");// 日志的输出格式
	public static SimpleDateFormat logfile = new SimpleDateFormat("yyyy-MM-dd");// 日志文件格式

	/**
	 * Runs regardless of LOG_ON. An IOException is printed and swallowed, so a failed write never
	 * reaches the caller.
	 */
	public static void writeLogtoFile(Context context, String text) {
		Date nowtime = new Date();
		String needWriteFile = logfile.format(nowtime);

		// Recomputed on every call and stored back into the static field.
		MYLOG_PATH_SDCARD_DIR = Environment.getExternalStorageDirectory()
				+ "/SolteTro" + "/";

		File file = new File(MYLOG_PATH_SDCARD_DIR, needWriteFile
				+ MYLOGFILEName);
		// The return value of mkdirs is ignored; if the directory cannot be made, FileWriter then
		// fails with an IOException that the catch absorbs.
		file.getParentFile().mkdirs();
		// Append mode keeps earlier lines. Try-with-resources closes both writers, which flushes
		// the buffered line to disk.
		try (FileWriter fileWriter = new FileWriter(file, true);
				BufferedWriter bufWriter = new BufferedWriter(fileWriter)) {
			Calendar cal = Calendar.getInstance();
			// Calendar.MONTH is zero-based, so +1 gives 1 to 12. Fields are not zero-padded: month
			// 3, day 7, 9:05:02 writes "3:7:9:5:2 text", with no year because the file name
			// carries the date.
			String month = Integer.toString(cal.get(Calendar.MONTH) + 1);
			String day = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));
			String hour = Integer.toString(cal.get(Calendar.HOUR_OF_DAY));
			String minute = Integer.toString(cal.get(Calendar.MINUTE));
			String second = Integer.toString(cal.get(Calendar.SECOND));
			bufWriter.write(month + ":" + day + ":" + hour + ":" + minute + ":"
					+ second + " " + text);
			bufWriter.newLine();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static final String TAG = "soltetro";

	public static void DebugLog(String src) {
		if (LOG_ON)
			Log.d(TAG, src);
	}

	/**
	 * Logs at error level. String concatenation turns a null argument into "null" instead of
	 * throwing.
	 */
	public static void DebugLog(Exception src) {
		if (LOG_ON)
			Log.e(TAG, "" + src);
	}

	public static void DebugLogPlay(String src) {
		if (LOG_ON)
			Log.d(TAG, "" + src);
	}

	public static void DebugLog(double src) {
		if (LOG_ON)
			Log.d(TAG, "" + src);
	}

	public static void DebugLog(JSONObject src) {
		if (LOG_ON)
			Log.d(TAG, "" + src);
	}

	public static void DebugLog(Object src) {
		if (LOG_ON)
			Log.d(TAG, "" + src);
	}

	public static void DebugLog(String pre, String input) {
		if (LOG_ON)
			Log.d(TAG, pre + " " + input);
	}

	/**
	 * ex must be non-null, because ex.toString() is called directly.
	 */
	public static void DebugLog(String pre, String input, Exception ex) {
		if (LOG_ON)
			Log.d(TAG, pre + " " + input + ex.toString());
	}

	public static void ShowToast(Context context, String prompt, int duration) {
		if (context != null)
			Toast.makeText(context, prompt, duration).show();
	}

	/**
	 * prompt is a string resource id, resolved through the given context.
	 */
	public static void ShowToast(Context context, int prompt, int duration) {
		if (context != null)
			Toast.makeText(context, context.getString(prompt), duration).show();
	}

	public static void d(String tag, String msg) {
		if (LOG_ON)
			Log.d(tag, msg);

	}

	public static void d(String msg) {
		// Uses the fixed tag "ttt", which showLongLog also uses.
		if (LOG_ON)
			Log.d("ttt", msg);

	}
	
	/**
	 * Splits str into Log.d lines of at most 2000 chars, each prefixed by firstString. Text over
	 * 6000 chars is dropped silently. Example: a 10-char prefix and 4500 chars give chunks of
	 * 1990, 1990 and 520. firstString must be shorter than 2000 chars, or the substring bound goes
	 * negative.
	 */
	public static void showLongLog(String firstString, String str) {
		if (LOG_ON) {
			if (str.length() > 6000) {
				return;
			} else if (str.length() > 0) {
				int lenFirst = firstString.length();
				int maxlen = (2000 - lenFirst);
				if ((str.length() + lenFirst) > 2000) {
					String subString = str.substring(0, maxlen);
					Log.d("ttt", firstString + subString);
					// The remainder recurses, and each call re-checks the 6000 limit on the
					// shorter text.
					str = str.substring(maxlen, str.length());
					showLongLog(firstString, str);
				} else {
					Log.d("ttt", firstString + str);
				}
			}
		}
	}
	
	/**
	 * Time of the previous t(msg) call, shared by all callers; zero means no mark has been taken
	 * yet.
	 */
	public static long lastTime = 0;

	/**
	 * Logs the milliseconds since the previous call even when LOG_ON is false. Calls at 1000 and
	 * 1250 ms log "250ms"; the first call logs "0 ms".
	 */
	public static void t(String msg) {
		long curTime = System.currentTimeMillis();
		if (lastTime != 0) {
			Log.d("cTime", msg + " " + (curTime - lastTime) + "ms");
		} else {
			Log.d("cTime", msg + " " + "0 ms");
		}
		lastTime = curTime;
	}

	public static void t(String msg, long costTime) {
		Log.d("cTime", msg + " " + costTime + "ms");
	}

	public static void x(String msg) {
		if (LOG_ON)
			Log.d("xxx", msg);
	}

	/**
	 * The fully qualified class name becomes the tag.
	 */
	public static void d(Class<?> clazz, String msg) {
		if (LOG_ON)
			Log.d(clazz.getName(), msg);
	}

	public static void e(String tag, String msg) {
		if (LOG_ON)
			Log.e(tag, msg);

	}

	public static void w(String tag, String msg) {
		if (LOG_ON)
			Log.w(tag, msg);
	}

	public static void PST(Exception e) {
		if (LOG_ON)
			e.printStackTrace();
	}

	/**
	 * A separate overload is needed because OutOfMemoryError is an Error, not an Exception.
	 */
	public static void PST(OutOfMemoryError e) {
		if (LOG_ON)
			e.printStackTrace();
	}

}
