/*
 * Keeps one shared writable SQLite database and offers typed reads, inserts and deletes over its
 * company, guest book, column paper and push-message tables. The first getInstance call builds the
 * helper, whose constructor opens the database through SqliteDBHelper, and every later method
 * works on that static handle; nothing in this class closes it. Cursor rows are copied into
 * CompanyInfo, GuestBook and MsgBody beans, and each cursor is closed before the list is returned.
 * Push messages move through tag_state values: insertMsgBody stores 1, updateMsgState sets 2, and
 * the varargs delete removes only rows already at 2.
 */
package com.evvovio.companyshow.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvovio.companyshow.bean.CompanyInfo;
import com.evvovio.companyshow.bean.GuestBook;
import com.evvovio.companyshow.bean.MsgBody;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MyServerDBHelper {

	private static MyServerDBHelper uniqueInstance = null;
	private SqliteDBHelper SDBHelper;
	private Context context;
	/**
	 * Static, so every helper shares one open database, and it is opened only while this is still
	 * null.
	 */
	private static SQLiteDatabase dbInstance;
	private Logger log = Logger.getLogger("helper"
			+ MyServerDBHelper.class.getName());

	/**
	 * Table names used in the SQL below; not every one of them is touched by this class.
	 */
	private static String table_pushmsg_list = "push_msg";
	private static String table_column_list = "column_list";
	private static String table_column_papers = "column_papers";
	private static String table_paper_details = "paper_details";
	private static String table_paper_font_pic = "paper_font_pic";
	private static String table_column_product = "column_product";
	private static String table_company_list = "company_list";
	private static String table_guestbook_list = "guest_book_list";

	private MyServerDBHelper(Context context) {
		this.context = context;
		getInstenceWriteDB();
	}

	/**
	 * The first caller's Context is kept for the database; a Context passed on any later call is
	 * ignored.
	 */
	public static MyServerDBHelper getInstance(Context context) {
		if (uniqueInstance == null) {
			uniqueInstance = new MyServerDBHelper(context);
		}
		return uniqueInstance;
	}

	/**
	 * SDBHelper is assigned only when the shared handle is still null, so it stays null if the
	 * database was already opened.
	 */
	private void getInstenceWriteDB() {
		if (dbInstance == null) {
			SDBHelper = new SqliteDBHelper(context, "recruit.db", 1);
			dbInstance = SDBHelper.getWritableDatabase();
		}
		log.log(Level.ALL, "msg");
	}

	/**
	 * Deletes the push message whatever its tag_state. A call with one int binds here rather than
	 * to the varargs overload, because Java prefers the non-varargs match.
	 */
	public void delete(int id) {
		dbInstance.delete(table_pushmsg_list, "id=?",
				new String[] { String.valueOf(id) }); // delete

	}

	/**
	 * Each id is deleted separately, and only if its row has tag_state 2; ids still at 1 stay in
	 * the table.
	 */
	public void delete(int... ids) {

		for (int id : ids) {
			dbInstance.delete(table_pushmsg_list, "id=? and tag_state=2",
					new String[] { String.valueOf(id) }); // delete

		}
	}

	public void deleteAllCompany() {
		dbInstance.delete(table_company_list, null, null); // delete

	}

	public void deleteAllGuestBooks() {
		dbInstance.delete(table_guestbook_list, null, null); // delete

	}

	public void deleteAllParper() {
		dbInstance.delete(table_column_papers, null, null); // delete

	}

	/**
	 * Returns the id of every stored push message, with no filter on tag_state.
	 */
	public List<Integer> getAddMsgIds() {
		Cursor cursor = dbInstance.query(table_pushmsg_list,
				new String[] { "id" }, null, null, null, null, null
				);
		List<Integer> listid = new ArrayList<Integer>();
		while (cursor.moveToNext()) {
			listid.add(cursor.getInt(cursor.getColumnIndex("id")));
		}
		cursor.close();
		return listid;
	}
	
	public List<CompanyInfo> getCompanys() {

		List<CompanyInfo> listCompanyInfos = new ArrayList<CompanyInfo>();
		Cursor cursor = dbInstance.query(table_company_list, new String[] {
				"company_name", "telephone", "fax_num", "mailbox", "address",
				"latx", "lany", "branch" }, null, null, null, null, null
		);
		while (cursor.moveToNext()) {
			CompanyInfo companyInfo = new CompanyInfo();
			companyInfo.setCompanyname(cursor.getString(cursor
					.getColumnIndex("company_name")));
			// Concatenating with "" turns a NULL telephone into the text "null" rather than a Java
			// null.
			companyInfo.setTel("" + cursor.getString(cursor.getColumnIndex("telephone")));
			companyInfo.setAddress(cursor.getString(cursor
					.getColumnIndex("address")));
			companyInfo.setX(cursor.getDouble(cursor
					.getColumnIndex("latx")));
			companyInfo.setY(cursor.getDouble(cursor
					.getColumnIndex("lany")));
			companyInfo.setZ(cursor.getInt(cursor
					.getColumnIndex("branch")));
			listCompanyInfos.add(companyInfo);

		}
		cursor.close();
		return listCompanyInfos;
	}
	
	/**
	 * For example, page 3 with num 10 gives the limit string "20,10", which skips 20 rows and
	 * returns up to 10; page 1 gives "0,10".
	 */
	public List<GuestBook> getGuestBooksByPages(int page, int num) {
		
		List<GuestBook> list = new ArrayList<GuestBook>();
		Cursor cursor = dbInstance.query(table_guestbook_list, new String[] {
				"auto_id", "title", "msg", "uname",
				"dtime" }, null, null, null, null, null,
				// 第 page 页(从 1 开始),每页 num 条
				(page - 1) * num + "," + num
		);
		while (cursor.moveToNext()) {
			GuestBook guestBook = new GuestBook();
			// auto_id is read as an int and stored on the bean as text.
			guestBook.setAid(""+cursor.getInt(cursor
					.getColumnIndex("auto_id")));
			guestBook.setTitle(cursor.getString(cursor
					.getColumnIndex("title")));
			guestBook.setMsg(cursor.getString(cursor.getColumnIndex("msg")));
			guestBook.setUname(cursor.getString(cursor
					.getColumnIndex("uname")));
			guestBook.setDtime(cursor.getString(cursor
					.getColumnIndex("dtime")));
			list.add(guestBook);

		}
		cursor.close();
		return list;
	}

	public List<MsgBody> getMsgBodyById(String... ids) {

		// ids are bound as parameters; null ids can never match and are skipped
		String idss = "";
		List<String> args = new ArrayList<String>();
		for (String id : ids) {
			if (id == null) {
				continue;
			}
			// For ids "3", null, "7" this builds "?,?," and args ["3","7"]; the trailing comma is
			// cut next, leaving "?,?".
			idss += "?,";
			args.add(id);
		}
		if (!"".equals(idss)) {
			idss  = idss.substring(0, idss.length()-1); 
		}
		Cursor cursor =  dbInstance.rawQuery("select * from " + table_pushmsg_list + " where id in(" +idss+")", args.toArray(new String[args.size()])) ;
		List<MsgBody> listMsgs = new ArrayList<MsgBody>();
		while (cursor.moveToNext()) {
			MsgBody msgBody = new MsgBody();
			msgBody.setId(""+cursor.getInt(cursor
					.getColumnIndex("id")));
			msgBody.setMsg(cursor.getString(cursor.getColumnIndex("content")));
			msgBody.setSendtime(cursor.getString(cursor
					.getColumnIndex("push_time")));
			listMsgs.add(msgBody);

		}
		cursor.close();
		return listMsgs;
	}

	/**
	 * Returns push messages whose tag_state equals state, for example 1 for rows stored by
	 * insertMsgBody or 2 for rows passed to updateMsgState.
	 */
	public List getMsgBodyBystate(int state) {
		Cursor cursor = dbInstance.query(table_pushmsg_list, new String[] {
				"id", "content", "push_time" }, "tag_state="+state, null, null, null,
				null
		);
		List<MsgBody> listMsgs = new ArrayList<MsgBody>();
		while (cursor.moveToNext()) {
			MsgBody msgBody = new MsgBody();
			msgBody.setId(""+cursor.getInt(cursor
					.getColumnIndex("id")));
			msgBody.setMsg(cursor.getString(cursor.getColumnIndex("content")));
			msgBody.setSendtime(cursor.getString(cursor
					.getColumnIndex("push_time")));
			listMsgs.add(msgBody);

		}
		cursor.close();
		return listMsgs;
	}

	public long insertCompany(CompanyInfo companyInfo) {

		ContentValues cv = new ContentValues();
		cv.put("company_name", companyInfo.getCompanyname());
		cv.put("telephone", companyInfo.getTel());
		cv.put("address", companyInfo.getAddress());
		cv.put("latx", companyInfo.getX());
		cv.put("lany", companyInfo.getY());
		cv.put("branch", companyInfo.getZ());
		// SQLiteDatabase.insert returns the new row ID, or -1 if the insert fails.
		return dbInstance.insert(table_company_list, null, cv);
	
	}
	
	public long insertGuestBook(GuestBook guestBook) {

		ContentValues cv = new ContentValues();
		cv.put("title", guestBook.getTitle());
		cv.put("msg",guestBook.getMsg() );
		cv.put("uname", guestBook.getUname());
		cv.put("dtime",guestBook.getDtime() );
		// auto_id is left out of the values; the row is written with only these four columns set.
		return dbInstance.insert(table_guestbook_list, null, cv);
	}

	public long insertMsgBody(MsgBody msgBody) {

		ContentValues cv = new ContentValues();
		// The id comes from the bean, so it is stored as given and is the value that the delete
		// and update methods later match on.
		cv.put("id", msgBody.getId());
		cv.put("content", msgBody.getMsg());
		cv.put("push_time", msgBody.getSendtime());
		cv.put("tag_state", 1);
		return dbInstance.insert(table_pushmsg_list, null, cv);
	}

	public  boolean updateMsgState(long msgid){
		 ContentValues cv = new ContentValues();  
	        // Moving the row to state 2 makes it eligible for the varargs delete.
	        cv.put("tag_state", 2);
		dbInstance.update(table_pushmsg_list, cv, "id=?",
	    		new String[] { ""+msgid }); // update
		// The update's row count is not read, so the caller gets true whether or not a row matched
		// msgid.
		return true;
	}
}
