package selnotia.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.eltevio.dgc.util.prefs.AppPrefs;

import selnotia.util.LogUtil;
import selnotia.util.StringUtil;
import selnotia.util.ValueMap;

public class SelnotiaDbHelper extends SQLiteOpenHelper {
	
	public static String logTag = "SelnotiaDb-TAG";
	protected Context context = null;

	public SelnotiaDbHelper(Context context) {
		// Version 10: raising it runs onUpgrade, which only adds missing tables and leaves
		// existing columns as they are.
		super(context, "selnotia.shuiji.db", null, 10);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}
	
	public Context getContext(){
		return context;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtil.debug("dbg", "update:"+ oldVersion + " new:"+newVersion);
		// Every table is created with if not exists, so rerunning on upgrade keeps existing data.
		createTables(db);
	}
	
	public void createTables(SQLiteDatabase db){
		db.execSQL("CREATE TABLE if not exists [note_list] ([id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
				" [title] VARCHAR(30) NOT NULL, "+
				" [content] TEXT, " +
				" [create_time] TIMESTAMP NOT NULL DEFAULT (datetime('now','localtime'))," +
				"[edite_time] DATETIME, [kind] VARCHAR(12)," +
				"[level] INTEGER default 0,"+
				"[json_info] TEXT," +
				"[net_id] INTEGER , " +
				"[md5_value] VARCHAR(32)," +
				"[etc0] INTEGER default 0, [etc1] VARCHAR(20));" +
				"CREATE INDEX [unique_title] ON [note_list] ([title]);" +
				"CREATE INDEX [ctime_index] ON [note_list] ([create_time]);" +
				"CREATE INDEX [net_id_index] ON [note_list] ([net_id]);");

		db.execSQL("CREATE TABLE if not exists " +
				" [note_list] ([id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
				" [title] VARCHAR(30) NOT NULL, "+
				" [content] TEXT, " +
				" [create_time] TIMESTAMP NOT NULL DEFAULT (datetime('now','localtime'))," +
				"[edite_time] DATETIME, [kind] VARCHAR(12)," +
				"[level] INTEGER default 0,"+
				"[json_info] TEXT," +
				"[net_id] INTEGER , " +
				"[md5_value] VARCHAR(32)," +
				"[etc0] INTEGER default 0, [etc1] VARCHAR(20));" +
				"CREATE INDEX [unique_title] ON [note_list] ([title]);" +
				"CREATE INDEX [ctime_index] ON [note_list] ([create_time]);" +
				"CREATE INDEX [net_id_index] ON [note_list] ([net_id]);");

		db.execSQL("CREATE TABLE if not exists " +
			"[system_info] ([key_name] VARCHAR(20) NOT NULL PRIMARY KEY , " + 
			" [info_value] VARCHAR(32) NOT NULL, " +
			" [int_value] INTEGER, "+
			" [json_info] TEXT, " +
			"[etc0] INTEGER default 0, [etc1] VARCHAR(10));" +
			"CREATE INDEX [unique_key_value] ON [system_info] ([key_name],[info_value]);");

		db.execSQL("create table if not exists [plan_list]("+
			 "[id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "+
			 " [begin_time] TIMESTAMP not null,"+
			 // 下一次提醒的时间
			 " [next_time]  TIMESTAMP not null,"+
			 // duplication
			 "[dup_style] INTEGER not null , "+
			 // alarm style
			 "[alarm_style] INTEGER not null ,"+
			 "   [content] TEXT not null, "+
			 " [create_time] TIMESTAMP NOT NULL DEFAULT (datetime('now','localtime'))," +
			 "[level] INTEGER default 0,"+
			 "[json_info] TEXT," +
			 "[net_id] INTEGER );" +
			 "CREATE INDEX [unique_next_time] ON [plan_list] ([next_time]);" +
			 "CREATE INDEX [dup_style_index] ON [plan_list] ([dup_style]);" +
			 "CREATE INDEX [net_id_index] ON [note_list] ([net_id]);");

		db.execSQL("CREATE TABLE if not exists [shop_im_msg] (" +
				"[msg_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
				"[shop_id] INTEGER NOT NULL , " +
				" [phone_uid] INTEGER NOT NULL, " +
				" [from] varchar(10)," +
				"[type] varchar(10)," +
				"[msg] TEXT," +
				"[save_time] INTEGER," +
				"[send_time] TIMESTAMP NOT NULL DEFAULT (datetime('now','localtime'))," +
				"[json_info] TEXT, " +
				"[etc0] INTEGER default 0, [etc1] VARCHAR(10));" +
				"CREATE INDEX [from_to_value] ON [shop_im_msg] ([shop_id],[phone_uid]);");
	
		db.execSQL("CREATE TABLE if not exists [life_items]("+
				"[life_id] INTEGER NOT NULL PRIMARY KEY , "+
				"[sort_id]  INTEGER NOT NULL,"+
				"[life_name] varchar(20),"+
				"[keywords] varchar(60),"+
				"[img_id] INTEGER NOT NULL,"+
				"[img_name] varchar(60),"+
				"[mod_version] INTEGER NOT NULL,"+
				"[save_time] varchar(20),"+
				"[save_time_i] INTEGER NOT NULL,"+
				"[del] INTEGER NOT NULL)");
		
		db.execSQL("CREATE TABLE if not exists tb_loading (" +
			      	"img_id  INT  auto_increment PRIMARY KEY," +
			        "img_name varchar( 150 ) NOT NULL," +
			        "img_addr varchar( 500 ) NOT NULL," +
			        "img_addr2  varchar( 500 ) NOT NULL);");
		
		db.execSQL("CREATE TABLE if not exists tb_tjpindao (" +
				"tj_id INTEGER auto_increment PRIMARY KEY," +
				"pd_id varchar(50)," +
				"pd_name varchar( 150 )," +
				 "pd_img varchar( 500 ));");
	}

	 /**
	  * The AppPrefs copy is written only after the insert succeeds; a failed insert leaves
	  * AppPrefs unchanged.
	  */
	 public boolean insertKeyValue(String key, String value, String json){
		SQLiteDatabase db = null;
		boolean ret = true;

		try{
			if(key == null || value == null 
					|| key.length() == 0 || value.length() == 0)
				return false;

			if (json == null)
				json = "";
			
			String sql = "insert into system_info(key_name, info_value,json_info)"
			+ " values('"+ StringUtil.escapeSql(key)+
			"','"+StringUtil.escapeSql(value)+"',? );";

			// The first writable open may run onCreate or onUpgrade.
			db = this.getWritableDatabase();
			db.execSQL(sql, new Object[]{json==null? "":json});
			shareWithAppPrefs(key, value);
		
			if(db != null){
				db.close();
				db = null;
			}

		}catch(Exception ex){
			LogUtil.error("error", ""+ex.getMessage());

			if(db != null){
				db.close();
				db = null;
			}

			ret = false;
		}

		return ret;
	}

	/**
	 * Has no catch, so database errors reach the caller. For the three keys AppPrefs shares, their
	 * value there is set to null.
	 */
	public void deleteKeyValue(String key){
		String sql = "delete from system_info where key_name = '"+
			StringUtil.escapeSql(key)+"'";

		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(sql);
		shareWithAppPrefs(key, null);

		if (db != null) {
			db.close();
			db = null;
		}
	}

	/**
	 * Reads select * by position 0 to 3, which relies on the column order key_name, info_value,
	 * int_value, json_info; reordering the table breaks it.
	 */
	public ValueMap getKeyValueRecord(String key){
		ValueMap rm = null;
		Cursor cursor = null;
		SQLiteDatabase db = null;

		try{
			if(key == null || key.length() == 0)
				return null;
			
			String sql = "select * from system_info where "+
				"key_name='"+(StringUtil.escapeSql(key))+
				"'";

			db = this.getReadableDatabase();
			cursor = db.rawQuery(sql, null);
			if(cursor != null && cursor.moveToNext()){
				rm = new ValueMap();
				rm.put("key_name", cursor.getString(0));
				rm.put("info_value",cursor.getString(1));
				rm.put("int_value",cursor.getInt(2));
				rm.put("json_info",cursor.getString(3));

			}
			
			if(cursor != null){
				cursor.close();
				cursor = null;
			}

			if(db != null){
				db.close();
				db = null;
			}

		}catch(Exception ex){
			if(cursor != null){
				cursor.close();
				cursor = null;
			}

			if(db != null){
				db.close();
				db = null;
			}

			Log.e("error", ""+ ex.getMessage());
			rm = null;
		}

		return rm;
	}

	/**
	 * ibg_udid, safe_md5 and session_id are read from AppPrefs, never from the table, even when a
	 * row exists.
	 */
	public synchronized String getValue(String key){
		String value = null;
		Cursor cursor = null;

		try{
			if(key == null || key.length() == 0)
				return null;
			if(key.equals("ibg_udid"))
				return AppPrefs.getInstance().getDeviceUdid();
			if(key.equals("safe_md5"))
				return AppPrefs.getInstance().getSafeMd5();
			if(key.equals("session_id"))
				return AppPrefs.getInstance().getSessionId();

			String sql = "select info_value from system_info where "+
				"key_name='"+
				(StringUtil.escapeSql(key))+
				"'";

			SQLiteDatabase db = this.getReadableDatabase();
			cursor = db.rawQuery(sql, null);

			if(cursor != null && cursor.moveToNext()){
				value = cursor.getString(0);
			}
			
			if(cursor != null){
				cursor.close();
				cursor = null;
			}

			if(db != null){
				db.close();
				db = null;
			}

		}catch(Exception ex){
			if(cursor != null){
				cursor.close();
				cursor = null;
			}
			Log.e(logTag, ""+(ex!= null? ex.getMessage(): "null"));
			value = null;
		}

		return value;
	}

	/**
	 * key is replaced by its escaped form before the SQL is built, and shareWithAppPrefs receives
	 * that escaped form.
	 */
	public synchronized boolean updateKeyValue(String key, 
			String value, String json){
		SQLiteDatabase db = null;
		boolean ret = true;

		try{
			if(key == null || value == null || key.length() == 0
					|| value.length() == 0){
				LogUtil.debug("updateRecord", "input error!");
				return false;
			}
			
			String tmpJson = json==null ? "":json;
			key = StringUtil.escapeSql(key);
			String sql = "update system_info set info_value='"+
				StringUtil.escapeSql(value)+
				"', json_info=?"+
				"  where key_name='"+ key+"';";

			db = this.getWritableDatabase();
			db.execSQL(sql, new Object[]{tmpJson});
			shareWithAppPrefs(key, value);
			if (db != null) {
				db.close();
				db = null;
			}

		}catch(Exception ex){
			LogUtil.error("error", ""+ex.getMessage());
			if (db != null) {
				db.close();
				db = null;
			}
			ret = false;
		}

		return ret;
	}

	/**
	 * For the three AppPrefs keys, getValue reads AppPrefs, so insert or update is chosen by
	 * AppPrefs, not by whether the table has a row. If AppPrefs holds a value but the row is
	 * absent, the update changes no row yet AppPrefs is still written.
	 */
	public synchronized boolean saveKeyValue(String key, String value, 
			String json){
		if(getValue(key) == null)
			return insertKeyValue(key, value, json);
		else
			return updateKeyValue(key, value, json);
	}

	// The device's udid, safe_md5 and session are AppPrefs' (the user's, once logged in): written through to it, read from it.
	private void shareWithAppPrefs(String key, String value){
		if(key.equals("ibg_udid"))
			AppPrefs.getInstance().setDeviceUdid(value);
		else if(key.equals("safe_md5"))
			AppPrefs.getInstance().setSafeMd5(value);
		else if(key.equals("session_id"))
			AppPrefs.getInstance().setSessionId(value);
	}
}
