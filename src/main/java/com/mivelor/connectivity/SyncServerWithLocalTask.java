/*
 * In the background, asks whether the device is registered and, for a non-zero user id, runs the
 * full data sync, then reports the outcome with a toast.
 */
package com.mivelor.connectivity;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.mivelor.db.DatabaseHelper;
import com.mivelor.db.SqlServerToSqliteData;

import java.sql.SQLException;

public class SyncServerWithLocalTask extends AsyncTask<String, String, Integer> {

	Context mContext;
	String imei;

	public SyncServerWithLocalTask(Context mContext, String device_imei) {

		this.mContext = mContext;
		this.imei = device_imei;
	}

	@Override
	protected Integer doInBackground(String... params) {
		int userId = 0;
		try {
			// The sync sits in the same try as the registration check, so a sync failure also
			// resets the result to 0.
			userId = new SqlServerToSqliteData(mContext).isRegister(imei);
			if (userId != 0) {
				syncDataOnServer();
			}
		} catch (Exception e) {
			e.printStackTrace();
			userId = 0;
		}
		return userId;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		// 0 covers an unregistered device and an exception during the check or the sync.
		if (result != 0) {
			Toast.makeText(mContext, "Data Synced with Server",
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(mContext, "Device not registered on Server",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Called from doInBackground, so it runs off the main thread; it uses the no-argument
	 * SyncDataWithServer, not the per-user form LoadUserDataTask calls.
	 */
	public void syncDataOnServer() throws SQLException
	{
		DatabaseHelper.getInstance(mContext);
		new SqlServerToSqliteData(mContext).SyncDataWithServer();
	}
}
