package com.garveza.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the database: the tasks table, and the date table whose single row holds the last
 * day the app was opened on.
 */
public class OpenHelper extends SQLiteOpenHelper {
	public static final String TABLE_NAME = "tasks";
	public static final String DATE_TABLE = "visit_date";

	public OpenHelper(Context context) {
		// Schema version 1; since onUpgrade does nothing, raising it leaves existing tables as
		// they are.
		super(context, "welldone.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// every column is text, as DataHelper binds and reads them
		db.execSQL("create table '" + TABLE_NAME
				+ "' (description text, task_id text, category text, status text, date text);");
		// One row holding the last day opened; getDate overwrites it on each new day.
		db.execSQL("create table '" + DATE_TABLE + "' (date text);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// only one version of the schema exists
	}
}
