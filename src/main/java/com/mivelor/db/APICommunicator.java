/*
 * Keeps one lazily built Volley RequestQueue for the process. getInstance builds it on the first
 * call and returns the same instance afterwards, and addToRequestQueue hands each request to that
 * queue.
 */
package com.mivelor.db;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley RequestQueue, made on the application context of the first caller.
 */
public class APICommunicator {

	private static APICommunicator apiCommunicator = null;
	private RequestQueue requestQueue;

	private APICommunicator(Context context) {
		// Uses the application context, so the queue keeps no reference to the first caller's
		// Activity.
		requestQueue = Volley.newRequestQueue(context.getApplicationContext());
	}

	/**
	 * Synchronized so two first calls at once can't build two queues.
	 */
	public static synchronized APICommunicator getInstance(Context context) {
		if (apiCommunicator == null) {
			apiCommunicator = new APICommunicator(context);
		}
		return apiCommunicator;
	}

	public <T> void addToRequestQueue(Request<T> request) {
		requestQueue.add(request);
	}
}
