/*
 * Base class for background tasks that turn transaction cursor rows into JSON. Each subclass walks
 * its cursor and calls cursorToJson once per row, collecting the objects into a JSONArray. The
 * method reads only the row the cursor is on, so the caller must position the cursor first.
 */
package com.belnovan.android.util;

import android.database.Cursor;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CursorJsonTask extends AsyncTask {

	/**
	 * Copies the current row's columns into a new object. Each getColumnIndexOrThrow throws
	 * IllegalArgumentException when a required column is absent from the query, and the subclasses
	 * catch that.
	 */
	protected JSONObject cursorToJson(Cursor data) throws JSONException{
		
		JSONObject mObject = new JSONObject();
		
		mObject.put("_id", data.getLong(data.getColumnIndexOrThrow("_id")));
		
		mObject.put("date", data.getLong(data.getColumnIndexOrThrow("date")));
		
		// dt_fat_venc and accountName are optional columns. They are copied only when
		// getColumnIndex returns a value above zero, so queries without them still convert.
		if (data.getColumnIndex("dt_fat_venc") > 0) {	
			
			mObject.put("dt_fat_venc", data.getLong(data.getColumnIndexOrThrow("dt_fat_venc")));
		}
		
		mObject.put("lote__id", data.getLong(data.getColumnIndexOrThrow("lote__id")));
		
		mObject.put("account__id", data.getLong(data.getColumnIndexOrThrow("account__id")));
		
		mObject.put("name", data.getString(data.getColumnIndexOrThrow("name")));
		
		mObject.put("value", data.getDouble(data.getColumnIndexOrThrow("value")));
		
		mObject.put("cost", data.getInt(data.getColumnIndexOrThrow("cost")));
		
		mObject.put("confirm", data.getInt(data.getColumnIndexOrThrow("confirm")));
		
		mObject.put("is_transf", data.getInt(data.getColumnIndexOrThrow("is_transf")));
		
		mObject.put("is_notify", data.getInt(data.getColumnIndexOrThrow("is_notify")));
		
		mObject.put("favorite", data.getInt(data.getColumnIndexOrThrow("favorite")));
		
		mObject.put("is_fat_pay", data.getInt(data.getColumnIndexOrThrow("is_fat_pay")));
		
		mObject.put("color", data.getInt(data.getColumnIndexOrThrow("color")));
		
		mObject.put("desc", data.getString(data.getColumnIndexOrThrow("desc")));
		
		if(data.getColumnIndex("accountName") > 0){
			
			mObject.put("accountName", data.getString(data.getColumnIndexOrThrow("accountName")));
		}
		
		return mObject;
	}
}
