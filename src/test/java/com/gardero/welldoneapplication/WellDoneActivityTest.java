/*
 * Drives WellDoneActivity under Robolectric as a user would. Each test seeds tasks through a
 * DataHelper opened on the application, so rows stored before start() are what the screen reads.
 * It then launches the activity through its launch intent, clicks its views or sends keys, and
 * checks both the views and the rows the database then holds. Day strings are built relative to
 * today in the dd-MMM-yyyy form that tasks carry. The click helper drains the main looper after
 * each click so that posted updates land before the asserts run.
 */
package com.gardero.welldoneapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.garveza.CustomComponents.TaskDetail;
import com.garveza.database.DataHelper;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** One test a job of the screen, clicking its views as a person would. */
@RunWith(RobolectricTestRunner.class)
public class WellDoneActivityTest {
	final DataHelper data = new DataHelper(RuntimeEnvironment.getApplication());

	/**
	 * Shifts today by offset days (-1 gives yesterday) and formats it as two-digit day,
	 * three-letter English month and four-digit year. Locale.US keeps the month English even under
	 * the ru qualifier, so the text matches what tasks store.
	 */
	static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, offset);
		return new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(c.getTime());
	}

	/**
	 * Inserts a task straight into the database, bypassing the screen, to seed a test.
	 */
	void store(String id, String description, String category, String status, String date) {
		TaskDetail task = new TaskDetail();
		task.setId(id);
		task.setDescription(description);
		task.setCategory(category);
		task.setStatus(status);
		task.setDate(date);
		data.saveTaskData(task);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Uses the package's launch intent, as the launcher would; setup() takes the activity through
	 * create, start, postCreate, resume and visible, and idling then runs anything it posted
	 * during those steps.
	 */
	WellDoneActivity start() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.gardero.welldoneapplication");
		WellDoneActivity activity = Robolectric.buildActivity(WellDoneActivity.class, launch).setup().get();
		idle();
		return activity;
	}

	static void click(View view) {
		view.performClick();
		idle();
	}

	/**
	 * Idles first so a pending list refresh lands. Returns an empty list when the list view is not
	 * VISIBLE, so a hidden list counts as no rows, and it reads only the rows the ListView has
	 * laid out as children.
	 */
	static List<String> rows(WellDoneActivity activity) {
		idle();
		List<String> texts = new ArrayList<>();
		if (activity.lvTaskList.getVisibility() == View.VISIBLE)
			for (int i = 0; i < activity.lvTaskList.getChildCount(); i++)
				texts.add(((TextView) activity.lvTaskList.getChildAt(i).findViewById(R.id.tvTaskDetail))
						.getText().toString());
		return texts;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * A popup shown over this activity is added with the activity window's token, which sits in
	 * the WindowManager layout params of the popup's root view.
	 */
	static void assertOnTheActivityWindow(WellDoneActivity activity, android.widget.PopupWindow popup) {
		assertEquals(activity.getWindow().getDecorView().getWindowToken(),
				((WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams()).token);
	}

	@Test
	public void startShowsTodayOnTheStartOfTheDayTab() {
		WellDoneActivity activity = start();
		assertEquals(new SimpleDateFormat("dd MMMM").format(new java.util.Date()), activity.tvDate.getText().toString());
		assertTrue(activity.llTabStartOfTheDay.isSelected());
		assertEquals("Start of the day", activity.tvNotesHeader.getText().toString());
		assertEquals(View.VISIBLE, activity.tvNoDataFound.getVisibility());
		assertEquals(View.GONE, activity.llAddEditLayout.getVisibility());
		// The ad container's first child must be an AdView placed there by the activity.
		assertTrue(((android.view.ViewGroup) activity.findViewById(R.id.ad)).getChildAt(0) instanceof AdView);
		assertNull(activity.popupWindow);
	}

	@Test
	public void tabsShowTheirOwnTasks() {
		store("1", "call Ann", "Communication", "PENDING", day(0));
		WellDoneActivity activity = start();
		click(activity.ivTabCommunication);
		assertEquals("Communication", activity.tvNotesHeader.getText().toString());
		assertTrue(activity.llTabCommunication.isSelected());
		assertFalse(activity.llTabStartOfTheDay.isSelected());
		assertEquals(List.of("call Ann"), rows(activity));
		click(activity.llTabEndOfTheDay);
		assertEquals("End of the day", activity.tvNotesHeader.getText().toString());
		assertEquals(View.VISIBLE, activity.tvNoDataFound.getVisibility());
	}

	@Test
	public void addStoresATaskUnderTheShownTabAndDay() {
		WellDoneActivity activity = start();
		click(activity.llTabLaterInTheDay);
		click(activity.ibAddTask);
		assertEquals(View.VISIBLE, activity.llAddEditLayout.getVisibility());
		assertEquals("Later in the day", activity.spnrCategory.getSelectedItem());
		assertTrue(activity.ivEditPending.isSelected());
		activity.etDescription.setText("write\nreport");
		click(activity.llEditDone);
		click(activity.btnSave);
		List<TaskDetail> tasks = data.getTaskData(null, null);
		assertEquals(1, tasks.size());
		assertEquals("Later in the day", tasks.get(0).getCategory());
		assertEquals("DONE", tasks.get(0).getStatus());
		assertEquals(day(0), tasks.get(0).getDate());
		assertEquals(View.VISIBLE, activity.llMainLayout.getVisibility());
		assertEquals(List.of("write report"), rows(activity));
	}

	@Test
	public void saveWithoutDescriptionShowsTheMandatoryPopup() {
		WellDoneActivity activity = start();
		click(activity.ibAddTask);
		click(activity.btnSave);
		View popup = activity.popupWindow.getContentView();
		assertTrue(activity.popupWindow.isShowing());
		assertOnTheActivityWindow(activity, activity.popupWindow);
		assertEquals("Sorry", text(popup, R.id.tvPopupHeaderText));
		assertEquals("All fields are mandatory.", text(popup, R.id.tvPopupMessage));
		assertEquals(View.GONE, popup.findViewById(R.id.ibtnPopupNo).getVisibility());
		click(popup.findViewById(R.id.ibtnPopupYes));
		assertFalse(activity.popupWindow.isShowing());
		assertTrue(data.getTaskData(null, null).isEmpty());
	}

	@Test
	public void editUpdatesTheSameTaskAndCancelKeepsIt() {
		store("7", "draft", "Start of the day", "PENDING", day(0));
		WellDoneActivity activity = start();
		click(activity.lvTaskList.getChildAt(0));
		assertEquals("draft", activity.etDescription.getText().toString());
		activity.etDescription.setText("changed");
		click(activity.btnCancel);
		assertEquals("draft", data.getTaskData(null, null).get(0).getDescription());
		click(activity.ibAddTask);
		activity.etDescription.setText("second");
		click(activity.btnSave);
		assertEquals(List.of("draft", "second"), rows(activity));

		click(activity.lvTaskList.getChildAt(0));
		activity.etDescription.setText("final");
		// Position 1 of the category spinner is Communication, as the assert below confirms.
		activity.spnrCategory.setSelection(1);
		click(activity.ivEditProgress);
		click(activity.btnSave);
		List<TaskDetail> tasks = data.getTaskData(null, null);
		assertEquals(2, tasks.size());
		assertEquals("7", tasks.get(0).getId());
		assertEquals("final", tasks.get(0).getDescription());
		assertEquals("Communication", tasks.get(0).getCategory());
		assertEquals("PROGRESS", tasks.get(0).getStatus());
	}

	@Test
	public void backKeyLeavesTheEditPanelUnsaved() {
		store("7", "draft", "Start of the day", "PENDING", day(0));
		WellDoneActivity activity = start();
		click(activity.lvTaskList.getChildAt(0));
		activity.etDescription.setText("changed");
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		assertEquals(View.VISIBLE, activity.llMainLayout.getVisibility());
		assertFalse(activity.isFinishing());
		assertEquals("draft", data.getTaskData(null, null).get(0).getDescription());
	}

	@Test
	public void statusChoiceSelectsOneAndTheRowShowsItsIcon() {
		store("1", "a", "Start of the day", "PROGRESS", day(0));
		WellDoneActivity activity = start();
		ImageView icon = activity.lvTaskList.getChildAt(0).findViewById(R.id.ivStatusColor);
		assertEquals(R.drawable.ic_progress_unselected, shadowOf(icon.getBackground()).getCreatedFromResId());
		click(activity.lvTaskList.getChildAt(0));
		assertTrue(activity.ivEditProgress.isSelected());
		click(activity.llEditPending);
		assertTrue(activity.ivEditPending.isSelected());
		assertFalse(activity.ivEditProgress.isSelected());
		click(activity.ivEditDone);
		assertTrue(activity.ivEditDone.isSelected());
		assertFalse(activity.ivEditPending.isSelected());
		assertEquals(R.drawable.ic_done_selected, shadowOf(activity.ivEditDone.getBackground()).getCreatedFromResId());
	}

	@Test
	public void deleteAsksAndYesRemovesTheTask() {
		store("1", "keep", "Start of the day", "PENDING", day(0));
		store("2", "drop", "Start of the day", "PENDING", day(0));
		WellDoneActivity activity = start();
		click(activity.lvTaskList.getChildAt(1).findViewById(R.id.ibtnDelete));
		View popup = activity.popupWindow.getContentView();
		assertEquals("Delete Task?", text(popup, R.id.tvPopupHeaderText));
		assertEquals(View.VISIBLE, popup.findViewById(R.id.ibtnPopupNo).getVisibility());
		click(popup.findViewById(R.id.ibtnPopupNo));
		assertEquals(2, data.getTaskData(null, null).size());

		click(activity.lvTaskList.getChildAt(1).findViewById(R.id.llDelete));
		click(activity.popupWindow.getContentView().findViewById(R.id.ibtnPopupYes));
		assertEquals(List.of("keep"), rows(activity));
		assertEquals(1, data.getTaskData(null, null).size());
	}

	@Test
	public void browsingToAPastDayLocksAddAndSave() {
		store("1", "yesterday's", "Start of the day", "DONE", day(-1));
		WellDoneActivity activity = start();
		click(activity.ibtnBack);
		assertEquals(new SimpleDateFormat("dd MMMM").format(new java.util.Date(day(-1))), activity.tvDate.getText().toString());
		assertEquals(List.of("yesterday's"), rows(activity));
		assertFalse(activity.ibAddTask.isEnabled());
		assertFalse(activity.btnSave.isEnabled());
		click(activity.ibtnNext);
		click(activity.ibtnNext);
		assertEquals(day(1), activity.strDate);
		assertTrue(activity.ibAddTask.isEnabled());
		assertEquals(View.VISIBLE, activity.tvNoDataFound.getVisibility());
	}

	@Test
	@Config(qualifiers = "ru")
	public void browsingWorksInAnotherLanguage() {
		WellDoneActivity activity = start();
		assertEquals(new SimpleDateFormat("dd MMMM").format(new java.util.Date()), activity.tvDate.getText().toString());
		click(activity.ibtnBack);
		assertEquals(day(-1), activity.strDate);
		assertFalse(activity.ibAddTask.isEnabled());
	}

	@Test
	public void datePickerSetShowsThePickedDay() {
		store("1", "old task", "Start of the day", "PENDING", "15-Jan-2026");
		WellDoneActivity activity = start();
		click(activity.ibCalender);
		assertTrue(activity.datePicker.isShowing());
		assertOnTheActivityWindow(activity, activity.datePicker);
		View picker = activity.datePicker.getContentView();
		((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(2026, Calendar.JANUARY, 15);
		click(picker.findViewById(R.id.btnDateSet));
		assertFalse(activity.datePicker.isShowing());
		assertEquals("15 January", activity.tvDate.getText().toString());
		assertEquals(List.of("old task"), rows(activity));
		assertFalse(activity.ibAddTask.isEnabled());

		click(activity.ibCalender);
		click(activity.datePicker.getContentView().findViewById(R.id.btnDateCancel));
		assertFalse(activity.datePicker.isShowing());
		assertEquals("15-Jan-2026", activity.strDate);
	}

	/**
	 * Seeds yesterday with one task of each status and records yesterday as the last visit, so the
	 * next start meets a new day after a day with tasks and offers the copy popup.
	 */
	void storeYesterdayAsLastSeen() {
		store("1", "todo", "Start of the day", "PENDING", day(-1));
		store("2", "doing", "Start of the day", "PROGRESS", day(-1));
		store("3", "done", "Start of the day", "DONE", day(-1));
		data.getDate(day(-1));
	}

	@Test
	public void copyInProgressCopiesOnlyOpenTasks() {
		storeYesterdayAsLastSeen();
		WellDoneActivity activity = start();
		View popup = activity.popupWindow.getContentView();
		assertTrue(activity.popupWindow.isShowing());
		assertEquals("Copy Yesterday`s Task?", text(popup, R.id.tvPopupHeaderText));
		assertEquals(View.VISIBLE, popup.findViewById(R.id.llRadioButtonWrapper).getVisibility());
		assertFalse(activity.popupYesButton.isEnabled());
		click(popup.findViewById(R.id.tvCopyInProgress));
		assertTrue(activity.popupYesButton.isEnabled());
		click(activity.popupYesButton);
		assertFalse(activity.popupWindow.isShowing());
		assertEquals(List.of("todo", "doing"), rows(activity));
		assertEquals(2, data.getTaskData(null, day(0)).size());
	}

	@Test
	public void copyAllCopiesEveryTaskAndIsOfferedOnceADay() {
		storeYesterdayAsLastSeen();
		WellDoneActivity activity = start();
		click(activity.btnCopyAll);
		click(activity.popupYesButton);
		assertEquals(List.of("todo", "doing", "done"), rows(activity));
		activity.finish();

		WellDoneActivity again = start();
		assertNull(again.popupWindow);
		assertEquals(3, data.getTaskData(null, day(0)).size());
	}

	@Test
	public void deleteByRangeRemovesTasksFromTheCutoffToToday() {
		store("a", "today", "Start of the day", "PENDING", day(0));
		store("b", "tomorrow", "Start of the day", "PENDING", day(1));
		store("c", "ten days", "Start of the day", "PENDING", day(-10));
		store("d", "four months", "Start of the day", "PENDING", day(-120));
		store("e", "ten months", "Start of the day", "PENDING", day(-300));
		WellDoneActivity activity = start();
		int[] menu = { R.id.menu_1Weak, R.id.menu_3months, R.id.menu_6months, R.id.menu_all };
		int[] left = { 4, 3, 2, 0 };
		for (int i = 0; i < menu.length; i++) {
			shadowOf(activity).clickMenuItem(menu[i]);
			assertEquals("Delete Task?", text(activity.popupWindow.getContentView(), R.id.tvPopupHeaderText));
			click(activity.popupWindow.getContentView().findViewById(R.id.ibtnPopupYes));
			assertEquals(left[i], data.getTaskData(null, null).size());
		}
		assertEquals(View.VISIBLE, activity.tvNoDataFound.getVisibility());
	}

	@Test
	public void shareStartsAnEmailWithAllTasks() {
		store("1", "buy milk", "Start of the day", "PENDING", day(0));
		store("2", "old call", "Communication", "DONE", day(-3));
		WellDoneActivity activity = start();
		// a device names its networks; Robolectric's default ones have no names
		for (NetworkInfo info : activity.getSystemService(ConnectivityManager.class).getAllNetworkInfo())
			ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		// Share starts a multi-attachment send intent. If the backup file exists, the tasks go as
		// one stream attachment; otherwise the body text lists tasks from every day and category.
		click(activity.ibtnShare);
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
		assertEquals("Well Done: Task Backup", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		if (new File("/sdcard/WellDone_Tasks.doc").exists()) {
			assertEquals(1, mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
		} else {
			String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
			assertTrue(body.contains("buy milk"));
			assertTrue(body.contains("old call"));
		}
	}

	@Test
	public void progressBarWeightIsTheDaysDoneShare() {
		store("1", "a", "Start of the day", "DONE", day(0));
		store("2", "b", "Communication", "PENDING", day(0));
		store("3", "c", "End of the day", "PROGRESS", day(0));
		store("4", "d", "End of the day", "PENDING", day(0));
		store("5", "e", "End of the day", "DONE", day(-1));
		WellDoneActivity activity = start();
		assertEquals(0.25f, ((TableRow.LayoutParams) activity.ivProgressBar.getLayoutParams()).weight, 0.0001f);
		click(activity.ibtnBack);
		assertEquals(1f, ((TableRow.LayoutParams) activity.ivProgressBar.getLayoutParams()).weight, 0.0001f);
	}
}
