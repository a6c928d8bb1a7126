/*
 * Builds the settings screen with a back button and two horizontal sliders, one for the sound
 * effects and one for the music. A touch that lands on a paddle, or a drag that stays on it, is
 * turned into a volume between 0 and 1 by its x distance along the track. That volume goes
 * straight to the shared MediaPlayers in global, then resizes the slider's foreground bar and
 * moves the paddle. Each slider starts with its paddle and bar centred when the layer is built.
 * Back returns to a new MenuLayer, which skips the splash because global.loading is already false.
 */
package com.AldaVio;

import android.view.MotionEvent;

import java.lang.reflect.Constructor;

import org.cocos2d.layers.Layer;
import org.cocos2d.menus.Menu;
import org.cocos2d.menus.MenuItem;
import org.cocos2d.menus.MenuItemImage;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.transitions.TransitionScene;
import org.cocos2d.types.CCPoint;

//
// SetupMenu
//
public class SetupLayer extends Layer {
	
	// ===========================================================
	// Fields
	// ===========================================================
	public static float scaleX = 0.0f;
	public static float scaleY = 0.0f;	
	public static float windowW = 0.0f;
	public static float windowH = 0.0f;
	
    public float MENU_BACK_POSY = 0.0f;
    public float SLIDER_SOUND_POSY = 0.0f;
    public float SLIDER_MUSIC_POSY = 0.0f;
    public float SLIDER_START_POSX = 0.0f;
    public float SLIDER_DEFAULT_LENGTH = 0.0f;
    public float m_sound = 0.0f;
    public float m_music = 0.0f;
    
    Sprite back;
	
	// Sound slider members
	Sprite sliderSoundBack;
	Sprite sliderMusicBack;
    Sprite sliderSoundFore;
    Sprite sliderMusicFore;
	Sprite sliderSoundPaddle;
	Sprite sliderMusicPaddle;

	// ===========================================================
	// Constructors
	// ===========================================================
	public SetupLayer()
	{	
        // Without this the ccTouches callbacks below are not delivered to the layer.
        this.isTouchEnabled_ = true;
        
		// Load the current scaled coordinate
		scaleX = global.scaled_width;
		scaleY = global.scaled_height;
		windowW = global.window_width;
		windowH = global.window_height;	
				
	    // Base-layout values: each track begins at x = 102 and is 110 long, so a paddle moves
	    // between 102 and 212 times scaleX.
	    MENU_BACK_POSY = 50.0f;
        SLIDER_SOUND_POSY = 239.0f;
        SLIDER_MUSIC_POSY = 161.0f;
        SLIDER_START_POSX = 102.0f;
        SLIDER_DEFAULT_LENGTH = 110.0f;
	    
		back = Sprite.sprite("gfx/setupback.png");		
		back.setScaleX(scaleX);	
		back.setScaleY(scaleY);	
        back.setPosition(windowW/2, windowH/2);
        addChild(back);
        
		// back image
		MenuItem backbutton = MenuItemImage.item("gfx/backbutton_nor.png", "gfx/backbutton_sel.png", this, "onBack");
		backbutton.setScaleX(scaleX);	
		backbutton.setScaleY(scaleY);	
		backbutton.setPosition(windowW/2, MENU_BACK_POSY * scaleY);
 		
 		// create menu
		Menu menu = Menu.menu(backbutton);
		menu.setPosition(0,0);
		addChild(menu);
		
        // create sliders
        sliderSoundBack = Sprite.sprite("gfx/scroll_back.png");
        sliderSoundBack.setScaleX(scaleX);	
        sliderSoundBack.setScaleY(scaleY);	
        sliderSoundBack.setPosition(windowW/2, SLIDER_SOUND_POSY * scaleY);
        addChild(sliderSoundBack);
        
        sliderMusicBack = Sprite.sprite("gfx/scroll_back.png");	  
        sliderMusicBack.setScaleX(scaleX);	
        sliderMusicBack.setScaleY(scaleY);	
        sliderMusicBack.setPosition(windowW/2, SLIDER_MUSIC_POSY * scaleY);
        addChild(sliderMusicBack);

        sliderSoundFore = Sprite.sprite("gfx/scroll_fore.png");	  
        sliderSoundFore.setScaleX(scaleX);	
        sliderSoundFore.setScaleY(scaleY);	
        sliderSoundFore.setPosition(windowW/2, SLIDER_SOUND_POSY * scaleY);
        // Z orders put background 0 under foreground bar 1 under paddle 3.
        addChild(sliderSoundFore, 1);
        
        sliderMusicFore = Sprite.sprite("gfx/scroll_fore.png");   
        sliderMusicFore.setScaleX(scaleX);	
        sliderMusicFore.setScaleY(scaleY);	
        sliderMusicFore.setPosition(windowW/2, SLIDER_MUSIC_POSY * scaleY);
        addChild(sliderMusicFore, 1);
        
        sliderSoundPaddle = Sprite.sprite("gfx/scroll_paddle.png");       
        sliderSoundPaddle.setScaleX(scaleX);	
        sliderSoundPaddle.setScaleY(scaleY);	
        sliderSoundPaddle.setPosition(windowW/2, SLIDER_SOUND_POSY * scaleY);
        addChild(sliderSoundPaddle, 3);
        
        sliderMusicPaddle = Sprite.sprite("gfx/scroll_paddle.png");
        sliderMusicPaddle.setScaleX(scaleX);	
        sliderMusicPaddle.setScaleY(scaleY);	
        sliderMusicPaddle.setPosition(windowW/2, SLIDER_MUSIC_POSY * scaleY);
        addChild(sliderMusicPaddle, 3);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	public void onBack() 
	{		
		System.gc();
		
	    Scene pScene = Scene.node();
	    pScene.addChild(new MenuLayer(),0);
	
		Director.sharedDirector().replaceScene(SetupLayer.newScene(1.0f, pScene));
	}

	// ===========================================================
	// Methods
	// ===========================================================

	
	// These procedures process the scroller's contact
	public void soundScrollUpdate(CCPoint pPoint)
	{
	    float length;

	    // Touch distance from the start of the track, clamped to the track length and then divided
	    // by it. With scaleX = 1.5 the track starts at 153 and is 165 long; a touch at x = 235.5
	    // gives length 82.5 and volume 0.5.
	    length = pPoint.x - (SLIDER_START_POSX * scaleX);
	    
	    if( length < 0.0 )
	        length = 0.0f;
	    else if( length > (SLIDER_DEFAULT_LENGTH * scaleX) )
	    	length = SLIDER_DEFAULT_LENGTH * scaleX;
	    
	    float m_sound = length / (SLIDER_DEFAULT_LENGTH * scaleX);
	    if( m_sound > 1.0 )
	    	m_sound = 1.0f;
	    
	    // Both effect players get the same level on the left and right channels.
	    global.explode_wav.setVolume(m_sound,m_sound);
	    global.food_wav.setVolume(m_sound,m_sound);
	        
		// The bar is scaled by the volume, and its centre is moved left by half the removed share
		// of the track; in the example above, with windowW = 480, the bar has x scale 0.75 and
		// centre 240 − 82.5 × 0.5 = 198.75.
		sliderSoundFore.setScaleX(scaleX * m_sound);

	    if( m_sound == 1.0 )
	    	sliderSoundFore.setPosition(windowW/2, (SLIDER_SOUND_POSY * scaleY) );
	    else
	    	sliderSoundFore.setPosition(windowW/2-( (SLIDER_DEFAULT_LENGTH* scaleX)/2*(1.0f-m_sound)),
	    		(SLIDER_SOUND_POSY * scaleY) );

	    // The paddle follows the touch along the track, so the next move of a drag still lands on it.
	    sliderSoundPaddle.setPosition(SLIDER_START_POSX * scaleX + length, SLIDER_SOUND_POSY * scaleY);
	}

	
	
	public void musicScrollUpdate(CCPoint pPoint)
	{
	    float length;
	    
	    // Same mapping as soundScrollUpdate, but the result is applied to the background music
	    // player and the music slider.
	    length = pPoint.x - (SLIDER_START_POSX * scaleX);
	    
	    if( length < 0.0 )
	        length = 0.0f;
	    else if( length > (SLIDER_DEFAULT_LENGTH * scaleX) )
	    	length = SLIDER_DEFAULT_LENGTH * scaleX;
	    
	    float m_music = length / (SLIDER_DEFAULT_LENGTH * scaleX);
	    
	    if( m_music > 1.0 )
	    	m_music = 1.0f;
	  
	    global.background_wav.setVolume(m_music, m_music);
	        
		sliderMusicFore.setScaleX(scaleX * m_music);

	    if( m_music == 1.0 )
	    	sliderMusicFore.setPosition(windowW/2, (SLIDER_MUSIC_POSY * scaleY) );
	    else
	    	sliderMusicFore.setPosition(windowW/2-( (SLIDER_DEFAULT_LENGTH* scaleX)/2*(1.0f-m_music)), 
	    		(SLIDER_MUSIC_POSY * scaleY) );

	    sliderMusicPaddle.setPosition(SLIDER_START_POSX * scaleX + length, SLIDER_MUSIC_POSY * scaleY);
	}

	@Override
    public boolean ccTouchesBegan(MotionEvent event)
	{
		// Android gives y from the top of the screen and cocos2d measures it from the bottom, so y
		// is flipped with windowH.
		CCPoint touchPoint = new CCPoint();
	    touchPoint.x = event.getX();
	    touchPoint.y = windowH - event.getY();
	    
	    // Only a touch inside a paddle's bounding box moves it; if both boxes contained the point,
	    // the sound slider would be the one updated.
	    if( sliderSoundPaddle.getBoundingBox().contains(touchPoint.x, touchPoint.y) )
	    	// Detected "Set Sound Value"
	    	soundScrollUpdate(touchPoint);
	    else if( sliderMusicPaddle.getBoundingBox().contains(touchPoint.x, touchPoint.y) )
	    	// Detected "Set Music Value"
	    	musicScrollUpdate(touchPoint);
	    
	    return true;
	}
	
	@Override
    public boolean ccTouchesEnded(MotionEvent event)
	{
		// Nothing happens when a touch ends, but the touch is still reported as handled.
		return true;   
	}
	
	@Override
    public boolean ccTouchesMoved(MotionEvent event)
	{
		// Same flip and hit test as ccTouchesBegan, so a drag keeps updating a slider only while
		// the finger stays on its paddle.
		CCPoint touchPoint = new CCPoint();
	    touchPoint.x = event.getX();
	    touchPoint.y = windowH - event.getY();
	    
	    if( sliderSoundPaddle.getBoundingBox().contains(touchPoint.x, touchPoint.y) )
	    	// Detected "Set Sound Value"
	    	soundScrollUpdate(touchPoint);
	    else if( sliderMusicPaddle.getBoundingBox().contains(touchPoint.x, touchPoint.y) )
	    	// Detected "Set Music Value"
	    	musicScrollUpdate(touchPoint);
	    
	    return true;
	}
	
    /**
     * Same reflective construction of transition 1 as MenuLayer.newScene, also returning null if
     * anything throws.
     */
    static TransitionScene newScene(final float d, final Scene s) {
        TransitionScene newScene = null;
        try {
            Class<?> c = global.transitions[1]; // FadeTransition;
            Class[] partypes = new Class[2];
            partypes[0] = float.class;
            partypes[1] = s.getClass();
            Constructor<?> ctor = c.getConstructor(partypes);
            Object[] arglist = new Object[2];
            arglist[0] = d;
            arglist[1] = s;
            newScene = (TransitionScene) ctor.newInstance(arglist);
        } catch (Exception ex) {
        }
        return newScene;
    }

	@Override
	public void onExit()
	{
		System.gc();
		super.onExit();
	}
}
