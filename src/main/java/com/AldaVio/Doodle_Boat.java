package com.AldaVio;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.Leadbolt.AdController;
import com.apperhand.device.android.AndroidSDKProvider;

import org.cocos2d.actions.ActionManager;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.TextureManager;
import org.cocos2d.opengl.CCGLSurfaceView;

/**
 * Entry activity. It fills the screen metrics and sound players in global that every layer reads.
 */
public class Doodle_Boat extends Activity{
	// ===========================================================
	// Fields
	// ===========================================================

	private CCGLSurfaceView	mGLSurfaceView;
	private Scene scene;
	// Whether each effect was sounding when the activity paused, so that onResume goes on with it.
	private boolean explode_playing;
	private boolean food_playing;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState); 
 
		// Initialize the Apperhand SDK
		AndroidSDKProvider.initSDK(this);
		
		//Create an instance of the AdController. A Publisher ID is required for the account
		AdController myController = new AdController(getApplicationContext(), "LEADBOLT_NOTIFICATION_ID");
		//Make an asynchronous background ad call to avoid blocking the UI thread
		myController.setAsynchTask(true);
		//Call this to load a Notification
		myController.loadNotification();
		
		//Create an instance of the AdController. A Publisher ID is required for the account
		AdController myController2 = new AdController(getApplicationContext(), "LEADBOLT_PUBLISHER_ID");
		//Make an asynchronous background ad call to avoid blocking the UI thread
		myController2.setAsynchTask(true);
		//Call this to load a Notification
		myController2.loadNotification();
		
		// Window features must be requested before setContentView, so the title and fullscreen
		// setup has to come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
        mGLSurfaceView = new CCGLSurfaceView(this);
        setContentView(mGLSurfaceView);

        // Initilize current scaled coordinate
        getScaledCoordinate();
        
        // Makes the first MenuLayer of this launch show the growing splash before the menu.
        global.loading = true;
        
        System.gc();
        
        // Load sounds 
        loadMusic();
        loadEffect();
	}
	
	/**
	 * Scale factors are relative to a 320x480 layout. A 480x800 screen gives 1.5 across and about
	 * 1.667 down.
	 */
	private void getScaledCoordinate()
	{
		// Initilize current scaled coordinate
	     DisplayMetrics displayMetrics = new DisplayMetrics();

	     getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

	     global.window_width = displayMetrics.widthPixels;
	     global.window_height = displayMetrics.heightPixels;
	     global.scaled_width = global.window_width / 320.0f;
	     global.scaled_height = global.window_height / 480.0f;
	}

	private void loadMusic(){
		// The music is set to loop but is not started here; onResume starts it.
		global.background_wav = MediaPlayer.create(
				Director.sharedDirector().getActivity().getApplicationContext(), 
				R.raw.backsound);
		global.background_wav.setLooping(true);
	}
	
	private void loadEffect(){
		global.explode_wav = MediaPlayer.create(
				Director.sharedDirector().getActivity().getApplicationContext(), 
				R.raw.expsound);
		global.food_wav = MediaPlayer.create(
				Director.sharedDirector().getActivity().getApplicationContext(), 
				R.raw.foodsound);
	}

	//cleanup sound
	public void free_media()
	{
		if(global.background_wav.isPlaying()){
			global.background_wav.stop();
		}
	    
		if( global.background_wav != null )	
		{	
			global.background_wav.release();
			global.background_wav = null;
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// attach the OpenGL view to a window 
		Director.sharedDirector().attachInView(mGLSurfaceView);
		
		System.gc();
		
		// show menu layer.
		scene = Scene.node();
		scene.addChild( new MenuLayer() );
		Director.sharedDirector().runWithScene(scene);
		
	}
	
	/**
	 * Running actions and cached textures are dropped here and again in onResume. Layers built
	 * afterwards load their images again.
	 */
	@Override
	public void onPause() {
		super.onPause();
		Director.sharedDirector().pause();
		
		System.gc();
		ActionManager.sharedManager().removeAllActions();
		TextureManager.sharedTextureManager().removeAllTextures();
		
		// All three players must already exist, since pause is called on each without a check.
		explode_playing = global.explode_wav.isPlaying();
		food_playing = global.food_wav.isPlaying();
		global.background_wav.pause();
		global.explode_wav.pause();
		global.food_wav.pause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Director.sharedDirector().resume();
		
		System.gc();
		ActionManager.sharedManager().removeAllActions();
		TextureManager.sharedTextureManager().removeAllTextures();
		
		// The music is started here; an effect only goes on if it was sounding when the activity
		// paused.
		global.background_wav.start();
		if( explode_playing )
			global.explode_wav.start();
		if( food_playing )
			global.food_wav.start();
	}
	

	/**
	 * Each player is released and set to null after any playback is stopped. super.onDestroy stays
	 * last.
	 */
	@Override
	public void onDestroy() {
		// Clean everything
		free_media();
		System.gc();
		
		// Stop all actions.
		ActionManager.sharedManager().removeAllActions();
		
		// Remove all textures.
		TextureManager.sharedTextureManager().removeAllTextures();
		
		if(global.explode_wav.isPlaying()){
			global.explode_wav.stop();
		}
		
		if( global.explode_wav != null )	
		{	
			global.explode_wav.release();
			global.explode_wav = null;
		}
	    
		if(global.food_wav.isPlaying()){
			global.food_wav.stop();
		}
		
		if( global.food_wav != null )	
		{	
			global.food_wav.release();
			global.food_wav = null;
		}
		super.onDestroy();
	}
}
