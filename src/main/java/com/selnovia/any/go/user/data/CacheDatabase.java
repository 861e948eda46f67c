/*
 * Exposes one SQLite file, AY_DB.db, as a content provider holding four cache tables, each reached
 * by a content uri whose last path segment is the table name. uriMatcher turns a uri into a code
 * and getTableName turns that code into a table, so delete, update, query and insert all act on
 * whichever table the uri names. onCreate stores the helper in the static dbHelper, which the
 * cache classes in this package also use directly, skipping the resolver. Those direct calls
 * depend on onCreate having run first. DatabaseHelper.createTables builds the schema once, when
 * the file is first opened.
 */
package com.selnovia.any.go.user.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

import org.cj.MyApplication;

public class CacheDatabase extends ContentProvider {

	public static final String DATABASE_NAME = "AY_DB.db";
	public static final int DATABASE_VERSION = 1;

	/**
	 * Resolver calls on the uris below reach this class only if this matches the authority under
	 * which the provider is registered.
	 */
	static final String AUTHORITY = "com.selnovia.any.go.user";

	public static final String TABLE_NOTICE = "CACHE_SYS_NOTICE";
	public static final String TABLE_CITY = "CACHE_SYS_CITY";
	public static final String TABLE_LOCAL = "CACHE_SYS_LOCAL";
	public static final String TABLE_TYPE = "CACHE_SYS_TYPE";

	public static final int CODE_NOTICE = 10;
	public static final int CODE_RESERVED = 14;
	public static final int CODE_CITY = 11;
	public static final int CODE_LOCAL = 12;
	public static final int CODE_TYPE = 13;

	public static final Uri NOTICE_URI = Uri.parse("content://" + AUTHORITY
			+ "/" + TABLE_NOTICE);

	public static final Uri CITY_URI = Uri.parse("content://" + AUTHORITY
			+ "/" + TABLE_CITY);

	public static final Uri LOCAL_URI = Uri.parse("content://" + AUTHORITY
			+ "/" + TABLE_LOCAL);
	public static final Uri TYPE_URI = Uri.parse("content://" + AUTHORITY
			+ "/" + TABLE_TYPE);

	/**
	 * A shared static. The block below registers the four table paths, and any other path yields
	 * UriMatcher.NO_MATCH.
	 */
	public static UriMatcher uriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);

	static {
		uriMatcher.addURI(AUTHORITY, TABLE_NOTICE, CODE_NOTICE);
		uriMatcher.addURI(AUTHORITY, TABLE_CITY, CODE_CITY);
		uriMatcher.addURI(AUTHORITY, TABLE_LOCAL, CODE_LOCAL);
		uriMatcher.addURI(AUTHORITY, TABLE_TYPE, CODE_TYPE);
	}

	/**
	 * Of these names, only ID, TITLE, FLAG and CONTENT are created as columns of CACHE_SYS_NOTICE
	 * by createTables.
	 */
	public interface NoticeColumns extends BaseColumns {
		public static final String ID = "ID";
		public static final String TITLE = "TITLE";
		public static final String TYPE = "TYPE";
		public static final String CONTENT = "CONTENT";
		public static final String DATE = "DATE";
		public static final String FLAG = "FLAG";
		public static final String STATUS = "STATUS";
		public static final String READ = "READ";
	}
	public interface NoticeBriefColumns extends BaseColumns {
		public static final String ID = "ID";
		public static final String TITLE = "TITLE";
		public static final String TYPE = "TYPE";
		public static final String CONTENT = "CONTENT";
		public static final String DATE = "DATE";
		public static final String FLAG = "FLAG";
	}
	public interface CityColumns extends BaseColumns {
		public static final String ID = "ID";
		public static final String NAME = "NAME";
		public static final String CONTENT = "CONTENT";
		/**
		 * The stored column is named "py".
		 */
		public static final String PINYIN = "py";
		public static final String KEY = "KEY";
	}

	public interface LocalColumns extends BaseColumns {
		public static final String USER_ID = "USER_ID";
		public static final String CONTENT = "CONTENT";
		public static final String CITY_ID = "CITY_ID";
		public static final String CITY_NAME = "CITY_NAME";
	}
	public interface TypeColumns extends BaseColumns {
		public static final String ID = "ID";
		public static final String NAME = "NAME";
		public static final String CONTENT = "CONTENT";
		public static final String PINYIN = "py";
		public static final String IMG = "IMG";
		public static final String FLAG = "FLAG";
		public static final String TYPE = "TYPE";
		public static final String MONEY = "MONEY";
	}

	/**
	 * Static so the cache helpers can reach the database without a resolver; it stays null until
	 * onCreate runs.
	 */
	public static DatabaseHelper dbHelper ;

	@Override
	public boolean onCreate() {
		// A null factory gives default cursors. The helper opens the file on the first
		// get...Database call, and createTables runs at that point for a new file.
		dbHelper = new DatabaseHelper(getContext(), null);
		return true;
	}


	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		MyApplication.getInstance().getLogger().debug("SQL---->delete");
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// An unknown uri falls through to the notice table, and a null selection deletes every row
		// of the chosen table.
		int count = db.delete(getTableName(uri), selection, selectionArgs);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// Returns the number of rows changed; rows that match nothing are not inserted.
		int count = db.update(getTableName(uri), values, where, whereArgs);
		return count;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		return db.query(getTableName(uri), projection, selection,
				selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		db.insert(getTableName(uri), null, values);
		// Observers of NOTICE_URI are notified after every insert, whichever table the uri
		// selected.
		getContext().getContentResolver().notifyChange(NOTICE_URI, null);
		// The row id from db.insert is not used; the caller gets back the uri it passed in.
		return uri;
	}


	// Unmatched URIs fall back to the notice table.
	public String getTableName(Uri uri) {
		switch (uriMatcher.match(uri)) {
		case CODE_CITY:
			return TABLE_CITY;
		case CODE_LOCAL:
			return TABLE_LOCAL;
		case CODE_TYPE:
			return TABLE_TYPE;
		case CODE_NOTICE:
		default:
			return TABLE_NOTICE;
		}
	}

	class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context, SQLiteDatabase.CursorFactory factory) {
			super(context, DATABASE_NAME, factory, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			createTables(db);
		}

		/**
		 * Empty, so raising DATABASE_VERSION on its own leaves every existing table unchanged.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

		void createTables(SQLiteDatabase db) {
			MyApplication.getInstance().getLogger().debug("doSQL---->>");
			// The notice table gets ID, TITLE, FLAG and CONTENT and no primary key, so replace on
			// it never conflicts. The other three tables key on their first column, so replace
			// overwrites any row with the same key.
			db.execSQL("CREATE TABLE " + TABLE_NOTICE + "( " + NoticeColumns.ID
					+ " TEXT TYPE TEXT,"
					+ NoticeColumns.TITLE + " TEXT,"
					+ NoticeColumns.FLAG + " TEXT,"

					+ NoticeColumns.CONTENT + " TEXT" + " );");
			db.execSQL("CREATE TABLE " + TABLE_CITY + "( " + CityColumns.ID
					+ " TEXT primary key ," + CityColumns.NAME + " TEXT,"
					+ CityColumns.PINYIN + " TEXT,"
					+ CityColumns.KEY + " TEXT,"
					+ CityColumns.CONTENT + " TEXT" + " );");
			db.execSQL("CREATE TABLE " + TABLE_TYPE + "( " + TypeColumns.ID
					+ " TEXT primary key ," + TypeColumns.NAME + " TEXT,"
					+ TypeColumns.PINYIN + " TEXT,"
					+ TypeColumns.FLAG + " TEXT,"
					+ TypeColumns.IMG + " TEXT,"
					+ TypeColumns.TYPE + " TEXT,"
					+ TypeColumns.MONEY + " TEXT,"
					+ TypeColumns.CONTENT + " TEXT" + " );");
			// Keyed by USER_ID, so there is one row per user.
			db.execSQL("CREATE TABLE " + TABLE_LOCAL + "( " + LocalColumns.USER_ID
					+ " TEXT primary key ," + LocalColumns.CONTENT + " TEXT,"
					+ LocalColumns.CITY_ID + " TEXT,"
					+ LocalColumns.CITY_NAME + " TEXT" + " );");
		}


	}
}
