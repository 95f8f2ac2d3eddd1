/*
 * Robolectric tests for LogUtils that call its static methods and then inspect shadowed logcat
 * entries, shadowed toasts, a redirected System.err, or a file under external storage. LOG_ON and
 * lastTime are static fields shared across tests, so each test that depends on them sets them
 * first.
 */
package com.soltetro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogUtilsTest {

	/**
	 * Sends the same text through each gated output: DebugLog is expected under tag "soltetro",
	 * d/e/w under "tag", and PST as a stack trace on System.err.
	 */
	private static void logAll(String text) {
		LogUtils.DebugLog(text);
		LogUtils.d("tag", text);
		LogUtils.e("tag", text);
		LogUtils.w("tag", text);
		LogUtils.PST(new IllegalStateException(text));
	}

	@Test
	public void debugOutputFollowsLogOn() {
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream oldErr = System.err;
		// Capturing stderr lets the test see PST's trace; the finally block restores it even when
		// an assertion fails.
		System.setErr(new PrintStream(err, true));
		try {
			LogUtils.LOG_ON = false;
			logAll("off");
			assertTrue(ShadowLog.getLogsForTag("soltetro").isEmpty());
			assertTrue(ShadowLog.getLogsForTag("tag").isEmpty());
			// With LOG_ON false, nothing may reach logcat or stderr.
			assertEquals("", err.toString());

			LogUtils.LOG_ON = true;
			logAll("on");
		} finally {
			System.setErr(oldErr);
		}
		// Only the "on" round is expected here, because the "off" round produced nothing.
		assertEquals(Arrays.asList(new LogItem(Log.DEBUG, "soltetro", "on", null)),
				ShadowLog.getLogsForTag("soltetro"));
		assertEquals(Arrays.asList(new LogItem(Log.DEBUG, "tag", "on", null),
				new LogItem(Log.ERROR, "tag", "on", null),
				new LogItem(Log.WARN, "tag", "on", null)), ShadowLog.getLogsForTag("tag"));
		assertTrue(err.toString().contains("java.lang.IllegalStateException: on"));
	}

	@Test
	public void showLongLogSplitsUpTo6000Chars() {
		LogUtils.LOG_ON = true;
		char[] text = new char[4500];
		Arrays.fill(text, 'x');
		LogUtils.showLongLog("0123456789", new String(text));
		List<LogItem> logs = ShadowLog.getLogsForTag("ttt");
		assertEquals(3, logs.size());
		// Each chunk repeats the 10-char prefix plus up to 1990 text chars: 10+1990, 10+1990,
		// 10+520, which covers all 4500 chars.
		int[] lengths = { 2000, 2000, 530 };
		for (int i = 0; i < 3; i++) {
			assertEquals(lengths[i], logs.get(i).msg.length());
			assertTrue(logs.get(i).msg.startsWith("0123456789x"));
		}

		// Clearing the log makes sure that the empty check below sees only the second call.
		ShadowLog.clear();
		// A 6001-char message is over the limit, so nothing is logged.
		LogUtils.showLongLog("0123456789", new String(new char[6001]));
		assertTrue(ShadowLog.getLogsForTag("ttt").isEmpty());
	}

	@Test
	public void tLogsElapsedTimeEvenWithLogOff() {
		LogUtils.LOG_ON = false;
		// With lastTime reset, the first call reports "first 0 ms", with a space before "ms",
		// unlike the later messages.
		LogUtils.lastTime = 0;
		LogUtils.t("first");
		LogUtils.t("second");
		long last = LogUtils.lastTime;
		// The two-argument form logs the given cost and must leave lastTime unchanged, as checked
		// below.
		LogUtils.t("cost", 42);
		List<LogItem> logs = ShadowLog.getLogsForTag("cTime");
		assertEquals("first 0 ms", logs.get(0).msg);
		assertTrue(logs.get(1).msg, logs.get(1).msg.matches("second \\d+ms"));
		assertEquals("cost 42ms", logs.get(2).msg);
		assertEquals(last, LogUtils.lastTime);
	}

	@Test
	public void showToastTakesTextOrResourceAndSkipsNullContext() {
		Context context = RuntimeEnvironment.getApplication();
		// A null context must show no toast.
		LogUtils.ShowToast(null, "none", Toast.LENGTH_SHORT);
		assertEquals(0, ShadowToast.shownToastCount());
		LogUtils.ShowToast(context, "hello", Toast.LENGTH_SHORT);
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		// The resource-id overload resolves the string through the context.
		LogUtils.ShowToast(context, android.R.string.ok, Toast.LENGTH_LONG);
		assertEquals(context.getString(android.R.string.ok), ShadowToast.getTextOfLatestToast());
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void writeLogtoFileAppendsDatedLines() throws Exception {
		LogUtils.writeLogtoFile(RuntimeEnvironment.getApplication(), "first");
		LogUtils.writeLogtoFile(RuntimeEnvironment.getApplication(), "second");
		// Both calls append to one file named after today's date.
		File file = new File(Environment.getExternalStorageDirectory(), "SolteTro/"
				+ new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "_Count_Log.txt");
		List<String> lines = Files.readAllLines(file.toPath());
		Calendar cal = Calendar.getInstance();
		// Calendar months start at zero, hence the +1; there is no padding, so March 5 gives
		// "3:5:".
		String monthDay = (cal.get(Calendar.MONTH) + 1) + ":" + cal.get(Calendar.DAY_OF_MONTH) + ":";
		assertEquals(2, lines.size());
		assertTrue(lines.get(0), lines.get(0).matches(monthDay + "\\d+:\\d+:\\d+ first"));
		assertTrue(lines.get(1), lines.get(1).matches(monthDay + "\\d+:\\d+:\\d+ second"));
	}
}
