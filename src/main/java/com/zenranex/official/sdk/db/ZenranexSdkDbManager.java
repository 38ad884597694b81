/*
 * Reads and writes the tables of the shared trans.db helper: google, mycard and gash order rows
 * keyed by orderid, plus a device-id table. Each call opens the database through the synchronized
 * getters and copies values column by column between the info objects and ContentValues or a
 * Cursor. Errors inside most methods' try blocks are swallowed, so failure shows as false, an
 * empty object or list, or nothing at all. updateGoogle, insertDeviceId and deleteTable have no
 * try block.
 */
package com.zenranex.official.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.utils.JoySdkLogger;

import java.util.ArrayList;
import java.util.List;

public class ZenranexSdkDbManager
{
	private static ZenranexSdkDbManager zenranexDbManager;

	private ZenranexSdkDbHelper dbHelper = null;

	/**
	 * The helper always comes from its own singleton, so every manager call works through the same
	 * helper and database file.
	 */
	private ZenranexSdkDbManager(Context context)
	{
		if (dbHelper == null)
		{
			dbHelper = ZenranexSdkDbHelper.getInstance();
		}
	}

	public synchronized SQLiteDatabase getReadableDatabase()
	{
		return this.dbHelper.getReadableDatabase();
	}

	public synchronized SQLiteDatabase getWritableDatabase()
	{
		return this.dbHelper.getWritableDatabase();
	}

	/**
	 * Uses the same double-checked pattern as the helper, and creating the manager also creates
	 * the helper if it does not exist yet.
	 */
	public static ZenranexSdkDbManager getInstance()
	{
		if (zenranexDbManager == null)
		{
			synchronized (ZenranexSdkDbManager.class)
			{
				if (zenranexDbManager == null)
				{
					zenranexDbManager = new ZenranexSdkDbManager(Locojoyplatform.getInstance().getApplicationContext());
				}
			}
		}
		return zenranexDbManager;
	}

	/** 插入google信息, false when the row could not be stored **/
	public boolean insertGoogle(GooglePayInfo payinfo)
	{
		boolean flag = false;
		try
		{
			SQLiteDatabase db = getWritableDatabase();
			ContentValues values = new ContentValues();
			// getOrder() supplies orderid, the value that updateGoogle, selectGoogle and
			// removeGoogle later use to find this row.
			values.put("orderid", payinfo.getOrder());
			values.put("sku", payinfo.getSku());
			values.put("priceAmountMicros", payinfo.getPriceAmountMicros());
			values.put("priceCurrencyCode", payinfo.getPriceCurrencyCode());
			values.put("googlePurchaseData", payinfo.getGooglePurchaseData());
			values.put("googleSignature", payinfo.getGoogleSignature());
			values.put("googleOrder", payinfo.getGoogleOrder());
			values.put("accountid", payinfo.getAccountid());
			values.put("token", payinfo.getToken());
			// insert returns -1 on failure, including a second row with an existing orderid, since
			// that column is the primary key. An exception also leaves flag false.
			flag = db.insert(ZenranexSdkDbHelper.googleTable, null, values) != -1;

		}
		catch (Exception e)
		{

		}
		return flag;
	}

	/** 更新google信息第一次返回的数据,主要更新 GooglePurchaseData,GoogleSignature,GoogleOrder **/
	public boolean updateGoogle(GooglePayInfo payinfo)
	{
		boolean flag = false;
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("googlePurchaseData", payinfo.getGooglePurchaseData());
		values.put("googleSignature", payinfo.getGoogleSignature());
		values.put("googleOrder", payinfo.getGoogleOrder());
		// Only the three Google response columns change, and the row is found by orderid. A
		// missing row gives 0 updated and a false result. Exceptions are not caught here.
		int updateLength = db.update(ZenranexSdkDbHelper.googleTable, values, "orderid = ?", new String[] { payinfo.getOrder() });
		if (updateLength > 0)
		{
			flag = true;
		}
		return flag;
	}

	/** 查询单个订单信息 **/
	public GooglePayInfo selectGoogle(GooglePayInfo payinfo)
	{
		SQLiteDatabase db = getWritableDatabase();
		GooglePayInfo info = new GooglePayInfo();
		try
		{
			Cursor cursor = db.query(ZenranexSdkDbHelper.googleTable, null, "orderid = ?", new String[] { payinfo.getOrder() }, null, null, null);
			// At most one row can match, because orderid is the primary key. With no match, or on
			// an error, the returned object is new and nothing is set on it.
			if (cursor.moveToNext())
			{
				info.setOrder(cursor.getString(cursor.getColumnIndex("orderid")));
				info.setSku(cursor.getString(cursor.getColumnIndex("sku")));
				info.setPriceAmountMicros(cursor.getString(cursor.getColumnIndex("priceAmountMicros")));
				info.setPriceCurrencyCode(cursor.getString(cursor.getColumnIndex("priceCurrencyCode")));
				info.setGooglePurchaseData(cursor.getString(cursor.getColumnIndex("googlePurchaseData")));
				info.setGoogleSignature(cursor.getString(cursor.getColumnIndex("googleSignature")));
				info.setGoogleOrder(cursor.getString(cursor.getColumnIndex("googleOrder")));
				info.setAccountid(cursor.getString(cursor.getColumnIndex("accountid")));
				info.setToken(cursor.getString(cursor.getColumnIndex("token")));
				JoySdkLogger.d("查询google支付功能  订单 循环:" + info);
			}
			cursor.close();
		}
		catch (Exception e)
		{

		}
		return info;
	}

	/** 删除查询成功google信息订单 **/
	public void removeGoogle(GooglePayInfo payinfo)
	{
		try
		{
			// Removing an orderid that is not stored deletes nothing and raises no error.
			getWritableDatabase().delete(ZenranexSdkDbHelper.googleTable, "orderid = ?", new String[] { payinfo.getOrder() });
		}
		catch (Exception e)
		{

		}
	}

	/** 查询所有google订单 **/
	public List<GooglePayInfo> selectGoogleList()
	{
		SQLiteDatabase db = getWritableDatabase();
		List<GooglePayInfo> googleinfs = new ArrayList<GooglePayInfo>();
		try
		{
			Cursor cursor = db.query(ZenranexSdkDbHelper.googleTable, null, null, null, null, null, null);
			// If reading fails partway, the rows read so far are still returned. No rows gives an
			// empty list, never null.
			while (cursor.moveToNext())
			{
				GooglePayInfo info = new GooglePayInfo();
				info.setOrder(cursor.getString(cursor.getColumnIndex("orderid")));
				info.setSku(cursor.getString(cursor.getColumnIndex("sku")));
				info.setPriceAmountMicros(cursor.getString(cursor.getColumnIndex("priceAmountMicros")));
				info.setPriceCurrencyCode(cursor.getString(cursor.getColumnIndex("priceCurrencyCode")));
				info.setGooglePurchaseData(cursor.getString(cursor.getColumnIndex("googlePurchaseData")));
				info.setGoogleSignature(cursor.getString(cursor.getColumnIndex("googleSignature")));
				info.setGoogleOrder(cursor.getString(cursor.getColumnIndex("googleOrder")));
				info.setAccountid(cursor.getString(cursor.getColumnIndex("accountid")));
				info.setToken(cursor.getString(cursor.getColumnIndex("token")));
				googleinfs.add(info);
			}
			cursor.close();

		}
		catch (Exception e)
		{

		}
		return googleinfs;
	}

	/** gash begin **/
	/** 插入gash信息 **/
	public void insertGash(GashPayInfo payinfo){
		try
		{
			SQLiteDatabase db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("orderid", payinfo.getOrder());
			values.put("sku", payinfo.getSku());
			values.put("gashauth", payinfo.getGashauth());
			values.put("token", payinfo.getToken());
			values.put("money", payinfo.getMoney());
			values.put("currency", payinfo.getCurrency());
			values.put("accountid", payinfo.getAccountid());
			// The insert result is ignored, so a duplicate orderid or any other failure is silent
			// to the caller.
			db.insert(ZenranexSdkDbHelper.gashTable, null, values);	
		}
		catch (Exception e)
		{
			
		}
	}
	/** 删除查询成功gash信息订单 **/
	public synchronized void removeGash(GashPayInfo payinfo)
	{
		SQLiteDatabase db = getWritableDatabase();
		// A null argument is ignored, but the database has already been opened above.
		if(payinfo == null)
		{
			return;
		}
		try
		{
			db.delete(ZenranexSdkDbHelper.gashTable, "orderid = ?", new String[] { payinfo.getOrder() });
		}
		catch (Exception e)
		{

		}
	}
	/** 查询所有gash订单 **/
	public List<GashPayInfo> selectGashList()
	{
		SQLiteDatabase db = getWritableDatabase();
		List<GashPayInfo> gashInfs = new ArrayList<GashPayInfo>();
		try
		{
			// Every gash row is read with no filter or order. The list is built as in
			// selectGoogleList and is empty when there are no rows or the query fails.
			Cursor cursor = db.query(ZenranexSdkDbHelper.gashTable, null, null, null, null, null, null);
			while (cursor.moveToNext())
			{
				GashPayInfo info = new GashPayInfo();
				info.setOrder(cursor.getString(cursor.getColumnIndex("orderid")));
				info.setAccountid(cursor.getString(cursor.getColumnIndex("accountid")));
				info.setToken(cursor.getString(cursor.getColumnIndex("token")));
				info.setGashauth(cursor.getString(cursor.getColumnIndex("gashauth")));
				info.setMoney(cursor.getString(cursor.getColumnIndex("money")));
				info.setCurrency(cursor.getString(cursor.getColumnIndex("currency")));
				info.setSku(cursor.getString(cursor.getColumnIndex("sku")));
				gashInfs.add(info);
			}
			JoySdkLogger.d("gashInfs:"+gashInfs.toString());
			cursor.close();

		}
		catch (Exception e)
		{

		}
		return gashInfs;
	}
	/** gash end **/
	
	
	
	/** 查询单个mycard订单信息 **/
	public MyCardPayInfo selectMycard(MyCardPayInfo payinfo)
	{
		SQLiteDatabase db = getWritableDatabase();
		MyCardPayInfo info = new MyCardPayInfo();
		try
		{
			// Same lookup as selectGoogle but on mycard_table: at most one match, and an object
			// with nothing set when the order is absent.
			Cursor cursor = db.query(ZenranexSdkDbHelper.mycardTable, null, "orderid = ?", new String[] { payinfo.getOrder() }, null, null, null);
			if (cursor.moveToNext())
			{
				info.setOrder(cursor.getString(cursor.getColumnIndex("orderid")));
				info.setAccountid(cursor.getString(cursor.getColumnIndex("accountid")));
				info.setToken(cursor.getString(cursor.getColumnIndex("token")));
				info.setMycardauth(cursor.getString(cursor.getColumnIndex("mycardauth")));
				info.setMycardtradeseq(cursor.getString(cursor.getColumnIndex("mycardtradeseq")));
				info.setSku(cursor.getString(cursor.getColumnIndex("sku")));
				JoySdkLogger.d("查询google支付功能  订单 循环:" + info);
			}
			cursor.close();
		}
		catch (Exception e)
		{

		}
		return info;
	}

	/** 插入MyCard信息 **/
	public void insertMyCard(MyCardPayInfo payinfo)
	{
		try
		{
			SQLiteDatabase db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("orderid", payinfo.getOrder());
			values.put("sku", payinfo.getSku());
			values.put("mycardauth", payinfo.getMycardauth());
			values.put("mycardtradeseq", payinfo.getMycardtradeseq());
			values.put("token", payinfo.getToken());
			values.put("accountid", payinfo.getAccountid());
			// The insert outcome is dropped, as in insertGash.
			db.insert(ZenranexSdkDbHelper.mycardTable, null, values);

		}
		catch (Exception e)
		{

		}
	}

	/** 删除查询成功MyCard信息订单 **/
	public synchronized void removeMyCard(MyCardPayInfo payinfo)
	{
		SQLiteDatabase db = getWritableDatabase();
		if(payinfo == null)
		{
			return;
		}
		try
		{
			db.delete(ZenranexSdkDbHelper.mycardTable, "orderid = ?", new String[] { payinfo.getOrder() });
		}
		catch (Exception e)
		{

		}
	}

	/** 查询所有MyCard订单 **/
	public List<MyCardPayInfo> selectMycardList()
	{
		SQLiteDatabase db = getWritableDatabase();
		List<MyCardPayInfo> myCardInfs = new ArrayList<MyCardPayInfo>();
		try
		{
			// Returns every MyCard row; a failure while reading ends the loop and returns what was
			// collected so far.
			Cursor cursor = db.query(ZenranexSdkDbHelper.mycardTable, null, null, null, null, null, null);
			while (cursor.moveToNext())
			{
				MyCardPayInfo info = new MyCardPayInfo();
				info.setOrder(cursor.getString(cursor.getColumnIndex("orderid")));
				info.setAccountid(cursor.getString(cursor.getColumnIndex("accountid")));
				info.setToken(cursor.getString(cursor.getColumnIndex("token")));
				info.setMycardauth(cursor.getString(cursor.getColumnIndex("mycardauth")));
				info.setMycardtradeseq(cursor.getString(cursor.getColumnIndex("mycardtradeseq")));
				info.setSku(cursor.getString(cursor.getColumnIndex("sku")));
				myCardInfs.add(info);
			}
			JoySdkLogger.d("myCardInfs:"+myCardInfs.toString());
			cursor.close();

		}
		catch (Exception e)
		{

		}
		return myCardInfs;
	}
	
	/**  存储设备号 表  begin**/
	public void insertDeviceId(String deviceId)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("deviceId", deviceId);
		// This table has no key, and nothing checks for an existing value, so each call appends
		// another row.
		db.insert(ZenranexSdkDbHelper.EQUIPMENT_INFORMATION_TABLE, null, values);
	}
	/**
	 * Drops any table by name. Nothing in this class recreates it, and the helper's CREATE
	 * statements run only on a new database file or a version change.
	 */
	public synchronized void dropTable(String tableName) {
		SQLiteDatabase db = this.getWritableDatabase();
		String sql = "DROP TABLE IF EXISTS "+tableName;
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	//查询
	public String selectDeviceId() 
	{
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = null;
		String deviceId = "";
		try
		{
			cursor = db.query(ZenranexSdkDbHelper.EQUIPMENT_INFORMATION_TABLE, null, null, null, null, null, null);
			// Each row overwrites deviceId, so the result is the last row the cursor yields; for
			// example, rows "a" then "b" give "b". An empty table or an error gives "".
			while (cursor.moveToNext()) 
			{
				deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
			}
			cursor.close();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return deviceId;
	}
	public void deleteTable(String tableName)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		// Deletes every row but keeps the table, unlike dropTable, and it is not guarded by a try
		// block.
		db.delete(tableName, null, null);
	}
	public Boolean isDevice(String deviceId)
	{
		boolean isEMPTY = false;
		// Returns true for a null or empty id or either of the two listed strings; any other value
		// gives false.
		if(TextUtils.isEmpty(deviceId) || "02:00:00:00:00:00".equals(deviceId) || "00:00:00:00:00:00".equals(deviceId))
		{
			isEMPTY = true;
		}
		return isEMPTY;
	}
	/**  存储设备号 表  end**/
}
