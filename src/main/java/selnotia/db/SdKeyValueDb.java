package selnotia.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import selnotia.util.FileStore;
import selnotia.util.LogUtil;
import selnotia.util.StringUtil;

import java.io.File;

/**
 * Key-value store in its own database file under the FileStore kind path; every call opens the
 * file and closes it again.
 */
public class SdKeyValueDb {

	public static String logTag = "SdKeyValueDb-TAG";

	Context context = null;
	private String dirName = "ibg_db";
	private String fileName = "ibg_kv.db";
	String dbPath = null;

	public SdKeyValueDb(Context context) {
		this.context = context;
		dbPath = (new FileStore(context)).getKindPath(dirName)+
			"/"+fileName;
	}

	protected SQLiteDatabase openDatabase() {
		SQLiteDatabase open = null;
		try {
			File dir = new File(dbPath);
		    // Tables are created only when the file did not exist yet; an existing file is opened
		    // as it is.
		    if  (dir != null && !dir.exists()) {
		           dir.createNewFile();
		           open = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
		           createTables(open);
		    }else{
		    	   open = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
		    }
		} catch (Exception e) {
			e.printStackTrace();
			open = null;
		}
		return open;
	}

	public void createTables(SQLiteDatabase db){
		db.execSQL("CREATE TABLE if not exists " +
				"[system_info] ([key_name] VARCHAR(20) NOT NULL PRIMARY KEY , " + 
				" [info_value] VARCHAR(32) NOT NULL, " +
				" [int_value] INTEGER, "+
				" [json_info] TEXT, " +
				"[etc0] INTEGER default 0, [etc1] VARCHAR(10));" +
				"CREATE INDEX [unique_key_value] ON [note_list] ([key_name],[info_value]);");
	}

	 /**
	  * Returns false for a null or empty key or value. key_name is the primary key, so a second
	  * insert for the same key fails; saveKeyValue chooses insert or update. A null json is stored
	  * as "".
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
			
			// json is bound as a parameter; key and value are escaped into the text.
			String sql = "insert into system_info(key_name, info_value,json_info)"
			+ " values('"+ StringUtil.escapeSql(key)+
			"','"+StringUtil.escapeSql(value)+"',? );";

			db = this.openDatabase();
			db.execSQL(sql, new Object[]{json==null? "":json});
		
			if(db != null){
				db.close();
				db = null;
			}

		}catch(Exception ex){
			LogUtil.debug("error", ""+ex.getMessage());

			if(db != null){
				db.close();
				db = null;
			}

			ret = false;
		}

		return ret;
	}

	/**
	 * Returns null for a missing key, an empty key or any error alike.
	 */
	public String getValue(String key){
		String value = null;
		Cursor cursor = null;

		try{
			if(key == null || key.length() == 0)
				return null;

			String sql = "select info_value from system_info where "+
				"key_name='"+
				(StringUtil.escapeSql(key))+
				"'";

			SQLiteDatabase db = this.openDatabase();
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
	 * When no row has this key nothing changes and true is still returned.
	 */
	public boolean updateKeyValue(String key, 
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

			db = this.openDatabase();
			db.execSQL(sql, new Object[]{tmpJson});
			if (db != null) {
				db.close();
				db = null;
			}

		}catch(Exception ex){
			LogUtil.debug("updateRecord", ex.getMessage());
			if (db != null) {
				db.close();
				db = null;
			}
			ret = false;
		}

		return ret;
	}

	/**
	 * getValue and the write each open the file separately, so the check and the write are not one
	 * step.
	 */
	public boolean saveKeyValue(String key, String value, 
			String json){
		if(getValue(key) == null)
			return insertKeyValue(key, value, json);
		else
			return updateKeyValue(key, value, json);
	}
}
