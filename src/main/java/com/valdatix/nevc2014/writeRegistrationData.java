/*
 * Static helpers that store and read registration and login data in two private SharedPreferences
 * files. "Schedule" holds the sender's details and "Client" holds login credentials, member keys
 * and a skip flag. Writers commit synchronously and log any exception. Readers turn missing keys
 * into "".
 */
package com.valdatix.nevc2014;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;

import utils.Client;

public class writeRegistrationData 
{


	/**
	 * Writes the six sender fields to "Schedule"; commit() blocks until the data is written, and
	 * mode 0 is MODE_PRIVATE.
	 */
	public static void saveRegisterData(Context c,String ClientKey,String SenderName,String SenderCompany,String SenderEmail,String SenderPhone,String Title)
	{
		try
		{
			SharedPreferences settings=c.getSharedPreferences("Schedule", 0);
			SharedPreferences.Editor editor=settings.edit();
			editor.putString("ClientKey",ClientKey);
			editor.putString("SenderName", SenderName);
			editor.putString("SenderCompany", SenderCompany);
			editor.putString("SenderEmail", SenderEmail);
			editor.putString("SenderPhone", SenderPhone);
			editor.putString("Title", Title);
			editor.commit();
		}
		catch(Exception e)
		{
			Log.i("sssssssssssss",e.getMessage());
		}
		
	}
	
	
	/**
	 * Reads back what saveRegisterData stored; any key never saved comes back as "".
	 */
	public static Client getClientInfo(Context c)
	{
			
					SharedPreferences sharedPreferences=c.getSharedPreferences("Schedule", 0);
					String	ClientKey=sharedPreferences.getString("ClientKey", "");
					String	SenderName=sharedPreferences.getString("SenderName", "");
					String	SenderCompany=sharedPreferences.getString("SenderCompany", "");
					String	SenderEmail=sharedPreferences.getString("SenderEmail", "");
					String	SenderPhone=sharedPreferences.getString("SenderPhone", "");
					String	Title=sharedPreferences.getString("Title", "");
					Client cl=new Client(ClientKey, SenderName, SenderCompany, SenderEmail, SenderPhone, Title);
					return cl;
				
	}
	
	/**
	 * Stores the login credentials and keys in "Client". Its ClientKey entry is separate from the
	 * one kept in "Schedule".
	 */
	public static void saveClient(Context c,String UserName,String memberKey,String ClientKey,String Password)
	{
		try
		{
			SharedPreferences settings=c.getSharedPreferences("Client", 0);
			SharedPreferences.Editor editor=settings.edit();
			editor.putString("User", UserName);
			editor.putString("Password", Password);
			editor.putString("memberKey",memberKey);
			editor.putString("ClientKey", ClientKey);
			editor.commit();
		}
		catch(Exception e)
		{
			Log.i("sssssssssssss",e.getMessage());
		}
	}
	
	/**
	 * Kept under "memberprofileKey", separate from the "memberKey" written by saveClient.
	 */
	public static void saveClientMemprofileKey(Context c,String memberKey)
	{
		try
		{
			SharedPreferences settings=c.getSharedPreferences("Client", 0);
			SharedPreferences.Editor editor=settings.edit();
			editor.putString("memberprofileKey", memberKey);
			editor.commit();
		}
		catch(Exception e)
		{
			Log.i("sssssssssssss",e.getMessage());
		}
	}
	
	public static void saveSkipStatus(Context c, String skip)
	{
		try
		{
			SharedPreferences settings=c.getSharedPreferences("Client", 0);
			SharedPreferences.Editor editor=settings.edit();
			editor.putString("skip", skip);
			editor.commit();
		}
		catch(Exception e)
		{
			Log.i("sssssssssssss",e.getMessage());
		}
	}
	
	/**
	 * Returns the stored skip value, or "" when none was saved; both branches return the stored
	 * string.
	 */
	public static String getSkipStatus(Context c)
	{
		String skip="",CompleteSkip="";
		SharedPreferences sharedPreferences=c.getSharedPreferences("Client", 0);
		skip=sharedPreferences.getString("skip", "");
		if(skip.equals("")){
			CompleteSkip="";
		}
		else{
			CompleteSkip=skip;
		}
		return CompleteSkip;
	}
	
	/**
	 * Clears the login entries, including memberprofileKey, but leaves the skip flag in place.
	 */
	public static void deleteClientPreferences(Context c)
	{
		SharedPreferences sharedPreferences=c.getSharedPreferences("Client", 0);
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.remove("User");
		editor.remove("Password");
		editor.remove("memberKey");
		editor.remove("ClientKey");
		editor.remove("memberprofileKey");
		editor.commit();
	}
	
	/**
	 * Fills the fields and ticks the box only when both the saved user and the saved password are
	 * non-empty; otherwise the views are left as they are.
	 */
	public static void checkPreferences(Activity c,CheckBox chk,EditText user,EditText pass) {
		
		String savedPrefUser="",savedPrefPassword="";		
    	SharedPreferences sharedPreferences=c.getSharedPreferences("Client", 0);
    	savedPrefUser=sharedPreferences.getString("User", "");
    	savedPrefPassword=sharedPreferences.getString("Password", "");
    	if(!savedPrefUser.equals("") && !savedPrefPassword.equals(""))
    	{
    		user.setText(savedPrefUser);
    		pass.setText(savedPrefPassword);
    		chk.setChecked(true);
    	}		
    }
	/**
	 * Returns the saved member profile key, or "" when absent.
	 */
	public static String checkPreferencesClientRegisterGetMemberProfileKEY(Context c) {
		String MemberProfileKey="";
    	SharedPreferences sharedPreferences=c.getSharedPreferences("Client", 0);
    	MemberProfileKey=sharedPreferences.getString("memberprofileKey", "");
    	if(MemberProfileKey.equals("")){
    		MemberProfileKey="";
    	}
    	return MemberProfileKey;
    }
	
	/**
	 * Counts as registered whenever a non-empty User is saved; memberKey and ClientKey are read
	 * but do not affect the result.
	 */
	public static boolean checkPreferencesClientRegister(Context c) {
		String savedPrefUser="",savedPrefKey="",CIK="";
    	SharedPreferences sharedPreferences=c.getSharedPreferences("Client", 0);
    	savedPrefUser=sharedPreferences.getString("User", "");
    	savedPrefKey=sharedPreferences.getString("memberKey", "");
    	
		CIK=sharedPreferences.getString("ClientKey", "");
		
    	if(savedPrefUser.equals(""))
    	{
    		return false;
    	}
    	
    	return true;
	
    }
}
