package com.mivelor.workforceplanner;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.mivelor.db.DatabaseHelper;
import com.mivelor.setter.UserDetails;

public class JavaScriptDataTransfer {
    Context mContext;

    public int UserId;
    DatabaseHelper dbhelper;
    public String someString;
    
    /** Instantiate the interface and set the context */
    public JavaScriptDataTransfer(Context c) {
        mContext = c;
    }
    /** Returns the stored user's id, or 1 when no user is stored */
    @JavascriptInterface
    public int getUserId() {
		// The helper is looked up again on every call from the page.
		dbhelper = DatabaseHelper.getInstance(mContext);
	       UserDetails user = dbhelper
					.getUserDetails();
	       int userid=1;
	       if (user !=null)
	       {
	       
	    	   userid = user.getUserId();
	       }
        return userid;
       
    }
    
    @JavascriptInterface
    public String getAPIUrl() {
    // Base API address handed to the page's scripts.
    return "https://api.company.example/";
    }
    
    /** Show a toast from the web page */
    @JavascriptInterface
    public void showToast(String toast) {
        // Shows whatever text the page passes, for a short duration.
        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
    }

}
