/*
 * Stores string settings (GPS city name, kid, address levels, last phone, last building) as rows
 * of a key/value table in an SQLite file, not in SharedPreferences. The singleton PreferencesUtil
 * builds the nested PreferenceDatabase helper once, and every accessor forwards to its putString
 * or getString. Writes use insert-or-replace, so a key holds at most one value. Reads return the
 * caller's default when the row is missing or reading fails. Opening the database is retried while
 * SQLite reports a lock.
 */
package com.common.support.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;

import com.dorvono.dorvono.config.BaseLibConfig;
import com.telnono.main.baseplatform.config.DatabaseHelper;

public class PreferencesUtil{
	private static final String DB_FILE_NAME = "conf.dat";
	private static final String KEY_GPS_CITY_NAME = "gps_location_cityname";
	/**
	 * Helper shared by every accessor; built once, when the singleton is constructed.
	 */
	private PreferenceDatabase dbHelper;

	private static PreferencesUtil instance;
	private static final String TAG = "PreferencesUtil";
	private static final String KEY_KID = "kid";
	private final static int DB_VERSION = 1;
	/*已经输入了精确地址的最后一次地址等级*/
	private static final String KEY_ADDRESS_LOCATION = "address_location";
	/*没有精确地址的最后一次地址等级*/
	private static final String KEY_NO_ADDRESS_LOCATION = "no_address_info_loction";
	public void setGPSCityName(String value){
		dbHelper.putString(KEY_GPS_CITY_NAME, value);
	}
	
	public String getGPSCityName(){
		return dbHelper.getString(KEY_GPS_CITY_NAME, "");
	}
	
	public void setKid(String value){
		dbHelper.putString(KEY_KID, value);
	}
	
	public String getKid(){
		return dbHelper.getString(KEY_KID, "");
	}

	public void setAddressLocation(String value){
		dbHelper.putString(KEY_ADDRESS_LOCATION, value);
	}

	public String getAddressLocation(){
		return dbHelper.getString(KEY_ADDRESS_LOCATION, "");
	}

	public void setNoAddressLocation(String value){
		dbHelper.putString(KEY_NO_ADDRESS_LOCATION, value);
	}
	
	/**
	 * The context argument is not used; the helper is built from BaseLibConfig.context.
	 */
	private PreferencesUtil(Context context) {
		 if(dbHelper == null){
			 Context _context = BaseLibConfig.context;

			 dbHelper = new PreferenceDatabase(_context, DB_FILE_NAME, null, DB_VERSION);
		 }
	}
	/**
	 * 
	 *  方法简述：获取单例类的初始化方法
	 *
	 */
	public static PreferencesUtil getInstance(Context context){
		// Created on the first call; later calls return the same object and their context argument
		// has no effect.
		if(instance == null){
			instance = new PreferencesUtil(context);
		}
		return instance;
	}
	
	/**
	 * 
	 *  方法简述：获取单例类的初始化方法
	 *
	 */
	public static PreferencesUtil getInstance(){
		if(instance == null){
			instance = new PreferencesUtil(BaseLibConfig.getContext());
		}
		return instance;
	}
	
	public void setLastPhone(String phone){
		dbHelper.putString(KEY_LAST_PHONE, phone);
	}
	
	private static final String KEY_LAST_PHONE = "last_phone";
	public String getLastPhone(){
		return dbHelper.getString(KEY_LAST_PHONE, "");
	}
	
	public void setLastBuild(String build){
		dbHelper.putString(KEY_LAST_BUILDING, build);
	}
	
	private static final String KEY_LAST_BUILDING = "last_building";
	public String getLastBuild(){
		return dbHelper.getString(KEY_LAST_BUILDING, "");
	}
	
	/**
	 * SQLiteOpenHelper for the key/value file. Its constructor opens the database at once and
	 * creates the preference table when it is absent, so an existing version-1 file without the
	 * table still gets one. onCreate covers a newly created file.
	 */
	static class PreferenceDatabase extends SQLiteOpenHelper {
	    private static final int MAX_CHANCE = 3;

	    public PreferenceDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
	        super(context, name, factory, version);
	    	SQLiteDatabase db = null;
	    	try {
				// This calls the retrying override below; if opening still fails, the exception is
				// only printed, db stays null and table creation is skipped.
				db = getWritableDatabase();
			} catch (SQLiteException e) {
				e.printStackTrace();
			}

	    	boolean isExist = false;
	    	if(db != null) {
		    	isExist = DatabaseHelper.isTableExists(db, "preference");
		    	if (isExist) {
		    		return;
		    	}
		    	
		    	createTable(db);
	    	}

	    }

	    @Override
	    public void onCreate(SQLiteDatabase db) {
	    	createTable(db);
	    }

	    @Override
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    }
	    public void putString(String key, String value) {
	    	// Key and value pass through String.valueOf, so null is stored as the text "null", and
	    	// sqlEscapeString quotes them: putString("kid", "a'b") builds values('kid','a''b').
	    	// The key is the primary key, so "insert or replace" overwrites any earlier value.
	    	String sql = "insert or replace into preference(key, value) values(" + DatabaseUtils.sqlEscapeString(String.valueOf(key)) + "," + DatabaseUtils.sqlEscapeString(String.valueOf(value)) + ")";
	    	SQLiteDatabase db = getWritableDatabase();
	    	DatabaseHelper.exeSQL(db, sql);
	    }
	    
	    public String getString(String key, String defaultValue) {
	    	String value = null;
	    	SQLiteDatabase db = getReadableDatabase();
	    	// The key is escaped the same way as in putString, so a lookup matches the stored row
	    	// exactly.
	    	String sql = "select value from preference where key=" + DatabaseUtils.sqlEscapeString(String.valueOf(key));
	    	Cursor c = null;
	    	c = DatabaseHelper.rawQuery(db, sql);
	    	try {
	    		// The key is the primary key, so at most one row comes back and only its first
	    		// column is read; any exception while reading leaves value null and the default is
	    		// returned.
	    		if (c != null && c.getCount() > 0) {
	    			if (c.moveToNext()) {
	    				value = c.getString(0);
	    			}
	    		}
	    	} catch (Exception e) {
	    		// fall back to the default value
	    	} finally{
	    		if(c!=null) c.close();
	    	}
	    	return (value == null) ? defaultValue : value;
	    }
	    
	    public void putInt(String key, int value) {
	    	putString(key, String.valueOf(value));
	    }
	    
	    /**
	     * Integers are stored as decimal text: "12" gives 12, while a missing row or text such as
	     * "abc" gives defaultValue.
	     */
	    public int getInt(String key, int defaultValue) {
	    	int value = defaultValue;
	    	String str = null;
	        str = getString(key, null);
	        if (str != null) {
	        	try {
	        		value = Integer.parseInt(str);
	        	} catch (NumberFormatException e) { 
	        		// nothing
	        	}
	        }
	        return value;
	    }
	    
	    public void putLong(String key, long value) {
	    	putString(key, String.valueOf(value));
	    }
	    
	    public long getLong(String key, long defaultValue) {
	        String str = null;
	        str = getString(key, null);
	        long value = defaultValue;
	        if (str != null) {
	        	try {
	        		value = Long.parseLong(str);
	        	} catch (NumberFormatException e) { 
	        		// nothing
	        	}
	        }
	        return value;
	    }
	    
	    public void putBoolean(String key, boolean value) {
	    	putString(key, BooleanToString(value));
	    }
	    
	    /**
	     * Booleans are stored as "1" or "0"; any other stored text yields defaultValue.
	     */
	    public boolean getBoolean(String key, boolean defaultValue) {
	    	String str = getString(key, null);
	        if (str != null) {
	        	return StringToBoolean(str, defaultValue);
	        }
	        return defaultValue;
	    }
	    
	    private void createTable(SQLiteDatabase db) {
	    	// Keys are limited to varchar(50) and values may not be NULL; IF NOT EXISTS lets both
	    	// the constructor and onCreate call this.
	    	db.execSQL("CREATE TABLE IF NOT EXISTS preference (key varchar(50)  NOT NULL primary key,value TEXT  NOT NULL )");
	    }

	    private boolean StringToBoolean(String str, boolean defaultValue) {
	        if (str.equals("0")) {
	            return false;
	        } else if (str.equals("1")) {
	            return true;
	        }
	        return defaultValue;
	    }

	    private String BooleanToString(boolean b) {
	        return b ? "1" : "0";
	    }

	    // retries while the database is locked, up to MAX_CHANCE attempts
	    @Override
	    public SQLiteDatabase getReadableDatabase() {
	    	SQLiteDatabase db = null;
	    	int retry = MAX_CHANCE;
	        
	        // Up to MAX_CHANCE (3) attempts. Only a lock exception sleeps 30 ms and tries again;
	        // any other SQLiteException leaves the loop. After three locked attempts (about 90 ms
	        // of sleeping) or any other error, null is returned.
	        while (retry > 0) {
	        	retry--;
	        	try {
	        		db = super.getReadableDatabase();
	        		return db;
	        	} catch (SQLiteException e) {
	        		if (DatabaseHelper.isSQLiteDatabaseLockedException(e)) {
	        			SystemClock.sleep(30);
	        			continue;
	        		}
	        	}
	        	break;
	        }
	        
	        return db;
	    }
	    
	    @Override
	    public SQLiteDatabase getWritableDatabase() {
	    	SQLiteDatabase db = null;
	    	int retry = MAX_CHANCE;
	        
	        while (retry > 0) {
	        	retry--;
	        	try {
	        		db = super.getWritableDatabase();
	        		return db;
	        	} catch (SQLiteException e) {
	        		if (DatabaseHelper.isSQLiteDatabaseLockedException(e)) {
	        			SystemClock.sleep(30);
	        			continue;
	        		}
	        	}
	        	break;
	        }
	        
	        return db;
	    }
	}
}
