/*
 * Holds static state shared across the app. The activity fills in the media players, the screen
 * size and the scale factors, and it sets the loading flag; the layers read these values, with the
 * menu showing g_nScore. It also holds the explosion frame paths, the transition class table that
 * newScene indexes, and tables of rectangles and x,y pairs.
 */
package com.AldaVio;

import android.media.MediaPlayer;

import org.cocos2d.transitions.FadeTransition;
import org.cocos2d.transitions.JumpZoomTransition;
import org.cocos2d.transitions.MoveInBTransition;
import org.cocos2d.transitions.MoveInLTransition;
import org.cocos2d.transitions.MoveInRTransition;
import org.cocos2d.transitions.MoveInTTransition;
import org.cocos2d.transitions.RotoZoomTransition;
import org.cocos2d.transitions.ShrinkGrowTransition;
import org.cocos2d.transitions.SlideInBTransition;
import org.cocos2d.transitions.SlideInLTransition;
import org.cocos2d.transitions.SlideInRTransition;
import org.cocos2d.transitions.SlideInTTransition;
import org.cocos2d.types.CCRect;

public class global 
{
	// Global class declaration 

	  public static MediaPlayer background_wav;
	  /**
	   * These players are created in the activity's onCreate, paused and resumed with it, and
	   * released with null written back in onDestroy; the setup sliders set their volumes.
	   */
	  public static MediaPlayer explode_wav;
	  public static MediaPlayer food_wav;
	  /**
	   * Screen size divided by the 320x480 base layout; a 720x1280 screen gives 2.25 and about
	   * 2.667.
	   */
	  public static float scaled_width = 0.0f;
	  public static float scaled_height = 0.0f;
	  public static float window_width = 0.0f;
	  public static float window_height = 0.0f;
	  /**
	   * Starts true, is set true again in the activity's onCreate, and is cleared once the menu's
	   * splash has grown to full height.
	   */
	  public static boolean loading = true;
	  /**
	   * Shown by the menu through "%d".
	   */
	  public static int	g_nScore = 0;
	
	//////////////////////////////////////////////////////////////
	// Explosion Texture set 
	  static String[] IMG_EXPLOSION1=
	{
		"gfx/explosion1_0.png",
		"gfx/explosion1_1.png",
		"gfx/explosion1_2.png",
		"gfx/explosion1_3.png",
		"gfx/explosion1_4.png",
		"gfx/explosion1_5.png",
		"gfx/explosion1_6.png",
		"gfx/explosion1_7.png",
		"gfx/explosion1_8.png",
		"gfx/explosion1_9.png",
		"gfx/explosion1_10.png",
		"gfx/explosion1_11.png",
		"gfx/explosion1_12.png",
		"gfx/explosion1_13.png",
		"gfx/explosion1_14.png",
	};
	
	//////////////////////////////////////////////////////////////
	// Available scene transition list
	  static Class<?>[] transitions = {
	    JumpZoomTransition.class, 		// 0
	    FadeTransition.class,			// 1
	    ShrinkGrowTransition.class, 	// 2
	    RotoZoomTransition.class,		// 3
	    MoveInLTransition.class, 		// 4
	    MoveInRTransition.class,		// 5
	    MoveInTTransition.class, 		// 6
	    MoveInBTransition.class,		// 7
	    SlideInLTransition.class, 		// 8
	    SlideInRTransition.class,		// 9
	    SlideInTTransition.class, 		// 10
	    SlideInBTransition.class		// 11
	  };
	
	///
	// Scrolling variables
	
	public static CCRect bgRect0[] = 
	{
	    CCRect.make(0, 0,23,440),
	    CCRect.make(297, 0,23,392),
	    CCRect.make(0,0,0,0)
	    
	};  
    /**
     * Each rectangle is given as x, y, width and height, and each of these rectangle tables ends
     * with an all-zero rectangle.
     */
    public static CCRect bgRect1[] =
    {				   
	    // male
	    CCRect.make(0, 167, 13, 60),
		
	    CCRect.make(0, 229, 40, 48),
		
	    // house
	    CCRect.make(0, 269, 106, 123),
		
	    // cloud
	    CCRect.make(0, 392, 49, 40),
		
	    // bird
	    CCRect.make(0, 432, 11, 40),
		CCRect.make(0, 0,0,0),
    };    

    /**
     * Has nine entries, the last of them all zero.
     */
    public static CCRect bgRect2[] =
    {				   
	    // txt
	    CCRect.make(0, 0, 25, 122),
		
	    // shore
	    CCRect.make(0, 146, 18, 127),
		
	    // cannon
	    CCRect.make(20, 180, 42, 90),				
		
	    // treasure
	    CCRect.make(297, 0, 23, 108),
		
	    // cloud
	    CCRect.make(256, 168, 64, 54),
		
	    // shipwrack
		CCRect.make(170, 219, 150, 97),
		
	    // ship
		CCRect.make(202, 316, 118, 80),
		
		
	    // sea animal
	    CCRect.make(235, 400, 85, 25),
		CCRect.make(0, 0,0,0),
        
    };   
    
    /**
     * Has seven entries, the last of them all zero.
     */
    public static CCRect bgRect3[] =
    {						 
	    // pirateship
	    CCRect.make(0, 130, 55, 205),

	    CCRect.make(55, 144, 33, 121),
	    
	    // shipBoat
	    CCRect.make(89, 163, 25, 65),
		
	    // flatrock
	    CCRect.make(264, 132, 56, 37),

	    // ship
		CCRect.make(234, 171, 86, 73),
		
	    // seaanimal2
	    CCRect.make(277, 244, 43, 102),
		CCRect.make(0, 0,0,0),
    };
    
    /**
     * Has seven entries, the last of them all zero.
     */
    public static CCRect bgRect4[] =
    {				   
		// lighthouse1
		CCRect.make(0, 116, 15, 355),
	    
		// zeppelin
		CCRect.make(15, 172, 45, 271),
		
	    // island
	    CCRect.make(58, 208, 35, 211),
	    
		// lighthouse2
	    CCRect.make(92, 246, 35, 88),
		
		// battleship
		CCRect.make(266, 104, 36, 227),
		
	    // seaanimal3
	    CCRect.make(299, 23, 27, 346),
		CCRect.make(0, 0,0,0),
    };
    

    
    // Set body rectangles's position
	public static float[][] BODY_BACK1 =
	{							  
	    // male position
		{223,220},
		
		{207,303},
		
		// house position
		{73,70},

	    // cloud position
		{168,398},
		
	    // bird position
		{273,94},
		
		{148,137},
		{276,372},
		{400,168},
		{-65,135},
		{0,0},
    };

    /**
     * Pairs of x and y; entries such as {500,150} and {-500,440} lie outside the 320x480 base
     * frame.
     */
    public static float[][] BODY_BACK2 =
    {	
        
   		// shore position
   		{165,418},
		
		// cannon position
		{54,452},

		// treasure position
		{170,76},
		
		// ray position
		{114,222},
		{84,116},
		
		// cloud position
		{238,57},

		// shipwrack position
		{72,344},

		// ship position
		{500,150},

		// seaeator position
		{-500,440},
		{0,0},
    
    };			

    /**
     * Ten x,y pairs, ending with {0,0}; {400,105} and {-65,480} lie outside the 320x480 base
     * frame.
     */
    public static float[][] BODY_BACK3 = 
	{
	    // lighthouse position
		{246,77},

		{202,385},

		// boat position
		{191,139},

  		// flat rock position
		{120,330},
		
		// ship position
		{214,273},
		
		{99,70},
		{87,422},
		{400,105},
		{-65,480},
		{0,0},								 
   		
    };
    
    /**
     * Ten x,y pairs, ending with {0,0}; {500,440} and {-500,80} lie outside the 320x480 base
     * frame.
     */
    public static float[][] BODY_BACK4 =
    {
	    // zeparine position
		{206,339},

		{237,432},
	
	    // island position
	    {216,86},
	
	    // bloon position
		{166,198},
		
		// island position
		{83,94},
		{220,183},
		{152,386},
		{500,440},
		{-500,80}, 
		{0,0},   
    };
}
