/*
 * Checks in the background whether the device identifier is registered and reports the user id to
 * the starting context. That context must implement CheckAuthenticationListener; a non-zero id
 * goes to AuthenticationListener, while zero only shows a toast.
 */
package com.mivelor.connectivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.mivelor.db.SqlServerToSqliteData;

@SuppressWarnings("deprecation")
public class CheckAuthenticationTask extends AsyncTask<String, String, Integer> {

	SharedPreferences pref;
	Boolean mProgress=true;
	ProgressDialog pd;
	InternetConnectivityStatus internetStatus;
	Context mContext;
	String imei;
	CheckAuthenticationListener mListener;

	public CheckAuthenticationTask(Context context, boolean progress, String imei) {
		this.mContext = context;
		this.imei = imei;
		this.mProgress = progress;
		// A context that does not implement the listener throws ClassCastException here, when the
		// task is built.
		this.mListener = (CheckAuthenticationListener) context;
		this.pref=context.getSharedPreferences("myPref", Context.MODE_PRIVATE);
		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mProgress) {
			pd = ProgressDialog.show(mContext, null,
					"Checking Device Authentication....");
		}

	}

	@Override
	protected Integer doInBackground(String... params) {

		// Stays 0 when there is no connection or isRegister throws, so those cases reach
		// onPostExecute as an unregistered device.
		int userId = 0;

		internetStatus = new InternetConnectivityStatus();

		if (internetStatus.isConnectingToInternet(mContext)) {
			try {
				SqlServerToSqliteData serverToDb = new SqlServerToSqliteData(
						mContext);
				userId = serverToDb.isRegister(imei);

			} catch (Exception e) {
				e.printStackTrace();
			
			}

		}
		return userId;
	}

	@Override
	protected void onPostExecute(Integer userId) {
		super.onPostExecute(userId);
		if (userId == 0) {
			// pd is null when the task was created with progress set to false.
			if (pd != null) {
				pd.dismiss();
			}
			Toast.makeText(mContext, "Device is not Registered",
					Toast.LENGTH_LONG).show();
		} else {
			mListener.AuthenticationListener(userId, true);
			if (pd != null) {
				pd.dismiss();
			}
		}
	}

}
