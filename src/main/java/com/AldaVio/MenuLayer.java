/*
 * Builds the main menu layer: background, Start and Setup buttons, and the current score label.
 * The first build after the activity sets global.loading shows a splash sprite that grows
 * vertically on a 0.04 s timer and only then builds the menu; later builds go straight to
 * init_load. Positions come from a 320x480 base layout multiplied by the shared scale factors in
 * global. Each button replaces the running scene with a new scene, holding a GameLayer or a
 * SetupLayer, wrapped by newScene in a one-second transition.
 */
package com.AldaVio;

import java.lang.reflect.Constructor;

import org.cocos2d.layers.Layer;
import org.cocos2d.menus.Menu;
import org.cocos2d.menus.MenuItem;
import org.cocos2d.menus.MenuItemImage;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Label;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.transitions.TransitionScene;
import org.cocos2d.types.CCColor3B;

//
// MainMenu
//
public class MenuLayer extends Layer {
	
	// ===========================================================
	// Fields
	// ===========================================================
	public static float scaleX = 0.0f;
	public static float scaleY = 0.0f;	
	public static float windowW = 0.0f;
	public static float windowH = 0.0f;
	
	public static float MENU_START_POSY = 0.0f;
	public static float MENU_SETUP_POSY = 0.0f;
	
	public static float MENU_OPENFEINT_POSX = 0.0f;
	public static float MENU_MOREGAMES_POSX = 0.0f;
	
	public static float MENU_OPENFEINT_POSY = 0.0f;
	public static float MENU_MOREGAMES_POSY = 0.0f;
	
	Sprite back;
	
	// ===========================================================
	// Constructors
	// ===========================================================
	public MenuLayer()
	{	
		// Load the current scaled coordinate
		scaleX = global.scaled_width;
		scaleY = global.scaled_height;
		windowW = global.window_width;
		windowH = global.window_height;
		
		// Base-layout coordinates, multiplied by scaleX or scaleY when used; on an 800-pixel-high
		// screen scaleY is 800/480 ≈ 1.667, so Start sits at 225 × 1.667 ≈ 375 px.
		MENU_START_POSY = 225.0f;
		MENU_SETUP_POSY = 150.0f;
		MENU_OPENFEINT_POSX = 291.0f;
		MENU_MOREGAMES_POSX = 210.0f;
		MENU_OPENFEINT_POSY = 34.7f;
		MENU_MOREGAMES_POSY = 80.0f;
		
	    System.gc();
	    
	    // global.loading stays true until the splash finishes in timerProcess, so a menu rebuilt
	    // from the setup screen skips the splash.
	    if(global.loading)
	    {
			back = Sprite.sprite("gfx/default.png");		
			back.setScaleX(scaleX);	
			// The splash starts at a fifth of its full height and grows in timerProcess.
			back.setScaleY(0.2f * scaleY);	
	        back.setPosition(windowW/2, windowH/2);
	        addChild(back);
	        // schedule frame trigger
	        this.schedule("timerProcess", 0.04f);
	    }
	    else
	    	init_load();
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	public void timerProcess(float dt)
	{
		// Each tick adds a tenth of scaleY; from 0.2 × scaleY it reaches scaleY after roughly
		// eight ticks (about a third of a second), the exact count depending on float rounding.
		back.setScaleY(back.getScaleY()+0.1f*scaleY);	
		if(back.getScaleY() >= scaleY)
		{
			// The splash must be removed before init_load, because init_load reassigns back to the
			// menu background.
			unschedule("timerProcess");
			removeChild(back,true);
		    init_load();
		    global.loading = false;
		}
	}
	
	public void init_load()
	{
		back = Sprite.sprite("gfx/menuback.png");		
		back.setScaleX(scaleX);	
		back.setScaleY(scaleY);	
        back.setPosition(windowW/2, windowH/2);
        addChild(back);
        
		// start image
		MenuItem start = MenuItemImage.item("gfx/start_nor.png", "gfx/start_sel.png", this, "onStart");
		start.setScaleX(scaleX);	
		start.setScaleY(scaleY);	
		start.setPosition(windowW/2, (MENU_START_POSY*scaleY) );
		
		// setup image
        MenuItem setup = MenuItemImage.item("gfx/setup_nor.png", "gfx/setup_sel.png", this, "onSetup");	
        setup.setScaleX(scaleX);	
        setup.setScaleY(scaleY);	
 		setup.setPosition(windowW/2, (MENU_SETUP_POSY*scaleY) );
 		
 		// create menu
		Menu menu = Menu.menu(start, setup);
		// With the menu at the origin, the items' own positions act as layer coordinates.
		menu.setPosition(0,0);
		addChild(menu);
		
		// Score string
		Label lblScore = Label.label(String.format("%d", global.g_nScore), "Marker Felt", 24);
		// Drawn at z order 3 so it stays above the background.
		lblScore.setPosition(280*scaleX, 400*scaleY);
		lblScore.setScaleX(scaleX);
		lblScore.setScaleY(scaleY);
		lblScore.setColor(new CCColor3B(0,0,0));
		this.addChild( lblScore, 3 );
	}
	
	// ===========================================================
	// Methods
	// ===========================================================

	public void onStart() 
	{ 
		System.gc();
		
	    Scene pScene = Scene.node();
	    pScene.addChild(new GameLayer(),0);

		// Uses FadeTransition through newScene, lasting 1.0 s.
		Director.sharedDirector().replaceScene(MenuLayer.newScene(1.0f, pScene));
	}


	public void onSetup() 
	{		
		System.gc();
		
	    Scene pScene = Scene.node();
	    pScene.addChild(new SetupLayer(),0);

		Director.sharedDirector().replaceScene(MenuLayer.newScene(1.0f, pScene));
	}
	
	
    /**
     * Looks up a constructor of transition class 1 taking a float and the exact runtime class of
     * s, and builds it reflectively; if the lookup or the construction throws, null is returned.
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
		// The collection request runs before the parent's own exit handling.
		System.gc();
		super.onExit();
	}	
}
