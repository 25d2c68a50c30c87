/*
 * Stores one camera snapshot per user and device pair in a local SQLite table, encoding each
 * Bitmap as PNG bytes into a BLOB column and decoding it back at reduced size on read. The inner
 * helper creates the table the first time the database is opened. Each public method opens its own
 * database handle, runs its statement and closes the handle in finally. Every exception is caught
 * and printed, so callers never see an error. updateDeviceSnapshotByUID works as an upsert: it
 * checks for a matching row, then either inserts a new one or overwrites the blob.
 */
package com.example.diqee.diqeenet.CamHiMoudle.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.example.diqee.diqeenet.APP.Utils.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 摄像头快照数据库：把bitmap存放进去，再从数据库拿出来
 *
 */
public class MdataBase {
	private DatabaseHelper dbHelper;
	private static final String DB_NAME = "CameraIcon.db"; //数据库名字
	private static final int DB_VERSION = 1; //数据库版本
	private static final String DB_TABLE = "snapshot"; //表名
	private class DatabaseHelper extends SQLiteOpenHelper {

		/**构造方法
		 * @param context
		 */
		private DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// userid and devid are both required, and every query matches on the pair. The blob
			// may be NULL when no usable bitmap was supplied.
			String sql ="CREATE TABLE "+DB_TABLE+" ( _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT "
					+ ",userid VARCHAR(20) NOT NULL, devid VARCHAR(50) NOT NULL ,snapshot BLOB NULL)";
			db.execSQL(sql);
			LogUtil.d("DatabaseHelper onCreate...");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			LogUtil.d("DatabaseManager onUpgrade:"+db.getVersion());
		}
	}
	public MdataBase(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	//insert 插入
	private void addDeviceByUID(String userid, String devid, Bitmap snapshot) {
		// Reached only from updateDeviceSnapshotByUID when no row matches the pair. A null or
		// recycled bitmap is stored as a NULL blob.
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			String sql = "INSERT INTO "+DB_TABLE+" (userid,devid,snapshot) VALUES (?,?,?) ";
			db.execSQL(sql, new Object[]{userid, devid, getByteArrayFromBitmap(snapshot)});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != db) {
				db.close();
			}
		}
	}

	//删除
	public void removeDeviceByUID(String userid, String devid) {
		// Deletes every row matching both ids. A pair with no row changes nothing.
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			String where="devid = ? and userid = ?";
			db.delete(DB_TABLE, where, new String[]{devid, userid});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != db) {
				db.close();
			}
		}

	}

	//查找
	public Bitmap getDeviceSnapshotByUID(String devid, String userid) {
		// Parameter order here is devid then userid, the reverse of the other public methods. Only
		// the first matching row is read. The result is null when no row matches or on any error.
		// It is also null when the stored blob is NULL, because the byte stream constructor throws
		// on a null array and the catch below swallows that.
		Cursor cursor = null;
		SQLiteDatabase db = null;
		Bitmap bmp = null;
		try {
			db = dbHelper.getReadableDatabase();
			String sql = "SELECT * FROM "+DB_TABLE+" WHERE devid = ? and userid = ?";
			cursor = db.rawQuery(sql, new String[]{devid,userid});
			if(cursor.moveToFirst()){
				byte[] byteSnapshot = cursor.getBlob(cursor.getColumnIndex("snapshot"));
				bmp = getBitmapFromByteArray(byteSnapshot);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(null != cursor){
				cursor.close();
			}
			if (null != db) {
				db.close();
			}
		}
		return bmp;
	}

	//更新
	public  void updateDeviceSnapshotByUID(String userid, String devid, Bitmap snapshot) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			// If the lookup itself fails, exits reports false, so a new row is inserted instead of
			// updated.
			if (!exits(db,devid,userid)) {
				addDeviceByUID(userid, devid, snapshot);
			} else {
				ContentValues values = new ContentValues();
				values.put("snapshot", getByteArrayFromBitmap(snapshot));
				String whereClause = "devid = ? and userid = ?";
				db.update(DB_TABLE, values, whereClause, new String[]{devid, userid});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(null != db){
				db.close();
			}
		}
	}

	private boolean exits(SQLiteDatabase db,String devid, String userid) {
		Cursor cursor = null;
		boolean exits = false;
		try {
			String sql = "SELECT * FROM "+DB_TABLE+" WHERE devid = ? and userid = ?";
			cursor = db.rawQuery(sql, new String[]{devid, userid});
			// Any row count above zero counts as present, so duplicate rows for a pair also report
			// true.
			exits = (cursor.getCount() == 0) ? false : true;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(null != cursor){
				cursor.close();
			}
		}
		return exits;
	}
	/**
	 * 将bitmap转为字节数组
	 * @param bitmap
	 * @return
	 */
	private byte[] getByteArrayFromBitmap(Bitmap bitmap){
		if(bitmap!=null&&!bitmap.isRecycled()){
			ByteArrayOutputStream bos = new ByteArrayOutputStream();//其中PNG是无损的，独立于质量设置(尽管它总是忽略“质量”选项)
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			return bos.toByteArray();
		}else{
			return null;
		}
	}

	/**
	 * 将数据库的快照数据转成bitmap
	 * @param byts
	 * @return
	 */
	private Bitmap getBitmapFromByteArray(byte[] byts) {
		InputStream is=new ByteArrayInputStream(byts);//数据库中的快照数据流
		// A sample size of 2 halves each dimension, so a 640x480 snapshot decodes as 320x240, a
		// quarter of the pixels.
		return BitmapFactory.decodeStream(is, null, getBitmapOptions(2));//转换成bitmap
	}

	private static BitmapFactory.Options getBitmapOptions(int scale) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inSampleSize = scale;
		return options;
	}
	
}
