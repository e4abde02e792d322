package com.garveza.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garveza.CustomComponents.TaskDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * This class contains methods related to database
 * 
 * 
 */
public class DataHelper {
	/**
	 * The connection is closed after every call and reopened on the next call when isOpen is
	 * false.
	 */
	SQLiteDatabase db;
	OpenHelper openHelper;
	Context context;
	/**
	 * Set by getDate to the last date row read; updateTaskDate uses it as the source date to copy
	 * from.
	 */
	String inDate = "";

	/**
	 * constructor for DataHelper
	 * 
	 * @param context
	 *            The calling context
	 */
	public DataHelper(Context context) {
		// Opening once right away creates or upgrades the schema; the connection is then closed at
		// once.
		this.context = context;
		openHelper = new OpenHelper(context);
		// create new database instance and open a writable database
		db = openHelper.getWritableDatabase();
		// close the database
		db.close();
	}

	/**
	 * Method to save task data to database
	 * 
	 * @param taskDetail
	 *            object that holds details of task information to save
	 */
	public void saveTaskData(TaskDetail taskDetail) {
		// Every value is bound as text through String.valueOf, so a null field is stored as the
		// string "null", not as SQL NULL.
		try {
			// check if data base is opened or not
			if (!db.isOpen()) {
				// create instance of sq lite data base and open writable data
				// base
				db = openHelper.getWritableDatabase();
			}
			// construct the quarey to save task data to data base
			String quary = "insert into '" + OpenHelper.TABLE_NAME
					+ "' (description,task_id,category,status,date)"
					+ "values(?,?,?,?,?);";
			// execute the quarey using the data base; values are bound as text
			db.execSQL(quary, new Object[] {
					String.valueOf(taskDetail.getDescription()),
					String.valueOf(taskDetail.getId()),
					String.valueOf(taskDetail.getCategory()),
					String.valueOf(taskDetail.getStatus()),
					String.valueOf(taskDetail.getDate()) });
			// cloase sql lite data base
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method to get today date and saves in database
	 * 
	 * @return
	 */
	public boolean getDate(String date) {
		// Returns false when the date is already stored or the date table was empty. Otherwise it
		// returns whether the previous date has any tasks, which tells callers whether there is
		// anything to copy.
		boolean isFirstTimeVisit = true;
		try {
			inDate = "";
			// check if data base is opened or not
			if (!db.isOpen()) {
				// create instance of sq lite data base and open writable data
				// base
				db = openHelper.getWritableDatabase();
			}
			// construct the quarey to get today's date
			String quary = "select * from '" + OpenHelper.DATE_TABLE + "';";
			// execute the quarey using the data base
			Cursor cursor = db.rawQuery(quary, null);
			// check if the cursor has first row
			if (cursor.moveToFirst()) {
				// Scanning stops at the first match, so inDate then equals date; with no match
				// inDate is the last row read.
				do {
					// will get in date value in string
					inDate = cursor.getString(cursor.getColumnIndex("date"));
					// will check inputed date value in string and requesed date to DataBase are same or not
					if (cursor.getString(cursor.getColumnIndex("date")).equals(date))
					{
						isFirstTimeVisit = false;
						break;
					}
					// get the next row of the cursor if exists
				} while (cursor.moveToNext());
			}
			// if is first time is true then update the new date value
			if (isFirstTimeVisit) {
				String getCount = "select * from '" + OpenHelper.DATE_TABLE
						+ "';";
				Cursor c = db.rawQuery(getCount, null);
				//get the number of rows in List
				int count = c.getCount();
				c.close();
				// The date table holds one row: later visits overwrite it and only the very first
				// visit inserts it.
				if (count > 0) {
					isFirstTimeVisit = true;
					// construct the quarey to update tdate value
					quary = "update '" + OpenHelper.DATE_TABLE + "' set "
							+ "date = ?";
				} else {
					isFirstTimeVisit = false;
					// construct the quarey to insert date value
					quary = "insert into '" + OpenHelper.DATE_TABLE + "' values(?);";
				}
				// execute the quarey using the data base
				db.execSQL(quary, new Object[] { String.valueOf(date) });

				String getisPresent = "select * from '" + OpenHelper.TABLE_NAME
						+ "' where date = ?;";
				// The first cursor is closed before it is reassigned; this last one is closed below.
				cursor.close();
				cursor = db.rawQuery(getisPresent, new String[] { String.valueOf(inDate) });
				if (cursor.getCount() > 0) {
					isFirstTimeVisit = true;
				} else {
					isFirstTimeVisit = false;
				}
			}
			// close the cursor
			cursor.close();
			// close sql lite database
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isFirstTimeVisit;
	}

	/**
	 * method to copy the tasks of the last saved date to the new date
	 */
	public void updateTaskDate(String currentDate, boolean copyInProgress,
			boolean copyAll) {
		try {
			String strProgress = "PROGRESS";
			String strPending = "PENDING";
			// check if data base is opened or not
			if (!db.isOpen()) {
				// create instance of sq lite data base and open writable data
				// base
				db = openHelper.getWritableDatabase();
			}
			// This condition is true for any non-null string, so a copy is always tried; an empty
			// inDate simply matches no rows.
			if (inDate != null || inDate != "") {
				if (copyAll) {
					// New ids take the format time plus the row index, e.g. a stamp plus "0", "1",
					// so copies made in one call don't clash.
					SimpleDateFormat fullDateFormatter = new SimpleDateFormat(
							"dd-MMM-yyyy HH:mm:ss:SSS");
					String currentDateTimeString = fullDateFormatter
							.format(new Date());
					// get data on that date
					ArrayList<TaskDetail> taskDetail = getTaskData(null, inDate);
					for (int i = 0; i < taskDetail.size(); i++) {
						taskDetail.get(i).setDate(currentDate);
						taskDetail.get(i).setId(
								currentDateTimeString + String.valueOf(i));
						saveTaskData(taskDetail.get(i));
					}
				} else {
					SimpleDateFormat fullDateFormatter = new SimpleDateFormat(
							"dd-MMM-yyyy HH:mm:ss:SSS");
					String currentDateTimeString = fullDateFormatter
							.format(new Date());
					// get in progress data data on that date
					ArrayList<TaskDetail> taskDetail = getTaskData(null, inDate);
					// Only tasks whose status is exactly PROGRESS or PENDING are copied; here
					// equals is used, unlike contains in the adapter.
					for (int i = 0; i < taskDetail.size(); i++) {
						taskDetail.get(i).setDate(currentDate);
						taskDetail.get(i).setId(
								currentDateTimeString + String.valueOf(i));
						if (taskDetail.get(i).getStatus()
								.equals(strProgress)
								|| taskDetail.get(i).getStatus()
										.equals(strPending))
							saveTaskData(taskDetail.get(i));
					}
				}
			}
			// Close failures are only printed.
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method is used to get task data from database according to the
	 * category and date
	 * 
	 * @param category
	 *            Category type
	 * @param date
	 *            The date of the notes
	 * @return List of TaskDetail objects
	 */
	public ArrayList<TaskDetail> getTaskData(String category, String date) {
		// The whole table is read and filtered in Java; which filter applies depends on which of
		// category and date are null.
		ArrayList<TaskDetail> taskDetailsList = new ArrayList<>();
		try {
			// check if data base is opened or not
			if (!db.isOpen()) {
				// create instance of sq lite data base and open writable data
				// base
				db = openHelper.getWritableDatabase();
			}
			// construct the quarey to get task data
			String quary = "select * from '" + OpenHelper.TABLE_NAME + "';";
			// execute the quarey using the data base
			Cursor cursor = db.rawQuery(quary, null);
			// check if the cursor has first row
			if (cursor.moveToFirst()) {
				do {
					// then get the data row by row and construct TaskDetail
					// object
					TaskDetail taskDetail = new TaskDetail();
					// With both arguments null every row is returned, including rows from all
					// dates.
					if (category == null && date == null) {
						taskDetail.setDescription(cursor.getString(cursor
								.getColumnIndex("description")));
						taskDetail.setCategory(cursor.getString(cursor
								.getColumnIndex("category")));
						taskDetail.setStatus(cursor.getString(cursor
								.getColumnIndex("status")));
						taskDetail.setId(cursor.getString(cursor
								.getColumnIndex("task_id")));
						taskDetail.setDate(cursor.getString(cursor
								.getColumnIndex("date")));
						// add it into the list
						taskDetailsList.add(taskDetail);
					}
					// check if date and category requested then only return
					// task details having the same date and category
					else if (date != null && category != null) {
						if (cursor.getString(cursor.getColumnIndex("date"))
								.equals(date)) {
							if (cursor.getString(cursor.getColumnIndex("category"))
									.equals(category)) {
								taskDetail
										.setDescription(cursor.getString(cursor
												.getColumnIndex("description")));
								taskDetail
										.setCategory(cursor.getString(cursor
												.getColumnIndex("category")));
								taskDetail.setStatus(cursor.getString(cursor
										.getColumnIndex("status")));
								taskDetail
										.setId(cursor.getString(cursor
												.getColumnIndex("task_id")));
								taskDetail.setDate(cursor.getString(cursor
										.getColumnIndex("date")));
								// add it into the list
								taskDetailsList.add(taskDetail);
							}
						}
					} 
					// check if only data is requested then only get task
					// details having same date
					else if (date != null) {
						if (cursor.getString(cursor.getColumnIndex("date"))
								.equals(date)) {
							taskDetail.setDescription(cursor.getString(cursor
									.getColumnIndex("description")));
							taskDetail.setCategory(cursor.getString(cursor
									.getColumnIndex("category")));
							taskDetail.setStatus(cursor.getString(cursor
									.getColumnIndex("status")));
							taskDetail.setId(cursor.getString(cursor
									.getColumnIndex("task_id")));
							taskDetail.setDate(cursor.getString(cursor
									.getColumnIndex("date")));
							// add it into the list
							taskDetailsList.add(taskDetail);
						}
					}
					// else get task details having same category
					else {
						if (cursor.getString(cursor.getColumnIndex("category"))
								.equals(category)) {
							taskDetail.setDescription(cursor.getString(cursor
									.getColumnIndex("description")));
							taskDetail.setCategory(cursor.getString(cursor
									.getColumnIndex("category")));
							taskDetail.setStatus(cursor.getString(cursor
									.getColumnIndex("status")));
							taskDetail.setId(cursor.getString(cursor
									.getColumnIndex("task_id")));
							taskDetail.setDate(cursor.getString(cursor
									.getColumnIndex("date")));
							// add it into the list
							taskDetailsList.add(taskDetail);
						}
					}

					// get the next row of the cursor if exists
				} while (cursor.moveToNext());
			}
			// close the cursor
			cursor.close();
			// close sql lite database
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskDetailsList;
	}

	/**
	 * Method to count number of task
	 * 
	 * @param category
	 *            Category of task
	 * @param status
	 *            Status of task
	 * @param date
	 *            The date of the notes
	 * @return Count of task matching category and status in integer
	 */
	public int countTask(String category, String status, String date) {
		// The first non-null of category and status picks the filter, so status is ignored when
		// category is given.
		Cursor cursor;
		int count = 0;
		try {
			if (!db.isOpen()) {
				db = openHelper.getWritableDatabase();
			}
			// construct the query, execute and get count
			if (category != null) {
				String quary = "select * from '" + OpenHelper.TABLE_NAME
						+ "' where category = ? and date = ?;";
				cursor = db.rawQuery(quary, new String[] { category, String.valueOf(date) });
			} else if (status != null) {
				String quary = "select * from '" + OpenHelper.TABLE_NAME
						+ "' where status = ? and date = ?;";
				cursor = db.rawQuery(quary, new String[] { status, String.valueOf(date) });
			} else {
				String quary = "select * from '" + OpenHelper.TABLE_NAME
						+ "'where date = ?;";
				cursor = db.rawQuery(quary, new String[] { String.valueOf(date) });
			}
			// setting count
			count = cursor.getCount();
			// close cursor
			cursor.close();
			// close database
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * Method to delete a task
	 * 
	 * @param task
	 *            The task to delete
	 */
	public void deleteTask(TaskDetail task) {
		// A task is found by id and category together, so one with a changed category no longer
		// matches.
		try {
			// check if data base is opened or not
			if (!db.isOpen()) {
				// create instance of sq lite data base and open writable data
				// base
				db = openHelper.getWritableDatabase();
			}
			// construct the quarey for delete
			String quary = "delete from '" + OpenHelper.TABLE_NAME
					+ "' where task_id=? and category = ?;";
			// execute the quarey using the database
			db.execSQL(quary, new Object[] { String.valueOf(task.getId()),
					String.valueOf(task.getCategory()) });
			// close the database
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method is used to get task data from database according to the
	 * date
	 * 
	 * @param date
	 *            The date of the notes
	 * @return List of TaskDetail objects
	 */
	public ArrayList<TaskDetail> getFilteredTaskData(String date) {
		// The date field is not set on these results, so it stays at whatever TaskDetail sets by
		// default.
		ArrayList<TaskDetail> taskDetailsList = new ArrayList<>();
		try {
			// check if data base is opened or not
			if (!db.isOpen()) {
				// create instance of sq lite data base and open writable data
				// base
				db = openHelper.getWritableDatabase();
			}
			// construct the quarey to get task data
			String quary = "select * from '" + OpenHelper.TABLE_NAME
					+ "' where date = ?;";
			// execute the quarey using the data base
			Cursor cursor = db.rawQuery(quary, new String[] { String.valueOf(date) });
			// check if the cursor has first row
			if (cursor.moveToFirst()) {
				do {
					// then get the data row by row and construct TaskDetail
					// object
					TaskDetail taskDetail = new TaskDetail();

					taskDetail.setDescription(cursor.getString(cursor
							.getColumnIndex("description")));
					taskDetail.setCategory(cursor.getString(cursor
							.getColumnIndex("category")));
					taskDetail.setStatus(cursor.getString(cursor
							.getColumnIndex("status")));
					taskDetail.setId(cursor.getString(cursor
							.getColumnIndex("task_id")));
					// add it into the array list
					taskDetailsList.add(taskDetail);
					// get the next row of the cursor if exists
				} while (cursor.moveToNext());
			}
			// close the cursor
			cursor.close();
			// close sql lite database
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskDetailsList;
	}

	/**
	 * Method to update a task
	 * 
	 * @param task
	 *            The task which needs to be updated
	 */
	public void updateTaskData(TaskDetail task) {
		// Matches on task_id alone, so every row sharing that id is overwritten.
		try {
			// check if data base is opened or not
			if (!db.isOpen()) {
				// create instance of sq lite data base and open writable data
				// base
				db = openHelper.getWritableDatabase();
			}
			// construct the quarey for update
			String quary = "update '" + OpenHelper.TABLE_NAME + "' set "
					+ "description = ?, "
					+ "category = ?, "
					+ "status = ?,"
					+ "date=? where "
					+ "task_id=?";
			// execute the quarey using the data base
			db.execSQL(quary, new Object[] {
					String.valueOf(task.getDescription()),
					String.valueOf(task.getCategory()),
					String.valueOf(task.getStatus()),
					String.valueOf(task.getDate()),
					String.valueOf(task.getId()) });
			// close db
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * fetch the distinct dates from the notes table
	 * 
	 * @return the strings having distinct dates;
	 */

	public ArrayList<String> getDistinctDates() {
		// The order of the dates is whatever SQLite returns, as no ORDER BY is given.
		ArrayList<String> distinctDataList = new ArrayList<>();
		try {
			// check if data base is opened or not
			if (!db.isOpen()) {
				db = openHelper.getWritableDatabase();
			}
			// construct the quarey to get task data
			String quary = "select DISTINCT date from '" + OpenHelper.TABLE_NAME + "';";
			// execute the quarey using the data base
			Cursor cursor = db.rawQuery(quary, null);
			// check if the cursor has first row
			if (cursor.moveToFirst()) {
				do {
					// then get the data row by row and add into array list
					distinctDataList.add(cursor.getString(cursor
							.getColumnIndex("date")));
					// get the next row of the cursor if exists
				} while (cursor.moveToNext());
			}
			// close the cursor
			cursor.close();
			// close sql lite database
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return distinctDataList;
	}
}
