/*
 * Stores Store objects in the same CACHE_SYS_CITY table as CityCache, but keyed by each store's
 * own id. saveAll and loadAll use CacheDatabase.dbHelper directly. findById and deleteById go
 * through the content resolver with CITY_URI, which the provider maps to that same table. Objects
 * are kept as serialized strings in CONTENT and rebuilt on read.
 */
package com.selnovia.any.go.user.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnovia.any.go.user.model.Store;
import com.selnovia.any.go.user.ui.MyApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.cj.util.SerializeUtil;

public class CityProvider {

	public static void saveAll(Context context, List<Store> c) {
		for (Store city : c) {
			ContentValues values = new ContentValues();
			// The store's id is the key, so replace overwrites the earlier row for the same id.
			// The "py" column holds the phone number, and KEY is always an empty string.
			values.put(CacheDatabase.CityColumns.ID, city.getId());
			values.put(CacheDatabase.CityColumns.NAME, city.getAddress());
			values.put(CacheDatabase.CityColumns.PINYIN, city.getPhone());
			values.put(CacheDatabase.CityColumns.KEY,"");
			try {
				values.put(CacheDatabase.CityColumns.CONTENT, SerializeUtil.serialize(city));
				MyApplication.getInstance().getLogger().debug(SerializeUtil.serialize(city));
			} catch (IOException e) {
				e.printStackTrace();
			}
			CacheDatabase.dbHelper.getWritableDatabase().replace(CacheDatabase.TABLE_CITY, null, values);
		}
	}
	public static List<Store> loadAll(Context context) {
		List<Store> list = new ArrayList<Store>();
		SQLiteDatabase db = CacheDatabase.dbHelper.getReadableDatabase();
		if (!db.isOpen()) {
			return list;
		}
		Cursor c = db.rawQuery("select * from CACHE_SYS_CITY", null);
		if (c != null) {
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				String content = c.getString(c
						.getColumnIndex(CacheDatabase.CityColumns.CONTENT));
				try {
					Object o = SerializeUtil.deserialize(content);
					list.add((Store) o);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			c.close();
		}
		return list;
	}
	/**
	 * Looks up by ID through the resolver. With no match, or a row that fails to decode, it
	 * returns a new empty Store rather than null.
	 */
	public static Store findById(Context context, String id) {
		Store city = new Store();
		Cursor c = context.getContentResolver().query(CacheDatabase.CITY_URI,
				null, "ID=?", new String[] { id }, null);
		if (c != null) {
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				String content = c.getString(c
						.getColumnIndex(CacheDatabase.CityColumns.CONTENT));
				try {
					Object o = SerializeUtil.deserialize(content);
					city = (Store) o;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			c.close();
		}
		return city;
	}

	/**
	 * Returns the resolver's count of deleted rows, which is 0 when no row has that ID.
	 */
	public static int deleteById(Context context, String id) {
		return context.getContentResolver().delete(CacheDatabase.CITY_URI,
				"ID=?", new String[] { id });
	}
}
