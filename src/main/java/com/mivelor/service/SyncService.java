package com.mivelor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mivelor.connectivity.InternetConnectivityStatus;
import com.mivelor.db.APISynchronizer;

/**
 * Started by MainActivity each time it is created. When a connection is up it uploads what waits
 * on the phone: new parties, visits, complaints and the pending tracking points.
 */
public class SyncService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (new InternetConnectivityStatus().isConnectingToInternet(this)) {
			new APISynchronizer(getApplicationContext()).UploadData();
		}
		return START_NOT_STICKY;
	}
}
