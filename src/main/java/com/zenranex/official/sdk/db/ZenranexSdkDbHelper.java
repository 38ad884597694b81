/*
 * Owns the SQLite file trans.db, which holds order rows for google, mycard and gash payments plus
 * a device-id table. It creates the schema on first open and rebuilds it when the stored version
 * differs from 4. One shared instance, built from the platform's activity, serves every caller
 * through getInstance.
 */
package com.zenranex.official.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.utils.JoySdkLogger;

public class ZenranexSdkDbHelper extends SQLiteOpenHelper
{
	public static final String DATABASE_NAME = "trans.db";
	public static final int DATABASE_VERSION = 4;
	public static final String googleTable = "trans";
	public static final String mycardTable = "mycard_table";
	public static final String gashTable = "gash_table";
	public static final String ACCOUNT_TABLE = "account_token_table";
	public static final String EQUIPMENT_INFORMATION_TABLE = "equipment_information";

	public static ZenranexSdkDbHelper transDbHelper;
	/**
	 * orderid is the primary key here and in the mycard and gash tables, so a second row with the
	 * same order id is refused.
	 */
	private String SQL_CREATE_GOOGLE = "CREATE TABLE IF NOT EXISTS trans (orderid TEXT PRIMARY KEY, sku TEXT,priceAmountMicros TEXT, priceCurrencyCode TEXT, googlePurchaseData TEXT, googleSignature TEXT, googleOrder TEXT,token TEXT,accountid TEXT )";
	private String SQL_CREATE_MYCARD = "CREATE TABLE IF NOT EXISTS mycard_table("
			+ "orderid TEXT PRIMARY KEY,"
			+ "sku TEXT, "
			+ "mycardauth TEXT, "
			+ "mycardtradeseq TEXT, "
			+ "accountid TEXT,token TEXT )";
	
	private String SQL_CREATE_GASH = "CREATE TABLE IF NOT EXISTS gash_table("
			+ "orderid TEXT PRIMARY KEY,"
			+ "sku TEXT, "
			+ "gashauth TEXT, "
			+ "money TEXT, "
			+ "currency TEXT, "
			+ "accountid TEXT,token TEXT )";
	/** 存储设备号 表**/
	private String SQL_CREATE_EQUIPMENT_INFORMATION = "CREATE TABLE if not exists equipment_information (deviceId VARCHAR  )";
	
	
	/**
	 * Double-checked lock: the outer test skips locking once the helper exists, and the inner test
	 * stops two threads that both saw null from each creating a helper.
	 */
	public static ZenranexSdkDbHelper getInstance()
	{
		if (transDbHelper == null)
		{
			synchronized (ZenranexSdkDbHelper.class)
			{
				if (transDbHelper == null)
				{
					transDbHelper = new ZenranexSdkDbHelper(Locojoyplatform.getInstance().getActivity());
				}
			}
		}
		return transDbHelper;
	}

	public ZenranexSdkDbHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL(SQL_CREATE_GOOGLE);
		db.execSQL(SQL_CREATE_MYCARD);
		db.execSQL(SQL_CREATE_GASH);
		db.execSQL(SQL_CREATE_EQUIPMENT_INFORMATION);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion)
	{
		JoySdkLogger.d("onUpgrade==oldVersion:" + oldversion + "   newVersion:" + newversion);
		// Dropping and recreating discards stored rows. Only trans and mycard_table are dropped,
		// so gash_table and equipment_information keep their rows, because their CREATE statements
		// use IF NOT EXISTS.
		if (newversion != oldversion)
		{
			drop(db);
			db.execSQL(SQL_CREATE_GOOGLE);
			db.execSQL(SQL_CREATE_MYCARD);
			db.execSQL(SQL_CREATE_GASH);
			db.execSQL(SQL_CREATE_EQUIPMENT_INFORMATION);
		}
	}
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldversion, int newversion)
	{
		JoySdkLogger.d("onDowngrade==oldVersion:" + oldversion + "   newVersion:" + newversion);
		if (newversion != oldversion)
		{
			drop(db);
			db.execSQL(SQL_CREATE_GOOGLE);
			db.execSQL(SQL_CREATE_MYCARD);
			db.execSQL(SQL_CREATE_GASH);
			db.execSQL(SQL_CREATE_EQUIPMENT_INFORMATION);
		}
	}

	/**
	 * A failing DROP is logged and swallowed, so onUpgrade and onDowngrade still run the CREATE
	 * statements afterwards.
	 */
	public void drop(SQLiteDatabase db)
	{
		try
		{
			JoySdkLogger.d("更新数据库表");
			db.execSQL("DROP TABLE IF EXISTS " + googleTable);
			db.execSQL("DROP TABLE IF EXISTS " + mycardTable);
		}
		catch (Exception e)
		{
			JoySdkLogger.d("删除表结构错误:" + e.getLocalizedMessage());
		}
	}
}
