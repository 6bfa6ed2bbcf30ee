/*
 * Guards entry to the app with an optional password before opening MainSwitch. onCreate reads the
 * saved "password" preference: if it is empty, control passes straight to MainSwitch; otherwise a
 * password dialog is shown. The dialog's listener classes are inner classes, so they share
 * failedAttempts and passwordPrompt with the outer activity and call its methods. A correct entry
 * forwards to MainSwitch. A wrong entry re-shows the dialog with a retry prompt, until a sixth
 * wrong entry shows a failure dialog that closes the activity. forwardData hands any incoming
 * intent data on to MainSwitch.
 */
package com.zensazo.android.salestrackerlibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.zensazo.android.finance.liberary.util.AppUtils;

public class Login extends Activity {
	String password = "";
	int failedAttempts = 0;
	String passwordPrompt = "Please enter your password:";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        SharedPreferences sharedprefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // An empty default means no password has been set, which takes the branch that skips the
        // dialog.
        password = sharedprefs.getString("password", "");
        
        if (password != null && password.length() != 0)
        {
        	showPasswordDialog();
        }
        else
        {
        	Intent tempIntent = new Intent(this, MainSwitch.class);
        	// Runs before startActivity so MainSwitch receives the incoming data. finish() then
        	// drops Login from the back stack.
        	forwardData(tempIntent);
    		startActivity(tempIntent);
    		finish();
        }
    }
    
    final void forwardData(Intent tempIntent)
    {
    	// Both the launching intent and its data URI are checked, so a plain launch forwards
    	// nothing.
    	if (getIntent() != null && getIntent().getData() != null) {
	      	   tempIntent.setData(getIntent().getData());
	      	   // Stored in a static field so MainSwitch can offer a database restore for this path
	      	   // on create or resume.
	      	   MainSwitch.pendingImportPath =  getIntent().getData().getPath();
    	}
    }
    
    public final void showPasswordDialog()
    {
    	LayoutInflater li = LayoutInflater.from(this);
        View passwordView = li.inflate(R.layout.password_dialog, null);
            
        AlertDialog.Builder passwordDialog = new AlertDialog.Builder(this)
                 .setIcon(R.drawable.sales_tracker)
                 .setTitle(passwordPrompt)
                 .setView(passwordView)
                 .setPositiveButton("OK", new Login.LoginPasswordClickListener(this, passwordView))
                 .setNegativeButton("Cancel", new Login.LoginCancelClickListener(this));
        // Each call builds a fresh dialog, so every retry is a new dialog instance.
        passwordDialog.create().show();
    }
    
    public final void showAuthFailedDialog()
    {
    	AlertDialog.Builder closeDialog = new AlertDialog.Builder(this);
        
        closeDialog.setTitle("Authorization failed! You can't use Sales Tracker.");
        closeDialog.setNeutralButton("OK", new Login.AuthFailedListener(this));
        closeDialog.show();
    }
    
    
    /**
     * Button handler for the failure dialog: it finishes the Login activity, so nothing is
     * forwarded.
     */
    class AuthFailedListener implements DialogInterface.OnClickListener {
    	Login mView = null;
    	AuthFailedListener(Login view) {
    		mView = view;
        }
        public void onClick(DialogInterface dialog, int whichButton) {
        	mView.finish();
        }
    }


class LoginPasswordClickListener implements DialogInterface.OnClickListener
{
	Login mView = null;
	View passwordView = null;
	String password = "";
	
	LoginPasswordClickListener(Login view, View window)
	{
		mView = view;
		passwordView = window;
		// Re-reads the stored password each time a dialog is built, using the outer activity's
		// context.
		password = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("password", ""); 
	}
    public void onClick(DialogInterface dialog, int whichButton) 
    {  
    	EditText passwordEditText = (EditText) passwordView.findViewById(R.id.password);
    	String passwordText = passwordEditText.getText().toString();
     	if (!AppUtils.isPassword(passwordText, password))
     	{
     		// failedAttempts is the outer field, so it accumulates across retries. Wrong entries 1
     		// to 5 re-prompt; the sixth (6 > 5) shows the failure dialog.
     		failedAttempts++;
     		if (failedAttempts > 5)
     		{
     			showAuthFailedDialog();
     		}
     		else
     		{
     			passwordPrompt = "Wrong password, please retry.";
     			showPasswordDialog();
     		}
     		// Stops here so a wrong entry never reaches the forwarding code below.
     		return;
     	}
     	// The success path mirrors the no-password branch of onCreate: forward the data, start
     	// MainSwitch, finish Login.
     	Intent tempIntent = new Intent(mView, MainSwitch.class);
     	forwardData(tempIntent);
		startActivity(tempIntent);
		finish();
    }
}


class LoginCancelClickListener implements DialogInterface.OnClickListener 
{
	Login mView = null;
	
	LoginCancelClickListener(Login view)
	{
		mView = view;
	}
    public void onClick(DialogInterface dialog, int whichButton) {  
    	// Cancel closes the outer Login without starting MainSwitch.
    	finish();
    	return;
    }
}

}
