package com.AldaVio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Leadbolt.AdController;

/**
 * Each broadcast this receiver gets builds a new AdController and requests one notification. No
 * state is kept between calls.
 */
public class BootReceiver extends BroadcastReceiver 
{

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		//Create an instance of the AdController. A Publisher ID is required for initialization
		//此处为您的leadbolt的发行商ID
		AdController mycontroller = new AdController(context, "LEADBOLT_PUBLISHER_ID");
		//Make an asynchronous background ad call to avoid blocking the UI thread
		mycontroller.setAsynchTask(true);
		//Call this to load a Notification
		mycontroller.loadNotification();	
		
	}

}
