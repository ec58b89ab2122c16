/*
 * Shows a progress dialog, runs SyncDataWithServer for the given user id in the background, then
 * dismisses the dialog and calls LoadUserDataListener on the starting context, which must
 * implement CheckAuthenticationListener.
 */
package com.mivelor.connectivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.mivelor.db.SqlServerToSqliteData;

public class LoadUserDataTask extends AsyncTask<String, String, String> {

	ProgressDialog pd;
	Context mContext;
	int userId;

	CheckAuthenticationListener mListener;

	public LoadUserDataTask(Context context, int userId) {
		this.mContext = context;
		this.userId = userId;
		this.mListener = (CheckAuthenticationListener) context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		pd = ProgressDialog.show(mContext, null,"Checking Device Authentication....");
	}

	@Override
	protected String doInBackground(String... params) {

		SqlServerToSqliteData serverToDb = new SqlServerToSqliteData(mContext);
		serverToDb.SyncDataWithServer(userId);

		return null;
	}

	@Override
	protected void onPostExecute(String rs) {
		super.onPostExecute(rs);
		// The dialog always exists here because onPreExecute shows it unconditionally; exceptions
		// from the listener callback are only printed.
		pd.dismiss();
		try 
		{
			mListener.LoadUserDataListener();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		
		}
	}
}
