/*
 * Caches a list of Store objects in CACHE_SYS_CITY, serializing each into the CONTENT column and
 * reading them back, and goes straight to CacheDatabase.dbHelper rather than the content resolver.
 * saveAll writes rows, loadAll and findByName read them, and deleteAll removes rows by the NAME
 * each stored object carries. A row whose CONTENT fails to deserialize is skipped with a printed
 * stack trace, so readers return whatever rows could be decoded.
 */
package com.selnovia.any.go.user.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnovia.any.go.user.model.Store;

import java.io.IOException;
import java.util.ArrayList;

import org.cj.util.SerializeUtil;

public class CityCache {

	/**
	 * The list position becomes the key, giving IDs "0" to size-1. Saving 3 stores writes IDs 0, 1
	 * and 2; a later save of 2 stores replaces 0 and 1 and leaves 2 in place. NAME holds the
	 * store's address, which findByName and deleteAll search on.
	 */
	public static void saveAll(Context context, ArrayList<Store> c) {
		for (int i = 0; i <c.size(); i++) {
            Store city = c.get(i);
			ContentValues values = new ContentValues();
			values.put(CacheDatabase.CityColumns.ID, String.valueOf(i));
			values.put(CacheDatabase.CityColumns.NAME, city.getAddress());
			try {
				// If serialization throws, CONTENT is left out and the row is still written.
				values.put(CacheDatabase.CityColumns.CONTENT, SerializeUtil.serialize(city));
			} catch (IOException e) {
				e.printStackTrace();
			}
			CacheDatabase.dbHelper.getWritableDatabase().replace(CacheDatabase.TABLE_CITY, null, values);
		}
	}
	public static ArrayList<Store> loadAll(Context context) {
		ArrayList<Store> cities = new ArrayList<Store>();
		SQLiteDatabase db = CacheDatabase.dbHelper.getReadableDatabase();
		// Returns an empty list, not null, when the database is not open.
		if (!db.isOpen()) {
			return cities;
		}
		Cursor c = db.rawQuery("select * from CACHE_SYS_CITY", null);
		if (c != null) {
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				String content = c.getString(c
						.getColumnIndex(CacheDatabase.CityColumns.CONTENT));
				try {
					Object o = SerializeUtil.deserialize(content);
					cities.add((Store) o);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			c.close();
		}
		return cities;
	}
	/**
	 * Searches the NAME column, which saveAll fills from getAddress. With several matches, the
	 * last decodable row wins. With none, a new empty Store is returned rather than null.
	 */
	public static Store findByName(Context context, String id) {
		Store city = new Store();
		SQLiteDatabase db = CacheDatabase.dbHelper.getReadableDatabase();
		if (!db.isOpen()) {
			return city;
		}
		Cursor c = db.rawQuery("select * from CACHE_SYS_CITY where NAME =?", new String[]{id});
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
	 * An instance method, unlike the rest of the class. Each row's store is decoded and every row
	 * whose NAME equals its address is deleted, so rows sharing an address go in one delete. A row
	 * that fails to decode stays.
	 */
	public void deleteAll(Context context) {
		SQLiteDatabase db = CacheDatabase.dbHelper.getReadableDatabase();
		if (!db.isOpen()) {
			return;
		}
		Cursor c = db.rawQuery("select * from CACHE_SYS_CITY", null);
		if (c != null) {
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				String content = c.getString(c
						.getColumnIndex(CacheDatabase.CityColumns.CONTENT));
				try {
					Store store = (Store) SerializeUtil.deserialize(content);
					db.delete("CACHE_SYS_CITY","NAME=?",new String[]{store.getAddress()});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			c.close();
		}

	}

}
