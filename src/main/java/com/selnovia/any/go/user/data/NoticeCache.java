/*
 * Stores UserInfo2 records in CACHE_SYS_NOTICE as serialized CONTENT alongside their ID, and reads
 * them back filtered by type. save and update2 write through CacheDatabase.dbHelper, and
 * findByType reads the database directly. deleteById goes through the resolver with NOTICE_URI.
 */
package com.selnovia.any.go.user.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnovia.any.go.user.model.UserInfo2;
import com.selnovia.any.go.user.ui.MyApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.cj.util.SerializeUtil;

public class NoticeCache {

	/**
	 * The notice table has no primary key, so replace inserts a new row every time. Saving the
	 * same notice twice leaves two rows, and findByType then returns it twice.
	 */
	public static void save(UserInfo2 type) {
		ContentValues values = new ContentValues();
		values.put(CacheDatabase.NoticeColumns.ID, type.getId());
		MyApplication.getInstance().getLogger().debug("msg.getId == " + type.getId() + " msg.gettype == " + type.getType());
		try {
			values.put(CacheDatabase.NoticeColumns.CONTENT, SerializeUtil.serialize(type));
			MyApplication.getInstance().getLogger().debug(SerializeUtil.serialize(type));
		} catch (IOException e) {
			e.printStackTrace();
		}
		CacheDatabase.dbHelper.getWritableDatabase().replace(CacheDatabase.TABLE_NOTICE, null, values);
	}
	/**
	 * The table stores the type only inside CONTENT, so every row is read and decoded and the
	 * filter runs in Java. For type "2", only notices whose getType() is 2 are kept. A non-numeric
	 * type makes parseInt throw inside the try for each row, so the result is empty.
	 */
	public static List<UserInfo2> findByType(String type) {
		List<UserInfo2> notices = new ArrayList<UserInfo2>();
		SQLiteDatabase db = CacheDatabase.dbHelper.getReadableDatabase();
		if (!db.isOpen()) {
			return notices;
		}
		Cursor c = db.rawQuery("select * from CACHE_SYS_NOTICE", null);
		if (c != null) {
			MyApplication.getInstance().getLogger().debug("c.getCount() == " + c.getCount());
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				MyApplication.getInstance().getLogger().debug("query---findData");
				String content = c.getString(c
						.getColumnIndex(CacheDatabase.NoticeColumns.CONTENT));
				try {
					Object o = SerializeUtil.deserialize(content);
					UserInfo2 notice = (UserInfo2) o;
					if(notice.getType()==Integer.parseInt((type))){
						notices.add(((UserInfo2) o));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			c.close();
		}else{
			MyApplication.getInstance().getLogger().debug("c--- == null");
		}
		return notices;
	}

	/**
	 * Sets read to "1" on the passed object before serializing it, so the caller's instance
	 * changes too. update rewrites only existing rows with that ID and inserts nothing when none
	 * match. If several rows share the ID, all of them get the new content.
	 */
	public static void update2(Context context, UserInfo2 subject) {
		subject.setRead("1");
		ContentValues values = new ContentValues();
		values.put(CacheDatabase.NoticeColumns.ID, subject.getId());
		try {
			values.put(CacheDatabase.NoticeColumns.CONTENT, SerializeUtil.serialize(subject));
			MyApplication.getInstance().getLogger().debug(SerializeUtil.serialize(subject));
		} catch (IOException e) {
			e.printStackTrace();
		}
		CacheDatabase.dbHelper.getWritableDatabase().update(
				CacheDatabase.TABLE_NOTICE, values, "ID=?",
				new String[] { subject.getId() });
	}

	/**
	 * The provider maps NOTICE_URI to CACHE_SYS_NOTICE; the method returns the number of rows
	 * removed.
	 */
	public static int deleteById(Context context, String id) {
		return context.getContentResolver().delete(CacheDatabase.NOTICE_URI,
				"ID=?", new String[] { id });
	}
}
