/*
 * Creates the push_msg table when the database is first made and, when the version goes up, drops
 * and recreates it, so stored rows are lost on upgrade.
 */
package com.evvovio.companyshow.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteDBHelper extends SQLiteOpenHelper {

	private StringBuffer tableCreate;

	public SqliteDBHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// A new buffer on each call stops a second call from onUpgrade appending another create
		// statement to the first.
		tableCreate = new StringBuffer();
		tableCreate.append("create table push_msg").append(" (")
				.append("id integer,").append("content text,")
				.append("push_time text,")
				.append("tag_state integer").append(")");
		db.execSQL(tableCreate.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (newVersion > oldVersion) {
			String script = "drop table if exists push_msg;";
			db.execSQL(script);
			onCreate(db);
		}
	}
}
