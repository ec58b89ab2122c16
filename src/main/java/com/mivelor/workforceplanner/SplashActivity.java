/*
 * Entry screen that stores the device IMEI in the "myPref" preferences, which MainActivity reads,
 * and then either registers the device or hands off after a delay. With an active stored user it
 * opens MainActivity after SPLASH_TIME_OUT. Otherwise, when online, isRegister queues a GET keyed
 * by the IMEI, and parseData stores or reactivates the user and opens MainActivity after a longer
 * delay. When offline, or when the lookup fails, the layout is replaced by an error screen and a
 * toast.
 */
package com.mivelor.workforceplanner;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.mivelor.connectivity.InternetConnectivityStatus;
import com.mivelor.connectivity.WorkForceUtil;
import com.mivelor.db.APICommunicator;
import com.mivelor.db.APISynchronizer;
import com.mivelor.db.DatabaseHelper;
import com.mivelor.jsonHandlers.JsonParser;
import com.mivelor.setter.UserDetails;

import org.json.JSONObject;

public class SplashActivity extends Activity {

    /**
     * Delay in milliseconds before MainActivity opens for a known user; parseData waits 5/3 of it.
     */
    private static int SPLASH_TIME_OUT = 3000;
    DatabaseHelper dbHelper;
    String device_imei;

    ActionBar actionBar;

    Context mContext = this;

    ProgressDialog progress = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ImageView image = (ImageView) findViewById(R.id.xt);
        Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_1);
        image.startAnimation(animation1);
        getActionBar().hide();
        dbHelper = DatabaseHelper.getInstance(getApplicationContext());
        String thisImeiNo = WorkForceUtil.getImeiNo(
                SplashActivity.this);

        device_imei = thisImeiNo;

        SharedPreferences share = getSharedPreferences("myPref", mContext.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();

        editor.putString("imeiNo", thisImeiNo);
        // commit writes synchronously, so the IMEI is stored before MainActivity reads it.
        editor.commit();

        UserDetails result = dbHelper.getUserDetails();
        // Registration is needed when no user name is stored or the stored user is inactive.
        if (result.getUserName() == null || result.getActive() == 0) {


            if (new InternetConnectivityStatus().isConnectingToInternet(mContext)) {

                try {
                    isRegister(thisImeiNo);
                } catch (Exception e) {
                    e.printStackTrace();
                }



            } else {
                setContentView(R.layout.activity_nointernet);
                Toast.makeText(getApplicationContext(), "Device is not connected to internet", Toast.LENGTH_LONG).show();
            }


        } else {


            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    /* Create an intent that will start the main activity. */
                    Intent i = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(i);
                    finish();
                }
            }, SPLASH_TIME_OUT);
        }

    }

    /**
     * The request runs asynchronously on the APICommunicator queue. A success passes the body as
     * text to parseData, and any error response shows the IMEI error layout. Exceptions thrown
     * while building or queuing the request are rethrown to the caller, which only prints them.
     */
    public void isRegister(String ImeiNo) throws Exception
    {
       try {
           String LOGIN_REQUEST_URL = "https://api.fieldsync.example/api/MobileAPI/Get/"+ImeiNo;
           JsonObjectRequest jsonCall = new JsonObjectRequest(Request.Method.GET
                   , LOGIN_REQUEST_URL, null
                   , new Response.Listener<JSONObject>() {
               @Override
               public void onResponse(JSONObject response) {

                   parseData(response.toString());

               }
           }
                   , new Response.ErrorListener() {
               @Override
               public void onErrorResponse(VolleyError error) {
                     setContentView(R.layout.activity_imei_error);
                     Toast.makeText(mContext, "IMEI not registered !",
                     Toast.LENGTH_SHORT).show();
                    Log.e("Splash ", "Registration  Failed");
               }
           });

           APICommunicator.getInstance(mContext).addToRequestQueue(jsonCall);

       }catch (Exception e){
           throw e;
       }
    }

    /**
     * A null result from JsonParser.ParseUserData is treated as an unregistered IMEI.
     */
    public void parseData(String userRequestData)
    {


        UserDetails userData = JsonParser.ParseUserData(userRequestData);

            if(userData!=null)
        {

            // A first registration inserts the parsed user and starts DownloadData. If a row
            // already exists, the parsed data is replaced by the stored user, which is only set
            // active again through ChangeUserState.
            if (dbHelper.getUserDetailsCount() == 0) {
                dbHelper.insertUpdateUserDetailsData(userData, "insert");
                APISynchronizer obj=new APISynchronizer(getApplicationContext());
                obj.DownloadData();

            } else {
                userData = dbHelper.getUserDetails();
                userData.setActive(1);
               dbHelper.ChangeUserState(userData);
            }
            // Integer math gives 3000 * 5 / 3 = 5000 ms, longer than the 3000 ms used for a known
            // user.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    /* Create an intent that will start the main activity. */
                    Intent i = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(i);
                    finish();
                }
            }, SPLASH_TIME_OUT*5/3);

        }
        else {
            setContentView(R.layout.activity_imei_error);
            Toast.makeText(mContext, "IMEI not registered !",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
