/*
 * Caches CartInfo objects in CACHE_SYS_TYPE, one row per cart id, copying a few fields into named
 * columns and the whole serialized object into CONTENT. saveAll and loadAll use
 * CacheDatabase.dbHelper directly, while findById, deleteById and deleteAll go through the content
 * resolver with TYPE_URI. Reads rebuild objects only from CONTENT; this class reads back no other
 * column except ID in deleteAll.
 */
package com.selnovia.any.go.user.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnovia.any.go.user.model.CartInfo;
import com.selnovia.any.go.user.ui.MyApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.cj.util.SerializeUtil;

public class TypeCache {

	public static void saveAll(Context context, List<CartInfo> list) {

		for (CartInfo type : list) {
			ContentValues values = new ContentValues();
			// The column names do not describe their contents. NAME gets the cart name, "py" the
			// shop name, IMG the create time, TYPE the count as text, MONEY the remark, and FLAG
			// an empty string. A cart whose ID already exists replaces its old row.
			values.put(CacheDatabase.TypeColumns.ID, type.getId());
			values.put(CacheDatabase.TypeColumns.NAME, type.getCartName());
			values.put(CacheDatabase.TypeColumns.PINYIN,type.getShopName());
			values.put(CacheDatabase.TypeColumns.IMG,type.getCreateTime());
			values.put(CacheDatabase.TypeColumns.TYPE,String.valueOf(type.getCount()));
			values.put(CacheDatabase.TypeColumns.MONEY,type.getRemark());
			values.put(CacheDatabase.TypeColumns.FLAG,"");
			try {
				// LocalColumns.CONTENT has the same value, "CONTENT", as TypeColumns.CONTENT, so
				// the serialized cart lands in this table's CONTENT column.
				values.put(CacheDatabase.LocalColumns.CONTENT, SerializeUtil.serialize(type));
				MyApplication.getInstance().getLogger().debug(SerializeUtil.serialize(type));
			} catch (IOException e) {
				e.printStackTrace();
			}
			CacheDatabase.dbHelper.getWritableDatabase().replace(CacheDatabase.TABLE_TYPE, null, values);
		}
	}
	public static List<CartInfo> loadAll(Context context) {
		List<CartInfo> types = new ArrayList<CartInfo>();
		SQLiteDatabase db = CacheDatabase.dbHelper.getReadableDatabase();
		if (!db.isOpen()) {
			return types;
		}
		Cursor c = db.rawQuery("select * from CACHE_SYS_TYPE", null);
		if (c != null) {
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				String content = c.getString(c
						.getColumnIndex(CacheDatabase.TypeColumns.CONTENT));
				try {
					Object o = SerializeUtil.deserialize(content);
					types.add((CartInfo) o);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		c.close();
		return types;
	}
	/**
	 * With no matching ID, or a row that fails to decode, it returns a new empty CartInfo rather
	 * than null.
	 */
	public static CartInfo findById(Context context, String id) {
		CartInfo type = new CartInfo();
		Cursor c = context.getContentResolver().query(CacheDatabase.TYPE_URI,
				null, "ID=?", new String[] { id }, null);
		if (c != null) {
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				String content = c.getString(c
						.getColumnIndex(CacheDatabase.TypeColumns.CONTENT));
				try {
					Object o = SerializeUtil.deserialize(content);
					type = (CartInfo) o;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			c.close();
		}
		return type;
	}

	public static int deleteById(Context context, String id) {
		return context.getContentResolver().delete(CacheDatabase.TYPE_URI,
				"ID=?", new String[] { id });
	}

	/**
	 * Reads every ID through the resolver and deletes the rows one at a time, so there is one
	 * delete call per row; an empty table deletes nothing.
	 */
	public static void deleteAll(Context context) {
		Cursor c = context.getContentResolver().query(CacheDatabase.TYPE_URI,
				null, null,null,null);
		if (c != null) {
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				String id = c.getString(c
						.getColumnIndex(CacheDatabase.TypeColumns.ID));
				MyApplication.getInstance().getLogger().info("type.Id == " + id);
				context.getContentResolver().delete(CacheDatabase.TYPE_URI,
						"ID=?", new String[] { id });
			}
			c.close();
		}
	}
}
