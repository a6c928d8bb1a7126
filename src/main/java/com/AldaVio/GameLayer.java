/*
 * Runs one round of a vertically scrolling boat game: tilt steers the boat sideways, a held touch
 * brakes, and the scenery scrolls down past it. The constructor builds every sprite. A 0.2 s
 * ReadyGoStep timer then plays the ready and go animation and hands over to a doStep timer, which
 * drains fuel, sets speed, updates both bars, scrolls water, tiles, cloud and actors, and tests
 * collisions. Two tiles leapfrog upward, each with an actor table and an obstacle rect table that
 * the tileOffset values keep aligned. A set gameOver flag makes later ticks play the explosion
 * through dieBoat, then goMenuLayer shows the menu scene.
 */
package com.AldaVio;

import android.view.MotionEvent;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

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
import org.cocos2d.types.CCPoint;
import org.cocos2d.types.CCRect;

/**
 * Lays out every sprite in base units multiplied by scaleX and scaleY, so the same numbers fit any
 * screen size. Draw order by z is water 1, actors 2, boat and ready sprites 3, tiles and cloud 4,
 * bars, score and explosion 5, and menu 10.
 */
public class GameLayer extends Layer {

      /**
       * Static, so shared by every GameLayer. Each constructor and init_value call rewrites these,
       * and the new instance started by onRestart overwrites the values the old one used.
       */
      private static float scaleX=0.0f;
      private static float scaleY=0.0f;

      private static float windowW=0.0f;
      private static float windowH=0.0f;

      /**
       * Base-unit layout and tuning values set by init_value; every use multiplies positions by
       * scaleX or scaleY. Each SLIDER length is both the full bar and the cap of oilMass or
       * slowMass.
       */
      private static float BOART_POSY=0.0f;
      private static float PAUSE_POSX=0.0f;
      private static float PAUSE_POSY=0.0f;
      private static float RESUME_POSY=0.0f;
      private static float RESTART_POSY=0.0f;
      private static float BREAK_POSX=0.0f;
      private static float BREAK_POSY=0.0f;
      private static float OIL_POSY=0.0f;
      private static float DEFAULT_VELOCITY=0.0f;
      private static float SLIDER_SLOW_LENGTH=0.0f;
      private static float SLIDER_OIL_LENGTH=0.0f;

      /**
       * gamePause makes both timers skip their work and blocks tilt. gameOver switches doStep to
       * dieBoat. isBreak follows touch down and up. isBoartActive goes false once the explosion is
       * done. mfStart stays true until the go animation ends and blocks tilt until then.
       */
      private boolean gamePause;
      private boolean gameOver;
      private boolean isBreak;
      private boolean isBoartActive;
      private boolean mfStart;
      /**
       * Shared three-step rotation state for all tap actors: 1 sets -1 degrees, 0 sets 2, 2 sets
       * -1, then back to 1.
       */
      private int mfTap;

      /**
       * velocity is the per-tick scroll step in base units. tileOffset1 and tileOffset2 are the
       * screen offsets added to the rect tables of the tiles in slots mnbg1 and mnbg2.
       */
      private float velocity=0.0f;
      private float tileOffset1=0.0f;
      private float tileOffset2=0.0f;
      /**
       * Fuel and brake reserves, clamped each tick to 0..110 by the two bar update methods.
       */
      private float oilMass;
      private float slowMass;

      private int gameScore;

      /**
       * 0 while the ready sprite grows, 1 while the go sprite grows, 2 to start play.
       */
      private int mnGameState;
      /**
       * Index of the next explosion frame dieBoat shows, counting 0 to 15.
       */
      private int expAnimate1Num;

      /**
       * mnbg1 and mnbg2 are the two tile slots on screen, as indexes into bg. mnBGIndex1 and
       * mnBGIndex2 are the image numbers of those slots, 0 for the start tile and 1-4 otherwise,
       * and pick the rect table.
       */
      private int mnBGImage_Num;
      private int mnBGIndex1;
      private int mnBGIndex2;
      private int mnbg1;
      private int mnbg2;
      private int[] mnBGIndex;

    /**
     * Every actor from every tile table stays here for the whole round; off-screen or collected
     * actors are only hidden and later repositioned by reset_actor.
     */
    private ArrayList<Actor> actor_array=null;
       
      Sprite boat;
      Sprite boat_left;
      Sprite boat_right;
      Sprite ready;
      Sprite oil_state;
      Sprite oil_back;
      Sprite break_back;
      Sprite slow_state;
      Sprite break_font;
      Sprite cloud;

      /**
       * Where the explosion frames are drawn: the boat's top edge at the moment of death.
       */
      CCPoint explosion1_pnt;
      Sprite[] explosion1 =new Sprite[15];

      /**
       * Five tile slots: 0-3 hold random images and 4 holds the start image.
       */
      Sprite[] bg =new Sprite[5];
      Sprite water1;
      Sprite water2;

      Label lblScore;
      Menu menu;
      MenuItem resume;
      MenuItem restart;

      /**
       * The steps must run in this order. The globals are copied first because init_value and
       * init_img read the window size and scales. init_value runs before init_img because init_img
       * fills mnBGIndex and actor_array. Only then does the ready timer start the round.
       */
      public GameLayer(){
         scaleX=global.scaled_width;
         scaleY=global.scaled_height;        
         windowW =global.window_width;
         windowH =global.window_height;

         isTouchEnabled_=true;
         isAccelerometerEnabled_=true;

         System.gc();
         // Clears every child of the node MenuLayer.node() returns, with cleanup, before this
         // layer adds its own.
         MenuLayer.node().removeAllChildren(true);
                  
         init_value();
         init_img();
         schedule("ReadyGoStep",0.2f);

      }

      /**
       * Positions are base units later multiplied by scaleX/scaleY. Both bars start full at 110.
       * tileOffset1 starts at 0 for the start tile and tileOffset2 at windowH for the tile placed
       * above it.
       */
      public void init_value(){

        // The flags are reset here, as in removeSprite, so a round starts with the boat active,
        // tilt blocked until the start sequence ends, and the tap cycle at 1.
        gamePause=false;
        gameOver=false;
        isBreak=false;
        isBoartActive=true;
        mfStart=true;
        mfTap=1;

        BOART_POSY=117.0f;
        PAUSE_POSX=291.0f;
        PAUSE_POSY=28.0f;
        RESUME_POSY=295.0f;
        RESTART_POSY=196.0f;
        BREAK_POSX=85.0f;
        BREAK_POSY=461.0f;
        OIL_POSY=47.0f;

        // State 0 makes ReadyGoStep show the ready sprite first; speed starts at the full 8 units
        // per tick.
        mnGameState=0;
        DEFAULT_VELOCITY=8.0f;
        velocity=DEFAULT_VELOCITY;
        SLIDER_SLOW_LENGTH=110.0f;
        SLIDER_OIL_LENGTH=110.0f;
        oilMass=SLIDER_OIL_LENGTH;
        slowMass=SLIDER_SLOW_LENGTH;
        expAnimate1Num=0;


        mnBGImage_Num=4;
        mnBGIndex1=0;
        mnBGIndex2=0;

        tileOffset1=0.0f;
        tileOffset2=windowH;

        mnbg1=0;
        mnbg2=0;

        mnBGIndex=new int[mnBGImage_Num];
        for( int i=0; i<mnBGImage_Num; i++ ){
             mnBGIndex[i]=0;
        }

        // The list is made once per instance and then emptied, so a second call reuses the same
        // list.
        if( actor_array==null ){
            actor_array=new ArrayList<Actor>();
        }

        actor_array.removeAll(actor_array);
        actor_array.clear();

      }


      

      public void init_img(){
          
         //slider Bar
         break_back=Sprite.sprite("gfx/break_slider_back.png");
         // The brake bar is three sprites at one spot and depth: the back, the fill that
         // slowScrollUpdate narrows, and the label on top.
         break_back.setPosition(BREAK_POSX*scaleX,BREAK_POSY*scaleY);
         break_back.setScaleX(scaleX);
         break_back.setScaleY(scaleY);
         addChild(break_back,5);
         
         //slider Bar
         slow_state=Sprite.sprite("gfx/break_slider_fore.png");
         slow_state.setPosition(BREAK_POSX*scaleX, BREAK_POSY*scaleY);
         slow_state.setScaleX(scaleX);
         slow_state.setScaleY(scaleY);
         addChild(slow_state,5);
         
         //slider Bar
         break_font=Sprite.sprite("gfx/break_slider_font.png");
         break_font.setPosition(BREAK_POSX*scaleX, BREAK_POSY*scaleY);
         break_font.setScaleX(scaleX);
         break_font.setScaleY(scaleY);
         addChild(break_font,5);

         // The fuel bar is centred across the screen; oilScrollUpdate narrows oil_state over
         // oil_back.
         oil_back=Sprite.sprite("gfx/scroll_back.png");
         oil_back.setPosition(windowW/2,OIL_POSY*scaleY);
         oil_back.setScaleX(scaleX);
         oil_back.setScaleY(scaleY);
         addChild(oil_back,5);
         
         oil_state=Sprite.sprite("gfx/scroll_fore.png");
         oil_state.setPosition(windowW/2,OIL_POSY*scaleY);
         oil_state.setScaleX(scaleX);
         oil_state.setScaleY(scaleY);
         addChild(oil_state,5);

         // Black score label at 280,400 base units; doStep rewrites its text every tick.
         lblScore=Label.label("0","Marker Felt", 24.0f);
         lblScore.setPosition(280*scaleX,400*scaleY);
         lblScore.setScaleX(scaleX);
         lblScore.setScaleY(scaleY);
         lblScore.setColor(new CCColor3B(0, 0, 0));
         addChild(lblScore,5);
         
         // Three boat sprites share one spot, and the tilt callback shows only one of them. The
         // start image shows first; ReadyGoStep later swaps boat for the racing image.
         boat=Sprite.sprite("gfx/boart_start.png");
         boat.setScaleX(scaleX);
         boat.setScaleY(scaleY);
         boat.setPosition(windowW/2,BOART_POSY*scaleY );
         addChild(boat,3);

         boat_left=Sprite.sprite("gfx/boart_left.png");
         boat_left.setScaleX(scaleX);
         boat_left.setScaleY(scaleY);
         boat_left.setPosition(windowW/2,BOART_POSY*scaleY );
         addChild(boat_left,3);
         boat_left.setVisible(false);

         boat_right=Sprite.sprite("gfx/boart_right.png");
         boat_right.setScaleX(scaleX);
         boat_right.setScaleY(scaleY);
         boat_right.setPosition(windowW/2,BOART_POSY*scaleY );
         addChild(boat_right,3);
         boat_right.setVisible(false);


         // Menu items call back by method name, so each name must match a public no-argument
         // method of this class. Resume and restart start hidden and disabled until onPause.
         MenuItem pause=MenuItemImage.item("gfx/pause.png", "gfx/pause.png",this,"onPause");
         pause.setScaleX(scaleX);
         pause.setScaleY(scaleY);
         pause.setPosition(PAUSE_POSX*scaleX,PAUSE_POSY*scaleY);

         resume = MenuItemImage.item("gfx/resume.png", "gfx/resume.png",this,"onResume");
         resume.setScaleX(scaleX);
         resume.setScaleY(scaleY);
         resume.setPosition(windowW/2,RESUME_POSY*scaleY);
         resume.setVisible(false);
         resume.setIsEnabled(false);

         restart = MenuItemImage.item("gfx/restart.png", "gfx/restart.png",this,"onRestart");
         restart.setScaleX(scaleX);
         restart.setScaleY(scaleY);
         restart.setPosition(windowW/2,RESTART_POSY*scaleY);
         restart.setVisible(false);
         restart.setIsEnabled(false);

         // The menu sits at 0,0, so item positions are layer coordinates.
         menu = Menu.menu(pause, resume, restart);
         menu.setPosition(0,0);
         addChild(menu,10);
         
         // The ready sprite starts at half scale and hidden; ReadyGoStep shows it and grows it.
         ready=Sprite.sprite("gfx/ready.png");
         ready.setScaleX(scaleX/2);
         ready.setScaleY(scaleY/2);
         ready.setPosition(windowW/2,windowH/2 );        
         ready.setVisible(false);
         addChild(ready,3);

         // The two water sprites leapfrog in moving_water. water2 starts one and a half window
         // heights up, less 5 base units, so the pair overlaps slightly.
         water1=Sprite.sprite("gfx/water.png");
         water1.setScaleX(scaleX);
         water1.setScaleY(scaleY);
         water1.setPosition(windowW/2,windowH/2);
         addChild(water1,1);

         water2=Sprite.sprite("gfx/water.png");
         water2.setScaleX(scaleX);
         water2.setScaleY(scaleY);
         water2.setPosition(windowW/2,windowH*1.5f-5*scaleY);
         addChild(water2,1);

         // Slot 4 holds the start image. Slots 0-3 each get a random back1-back4 image (1-4) and
         // stay hidden until picked. mnBGIndex keeps each slot's image number, which
         // selects both its actor table and its rect table.
         mnbg1=4;
         for( int i=0; i<mnBGImage_Num; i++ ){
            // (int)(random*4) gives 0-3, the modulo keeps it there, and +1 maps it to image
            // numbers 1-4. Two slots may get the same image.
            mnBGIndex[i]=((int)(Math.random()*mnBGImage_Num))%mnBGImage_Num + 1;
            bg[i]=Sprite.sprite(String.format("gfx/back%d.png",mnBGIndex[i]));
            bg[i].setScaleX(scaleX);
            bg[i].setScaleY(scaleY);
            bg[i].setPosition(windowW/2,windowH/2);
            addChild(bg[i],4);
            bg[i].setVisible(false);
         }
         // Slot 4 is filled after the loop, so it is the only visible tile at the start, centred
         // on the screen.
         bg[mnbg1]=Sprite.sprite("gfx/startback.png");
         bg[mnbg1].setScaleX(scaleX);
         bg[mnbg1].setScaleY(scaleY);
         bg[mnbg1].setPosition(windowW/2,windowH/2);
         addChild(bg[mnbg1],4);

         // The second tile comes from slots 0-3 and sits directly above the start tile: its centre
         // is the start tile's centre plus both half heights, scaled. For example, 480-unit tiles
         // at scaleY 1 with the start centre at 240 put it at 240 + 240 + 240 = 720.
         mnbg2=((int)(Math.random()*mnBGImage_Num))%mnBGImage_Num;
         bg[mnbg2].setPosition(windowW/2,bg[mnbg1].getPositionY()+(bg[mnbg1].getHeight()/2+bg[mnbg2].getHeight()/2)*scaleY );
         bg[mnbg2].setVisible(true);

         // Only this tile's actors are created now. The start tile gets none, and its rects come
         // from table 0 because mnBGIndex1 is still 0.
         mnBGIndex2=mnBGIndex[mnbg2];
         add_actor(mnBGIndex2);

         cloud_add();

         // All 15 explosion frames are made now, hidden and at double scale, so dieBoat only has
         // to move and show them.
         explosion1_pnt=CCPoint.make(0, 0);
         for(int i=0;i<15;i++)
         {
            explosion1[i]=Sprite.sprite(global.IMG_EXPLOSION1[i]);
            explosion1[i].setScaleX(scaleX*2);
            explosion1[i].setScaleY(scaleY*2);
            explosion1[i].setPosition(explosion1_pnt.x, explosion1_pnt.y);
            addChild(explosion1[i],5);
            explosion1[i].setVisible(false);
         }


      }

      /**
       * Called every 0.2 s. States 0 and 1 grow the current sprite by a tenth of scaleX per call
       * from half size, so each word takes about five calls. State 2 runs once: it stops this
       * timer, swaps the start boat for the racing boat, unblocks tilt and starts doStep. Pause
       * freezes the sequence where it is.
       */
      public void ReadyGoStep(float delta){

       if( gamePause==false ){          
 
         switch(mnGameState){
                 case 0:
                      ready.setVisible(true);
                      ready.setScaleX(ready.getScaleX()+scaleX*0.1f);
                      ready.setScaleY(ready.getScaleY()+scaleY*0.1f);
                      if( ready.getScaleX()>=scaleX ){
                          // At full size the ready sprite is dropped, and a hidden go sprite at
                          // half scale takes its place in the same field.
                          removeChild(ready, true);
                          ready=Sprite.sprite("gfx/go.png");
                          ready.setScaleX(scaleX/2);
                          ready.setScaleY(scaleY/2);
                          ready.setPosition(windowW/2,windowH/2);
                          ready.setVisible(false);
                          addChild(ready,3);
                          mnGameState=1;
                      }
                 break;
                 case 1:
                      ready.setVisible(true);
                      ready.setScaleX(ready.getScaleX()+scaleX*0.1f);
                      ready.setScaleY(ready.getScaleY()+scaleY*0.1f);
                      if( ready.getScaleX()>=scaleX ){
                          removeChild(ready, true);
                          mnGameState=2;
                      }
                 break;
                 case 2:
                      unschedule("ReadyGoStep");
                      removeChild(boat, true);
                      boat=Sprite.sprite("gfx/boart.png");
                      boat.setScaleX(scaleX);
                      boat.setScaleY(scaleY);
                      boat.setPosition(windowW/2,BOART_POSY*scaleY );
                      addChild(boat,3);

                      // From here on ccAccelerometerChanged moves the boat.
                      mfStart=false;

                      // Play starts: doStep now runs each tick, receiving the elapsed time as
                      // delta.
                      schedule("doStep",0.01f);
                 break;
         }//end switch
     }


   }
     
       /**
        * One game tick. While paused nothing moves, and once gameOver is set every later tick runs
        * only dieBoat. Otherwise order matters: speed is set before the bars and every scroller
        * read it, and tile rects are tested with offsets lowered by the same speed the tiles then
        * move.
        */
       public void doStep(float delta){
          System.gc();

         if( gamePause==false ){

           if( gameOver ){
              dieBoat();
           }
           else{

               // The sum is narrowed back to int each tick, so the fraction is lost. At velocity 8
               // and delta 0.02 the tick adds 1.6 and the score rises by 1; at delta 0.01 it adds
               // 0.8 and the score does not rise.
               gameScore+=velocity*delta*10;
               lblScore.setString(String.format("%d", gameScore));

             // Fuel drains a fixed 0.25 per tick whatever the speed. A full 110 with no pickups
             // lasts 440 ticks, reaching exactly 0, and the game ends on the next tick when it
             // goes below 0.
             oilMass-=0.25f;              
 
             velocity_change();
             slowScrollUpdate();

             oilScrollUpdate();

             moving_water();
             collision_background_boat();
             moving_background();
             moving_cloud();
             actor_move();
           }
         }

     }

       /**
        * Both water sprites fall at twice the scroll speed. When one's top edge is at or below 0,
        * that tick moves it to sit directly above the other, overlapped by 5 base units, instead
        * of scrolling, so the water holds still for one tick on each swap.
        */
       public void moving_water(){

            if((water2.getPositionY()+(water2.getHeight()/2)*scaleY)<=0){
               water2.setPosition(windowW/2,water1.getPositionY()+(water1.getHeight()/2+water2.getHeight()/2-5)*scaleY );
            }
            else if((water1.getPositionY()+(water1.getHeight()/2)*scaleY)<=0){
               water1.setPosition(windowW/2,water2.getPositionY()+(water2.getHeight()/2+water1.getHeight()/2-5)*scaleY );
            }
            else{
               water2.setPosition(windowW/2, water2.getPositionY()-velocity*2*scaleY);
               water1.setPosition(windowW/2, water1.getPositionY()-velocity*2*scaleY);
            }
         
         
      }

      /**
       * While braking with slowMass above 0, speed falls 0.25 and slowMass 2 per tick, so 8 to 0
       * takes 32 ticks and uses 64 of 110. With slowMass at 0 the brake does nothing and the speed
       * stays put until release. Off the brake, speed climbs 0.5 per tick back to 8, so 0 to 8
       * takes 16 ticks.
       */
      public void velocity_change(){
          if( isBreak==true ){
            if( slowMass>0 ){
                velocity-=0.25f;
                if( velocity<0 ){
                    velocity=0;
                }
                slowMass-=2;
                if( slowMass<0 ){
                    slowMass=0;
                }
            }
          }
          else if( isBreak==false && velocity<DEFAULT_VELOCITY ){
              velocity+=0.5f;
              if( velocity>DEFAULT_VELOCITY ){
                  velocity=DEFAULT_VELOCITY;
              }
          }
      }

      /**
       * The slot in mnbg2 is tested first. When a tile's top edge reaches 0 it is hidden, and a
       * new slot, other than the one still on screen, is placed directly above the remaining tile
       * with its offset reset to windowH. Tiles do not move on a swap tick.
       */
      public void moving_background(){

            if((bg[mnbg2].getPositionY()+(bg[mnbg2].getHeight()/2)*scaleY)<=0){
                bg[mnbg2].setVisible(false);
                // Draws 0-3. A clash with mnbg1 steps down one, and -1 becomes 1: with mnbg1 at 0,
                // a draw of 0 gives -1 and so slot 1. A draw never clashes with the start tile's
                // slot 4.
                mnbg2=((int)(Math.random()*mnBGImage_Num))%mnBGImage_Num;
                if( mnbg2==mnbg1 ){
                    mnbg2--;
                }
                if( mnbg2==-1 ){
                    mnbg2=1;
                }
                bg[mnbg2].setPosition(windowW/2,bg[mnbg1].getPositionY()+(bg[mnbg1].getHeight()/2+bg[mnbg2].getHeight()/2)*scaleY );
                bg[mnbg2].setVisible(true);

                mnBGIndex2=mnBGIndex[mnbg2];

                tileOffset2=windowH;

                System.gc();
                // reset_actor reuses hidden actors of the matching kind from any tile instead of
                // creating new ones; a row with no hidden match gets no actor.
                reset_actor(mnBGIndex2);
            }
            else if((bg[mnbg1].getPositionY()+(bg[mnbg1].getHeight()/2)*scaleY)<=0){
                bg[mnbg1].setVisible(false);

                // The start tile leaves only once. Its sprite is removed from the layer, and the
                // slot that replaces it gets its actors created for the first time through
                // add_actor. Every later swap of mnbg1 reuses actors through reset_actor.
                if( mnbg1==4 ){
                    removeChild(bg[mnbg1],true);
                    
                    mnbg1=((int)(Math.random()*mnBGImage_Num))%mnBGImage_Num;
                    if( mnbg1==mnbg2 ){
                        mnbg1--;
                    }
                    if( mnbg1==-1 ){
                        mnbg1=1;
                    }
                    bg[mnbg1].setPosition(windowW/2,bg[mnbg2].getPositionY()+(bg[mnbg2].getHeight()/2+bg[mnbg1].getHeight()/2)*scaleY );
                    bg[mnbg1].setVisible(true);

                    mnBGIndex1=mnBGIndex[mnbg1];
                    tileOffset1=windowH;

                    System.gc();
                    add_actor(mnBGIndex1);
                }
                else{
                    mnbg1=((int)(Math.random()*mnBGImage_Num))%mnBGImage_Num;
                    if( mnbg1==mnbg2 ){
                        mnbg1--;
                    }
                    if( mnbg1==-1 ){
                        mnbg1=1;
                    }
                    bg[mnbg1].setPosition(windowW/2,bg[mnbg2].getPositionY()+(bg[mnbg2].getHeight()/2+bg[mnbg1].getHeight()/2)*scaleY );
                    bg[mnbg1].setVisible(true);
                    mnBGIndex1=mnBGIndex[mnbg1];

                    tileOffset1=windowH;             

                    System.gc();
                    reset_actor(mnBGIndex1);
                }

            }
            else{

                // Both tiles fall by the scroll speed, half the rate of the water.
                bg[mnbg2].setPosition(windowW/2,  bg[mnbg2].getPositionY()-velocity*scaleY);
                bg[mnbg1].setPosition(windowW/2, bg[mnbg1].getPositionY()-velocity*scaleY);
            
            
           }



      }

      /**
       * The cloud falls at three times the scroll speed. Its off-screen test compares the centre
       * with the full unscaled height. On respawn, x is 40-279 base units and y is 10% above the
       * window top.
       */
      public void moving_cloud(){
          
        cloud.setPosition(cloud.getPositionX(),cloud.getPositionY()-velocity*3*scaleY);

        if((cloud.getPositionY()+cloud.getHeight())<=0){
            int nX=((int)(Math.random()*240))%240;
            cloud.setPosition((nX+40)*scaleX, windowH*1.1f);
        }

      }

      /**
       * Makes the single cloud at double scale, at tile depth 4, in the same start band that
       * moving_cloud respawns it to.
       */
      public void cloud_add(){

            int nX=((int)(Math.random()*240))%240;
            cloud=Sprite.sprite("gfx/bugcolud.png");
            cloud.setScaleX(scaleX*2);
            cloud.setScaleY(scaleY*2);
            cloud.setPosition((nX+40)*scaleX, windowH*1.1f);
            addChild(cloud,4);


      }



      /**
       * Each tick, every visible actor falls by the scroll speed, enemy boats also cross sideways,
       * and tap actors wobble. Each is then tested against the boat. An actor whose top edge is at
       * or below 0 is hidden. A hit on oil adds 10 fuel and a hit on slow adds 20 brake. A hit on
       * any other kind sets gameOver, which dieBoat handles from the next tick.
       */
      public void actor_move(){

         float a_w=0.0f;
         float a_h=0.0f;
         float a_x=0.0f;
         float a_y=0.0f;

         
         // Boat hitbox of 30 by 66 base units centred on the boat's position, the same rect
         // collision_background_boat builds.
         CCRect boat_rect=CCRect.make(boat.getPositionX() - 15*scaleX,
                                      boat.getPositionY() - 33*scaleY,
                                      30*scaleX,
                                      66*scaleY);

         for (int i=0;i<actor_array.size();i++) {
          // Hidden actors are skipped entirely: they neither move nor collide until reset_actor
          // shows them again.
          if (actor_array.get(i).actor_sprite.isVisible()==true){

            // 0:amsho1 1:redamsho 2:tap 3:oilgas 4:slow 5:enermy_boart1 6:enermy_boart2

            if( actor_array.get(i).actor_type==5 || actor_array.get(i).actor_type==6 ) {
                // Enemy boats starting left of the screen fall with the scenery until they drop
                // below 65% of the window height. Then they cross right 32 base units per tick,
                // DEFAULT_VELOCITY times 4 rather than the current speed, and fall twice as fast
                // once their x is 0 or more. A boat at exactly -500 base units is left out of the
                // crossing.
                if( actor_array.get(i).isLeft ){

                     if( ((actor_array.get(i).actor_sprite.getPositionY())<(windowH*0.65f)) && (actor_array.get(i).actor_sprite.getPositionX()!=(-500*scaleX)) ){
                           actor_array.get(i).actor_sprite.setVisible(true);
                           if( actor_array.get(i).actor_sprite.getPositionX()>=0 )
                           {
                             actor_array.get(i).actor_sprite.setPosition(actor_array.get(i).actor_sprite.getPositionX( ) + (DEFAULT_VELOCITY*4*scaleX),  actor_array.get(i).actor_sprite.getPositionY()-velocity*2*scaleY);
                           }
                           else{
                             actor_array.get(i).actor_sprite.setPosition(actor_array.get(i).actor_sprite.getPositionX( ) + (DEFAULT_VELOCITY*4*scaleX),  actor_array.get(i).actor_sprite.getPositionY()-velocity*scaleY);
                           }
                    }
                     else{
                        actor_array.get(i).actor_sprite.setPosition(actor_array.get(i).actor_sprite.getPositionX( ), actor_array.get(i).actor_sprite.getPositionY()-velocity*scaleY);
                     }
                }
                else if( actor_array.get(i).isLeft==false ){
                    if( ((actor_array.get(i).actor_sprite.getPositionY())<(windowH*0.65f)) && (actor_array.get(i).actor_sprite.getPositionX()!=(500*scaleX)) ){
                           actor_array.get(i).actor_sprite.setVisible(true);

                           if( actor_array.get(i).actor_sprite.getPositionX()<=(320*scaleX) ){
                             actor_array.get(i).actor_sprite.setPosition(actor_array.get(i).actor_sprite.getPositionX( ) - (DEFAULT_VELOCITY*4*scaleX), actor_array.get(i).actor_sprite.getPositionY()-velocity*2*scaleY);
                           }
                           else { actor_array.get(i).actor_sprite.setPosition(actor_array.get(i).actor_sprite.getPositionX( ) - (DEFAULT_VELOCITY*4*scaleX), actor_array.get(i).actor_sprite.getPositionY()-velocity*scaleY );
                           }
                    }
                    else{
                        actor_array.get(i).actor_sprite.setPosition(actor_array.get(i).actor_sprite.getPositionX( ), actor_array.get(i).actor_sprite.getPositionY()-velocity*scaleY );
                    }

                }
            }
            else{
                actor_array.get(i).actor_sprite.setPosition(actor_array.get(i).actor_sprite.getPositionX( ),actor_array.get(i).actor_sprite.getPositionY()-velocity*scaleY );
            }

            // mfTap is one field for all tap actors, so with two visible tap actors in a tick,
            // each one gets the next step of the cycle.
            if( actor_array.get(i).actor_type==2 ){
                  if( mfTap==1 ){
                       actor_array.get(i).actor_sprite.setRotation(-1.0f);
                       mfTap=0;
                  }
                  else if( mfTap==0 ){
                       actor_array.get(i).actor_sprite.setRotation(2.0f);
                       mfTap=2;
                  }
                  else if( mfTap==2 ){
                       actor_array.get(i).actor_sprite.setRotation(-1.0f);
                       mfTap=1;
                  }
            }

            // The actor hitbox is half the sprite size each way. Most kinds get it centred: a 40
            // by 40 sprite at 100,200 with scale 1 covers 90-110 by 190-210. Kind 6 gets the same
            // size starting at its x, so it covers the right half.
            CCRect actor_rect;           
            if( actor_array.get(i).actor_type!=6 ){
                a_x=actor_array.get(i).actor_sprite.getPositionX()-(actor_array.get(i).actor_sprite.getWidth()/4*scaleX);
                a_y=actor_array.get(i).actor_sprite.getPositionY()-(actor_array.get(i).actor_sprite.getHeight()/4*scaleY);
                a_w=actor_array.get(i).actor_sprite.getWidth()/2*scaleX;
                a_h=actor_array.get(i).actor_sprite.getHeight()/2*scaleY;
                actor_rect= CCRect.make(a_x, a_y, a_w,a_h);
            }
            else{
                a_x=actor_array.get(i).actor_sprite.getPositionX();
                a_y=actor_array.get(i).actor_sprite.getPositionY()-(actor_array.get(i).actor_sprite.getHeight()/4*scaleY);
                a_w=actor_array.get(i).actor_sprite.getWidth()/2*scaleX;
                a_h=actor_array.get(i).actor_sprite.getHeight()/2*scaleY;
                actor_rect= CCRect.make(a_x, a_y, a_w,a_h );
            }

            // Leaving the bottom of the screen takes priority over a hit in the same tick.
            a_y=actor_array.get(i).actor_sprite.getPositionY(); 
            if( ((a_y+( (actor_array.get(i).actor_sprite.getHeight()/2)*scaleY ))<=0) && (actor_array.get(i).actor_sprite.isVisible()==true) ){
                 actor_array.get(i).actor_sprite.setVisible(false);               
            }
            else if( CCRect.intersectsRect(boat_rect, actor_rect) && (actor_array.get(i).actor_sprite.isVisible()==true) ){
                //collision

                if( actor_array.get(i).actor_type==3 ){
                     //oil
                    oilMass+=10.0f;
                    // oilMass may go past 110 here; oilScrollUpdate caps it on the next tick, as
                    // slowScrollUpdate does for the slow pickup below.
                    global.food_wav.start();
                    actor_array.get(i).actor_sprite.setVisible(false);
                }
                else if( actor_array.get(i).actor_type==4 ){
                   //slow
                    slowMass+=20.0f;
                    global.food_wav.start();
                    actor_array.get(i).actor_sprite.setVisible(false);
                }
                else{
                    //boat die
                    gameOver=true;
                }
            }
            else{
               actor_array.set(i, actor_array.get(i));
            }            

          }
        } //for

     }

      /**
       * Creates one actor per row of the table for image number nBGIndex (1-4), stopping at the
       * first row whose x is 0, so no row can place an actor at x 0. The row index decides the
       * kind in init_actor, so each table's rows must follow that order. Any other index adds
       * nothing.
       */
      public void add_actor(int nBGIndex){

        switch( nBGIndex){
          case 1:
                 for( int num=0; global.BODY_BACK1[num][0]!=0; num++ ){
                    Actor actor=new Actor();
                    actor.init_actor(num, global.BODY_BACK1[num][0],  global.BODY_BACK1[num][1]);
                    addChild(actor.actor_sprite,2);
                    actor_array.add(actor);
                 }
          break;
          case 2:
                 for( int num=0; global.BODY_BACK2[num][0]!=0; num++ ){
                    Actor actor=new Actor();
                    actor.init_actor(num, global.BODY_BACK2[num][0],  global.BODY_BACK2[num][1]);
                    addChild(actor.actor_sprite,2);
                    actor_array.add(actor);
                 }
          break;
          case 3:
                 for( int num=0; global.BODY_BACK3[num][0]!=0; num++ ){
                    Actor actor=new Actor();
                    actor.init_actor(num, global.BODY_BACK3[num][0],  global.BODY_BACK3[num][1]);
                    addChild(actor.actor_sprite,2);
                    actor_array.add(actor);
                 }
          break;
          case 4:
                 for( int num=0; global.BODY_BACK4[num][0]!=0; num++ ){
                    Actor actor=new Actor();
                    actor.init_actor(num, global.BODY_BACK4[num][0],  global.BODY_BACK4[num][1]);
                    addChild(actor.actor_sprite,2);
                    actor_array.add(actor);
                 }
          break;
       }

      }

      /**
       * Moves a reused actor to x base units across and y above the window top and shows it. Kind,
       * isLeft and rotation stay as first set.
       */
      private void re_init_actor(Actor actor,float x, float y){

            actor.actor_sprite.setPosition(x*scaleX, windowH+(y*scaleY));
            actor.actor_sprite.setVisible(true);

      }

      /**
       * Returns true when an actor of kind nType is hidden and its kind is the one init_actor
       * gives table row num. Rows 0-1 are oil, 2-3 slow, 4 tap, 5 kind 0, 6 kind 1, and 7 and 8
       * the two enemy boats. Rows past 8 are never reusable.
       */
      public boolean isReset(int num, int nType,boolean visible){
            boolean reusable=false;

            switch(num){
                case 0:
                    if( nType==3 && visible==false  )
                    {
                        reusable=true;
                    }
                    else{
                        reusable=false;
                    }             
                    break;
                 case 1:
                    if( nType==3 && visible==false  )
                    {
                        reusable=true;
                    }
                    else{
                        reusable=false;
                    }
                    break;
                 case 2:
                    if( nType==4  && visible==false  )
                    {
                        reusable=true;
                    }
                    else{
                        reusable=false;
                    }
                    break;
                 case 3:
                    if( nType==4  && visible==false  )
                    {
                        reusable=true;
                    }
                    else{
                        reusable=false;
                    }
                    break;
                 case 4:
                    if( nType==2  && visible==false )
                    {
                        reusable=true;
                    }
                    else{
                        reusable=false;
                    }
                    break;
                 case 5:
                    if( nType==0  && visible==false  )
                    {
                        reusable=true;
                    }
                    else{
                        reusable=false;
                    }
                    break;
                 case 6:
                    if( nType==1 && visible==false  )
                    {
                        reusable=true;
                    }
                    else{
                        reusable=false;
                    }
                    break;
                 case 7:
                    if( nType==5 && visible==false  )
                    {
                        reusable=true;
                    }
                    else{
                        reusable=false;
                    }
                    break;
                 case 8:
                    if( nType==6 && visible==false )
                    {
                        reusable=true;
                    }
                    else{
                        reusable=false;
                    }
                    break;
            }

            return reusable;
      }
      /**
       * For each row of the table for image nBGIndex, takes the first hidden actor of that row's
       * kind anywhere in the list and places it at the row's spot. A visible actor is never taken,
       * so one still on screen keeps its place. Rows 0 and 1 share a kind: once row 0 shows its
       * oil actor, row 1 needs a second hidden one or stays empty.
       */
      public void reset_actor(int nBGIndex){

        switch( nBGIndex){
          case 1:

                 for( int num=0; global.BODY_BACK1[num][0]!=0; num++ ){
                     for (int i=0;i<actor_array.size();i++) {
                          if( isReset(num,actor_array.get(i).actor_type,actor_array.get(i).actor_sprite.isVisible())==true ){
                              re_init_actor(actor_array.get(i),global.BODY_BACK1[num][0],  global.BODY_BACK1[num][1]);
                              break;
                          }

                     }
                 }
          break;
          case 2:

                 for( int num=0; global.BODY_BACK2[num][0]!=0; num++ ){
                     for (int i=0;i<actor_array.size();i++) {
                          if( isReset(num,actor_array.get(i).actor_type,actor_array.get(i).actor_sprite.isVisible())==true ){
                              re_init_actor(actor_array.get(i),global.BODY_BACK2[num][0],  global.BODY_BACK2[num][1]);
                              break;
                          }

                     }
                 }
          break;
          case 3:
                 for( int num=0; global.BODY_BACK3[num][0]!=0; num++ ){
                     for (int i=0;i<actor_array.size();i++) {
                          if( isReset(num,actor_array.get(i).actor_type,actor_array.get(i).actor_sprite.isVisible())==true ){
                              re_init_actor(actor_array.get(i),global.BODY_BACK3[num][0],  global.BODY_BACK3[num][1]);
                              break;
                          }
                     }
                 }
          break;
          case 4:
                 for( int num=0; global.BODY_BACK4[num][0]!=0; num++ ){
                     for (int i=0;i<actor_array.size();i++) {
                          if( isReset(num,actor_array.get(i).actor_type,actor_array.get(i).actor_sprite.isVisible())==true ){
                              re_init_actor(actor_array.get(i),global.BODY_BACK4[num][0],  global.BODY_BACK4[num][1]);
                              break;
                          }

                     }
                 }
          break;
       }

      }
 
      /**
       * Tests the boat against the fixed obstacle rects of both tiles on screen. Rect values are
       * base units, with y measured from the tile's offset, so the origin y becomes
       * origin.y*scaleY plus the offset. Each table ends at a rect of width 0. A hit sets gameOver
       * and stops that table's loop, but the other tile is still tested.
       */
      public void collision_background_boat(){

         // Each tick the tile offsets fall by the same velocity*scaleY that moving_background moves
         // the tiles, so each layout's obstacle rects stay lined up with their tile.
         tileOffset1-=velocity*scaleY;
         tileOffset2-=velocity*scaleY;

         CCRect boat_rect=CCRect.make(boat.getPositionX() - 15*scaleX,
                                      boat.getPositionY() - 33*scaleY,
                                      30*scaleX,
                                      66*scaleY );

         // The test runs only once a tile's offset has come down to the boat's top edge. Both tiles
         // are tested: the lower one can still reach the boat once the upper one's offset is down too.
         if( tileOffset1<=(boat.getPositionY()+(boat.getHeight()/2)*scaleY) )
         {   switch( mnBGIndex1 ){
               // Image number 0 is the start tile, so table bgRect0 covers it; 1-4 are the random
               // tile images.
               case 0:
                      for( int i=0; (global.bgRect0[i].size.width)!=0; i++ ){
                          CCRect real_rect=CCRect.make(global.bgRect0[i].origin.x*scaleX, global.bgRect0[i].origin.y*scaleY+tileOffset1, global.bgRect0[i].size.width*scaleX, global.bgRect0[i].size.height*scaleY  );

                          if( CCRect.intersectsRect(real_rect, boat_rect ) ){                             
                              gameOver=true;
                              break;
                          }
                       }
               break;
                case 1:
                      for( int i=0; (global.bgRect1[i].size.width)!=0; i++ ){
                          CCRect real_rect=CCRect.make(global.bgRect1[i].origin.x*scaleX, global.bgRect1[i].origin.y*scaleY+tileOffset1, global.bgRect1[i].size.width*scaleX, global.bgRect1[i].size.height*scaleY  );

                          if( CCRect.intersectsRect(real_rect, boat_rect ) ){                             
                              gameOver=true;
                              break;
                          }
                    }
                break;
                case 2:
                      for( int i=0; (global.bgRect2[i].size.width)!=0; i++ ){
                          CCRect real_rect=CCRect.make(global.bgRect2[i].origin.x*scaleX, global.bgRect2[i].origin.y*scaleY+tileOffset1, global.bgRect2[i].size.width*scaleX, global.bgRect2[i].size.height*scaleY  );

                          if( CCRect.intersectsRect(real_rect, boat_rect ) ){
                              gameOver=true;
                              break;
                          }
                      }
                break;
                case 3:
                    for( int i=0; (global.bgRect3[i].size.width)!=0; i++ ){
                        CCRect real_rect=CCRect.make(global.bgRect3[i].origin.x*scaleX, global.bgRect3[i].origin.y*scaleY+tileOffset1, global.bgRect3[i].size.width*scaleX, global.bgRect3[i].size.height*scaleY  );

                        if( CCRect.intersectsRect(real_rect, boat_rect ) ){

                              gameOver=true;
                              break;
                          }
                    }
                  break;
                case 4:
                    for( int i=0; (global.bgRect4[i].size.width)!=0; i++ ){
                        CCRect real_rect=CCRect.make(global.bgRect4[i].origin.x*scaleX, global.bgRect4[i].origin.y*scaleY+tileOffset1, global.bgRect4[i].size.width*scaleX, global.bgRect4[i].size.height*scaleY  );

                        if( CCRect.intersectsRect(real_rect, boat_rect ) ){
                            
                            gameOver=true;
                            break;
                        }
                    }
                break;
              }
         }
         // The same test for the tile in slot mnbg2, placed with tileOffset2.
         if( tileOffset2<=(boat.getPositionY()+(boat.getHeight()/2)*scaleY) ){
             switch( mnBGIndex2 ){
                  case 0:
                      for( int i=0; (global.bgRect0[i].size.width)!=0; i++ ){
                          CCRect real_rect=CCRect.make(global.bgRect0[i].origin.x*scaleX, global.bgRect0[i].origin.y*scaleY+tileOffset2, global.bgRect0[i].size.width*scaleX, global.bgRect0[i].size.height*scaleY  );
 
                          if( CCRect.intersectsRect(real_rect, boat_rect ) ){
                              
                              gameOver=true;
                              break;
                          }
                       }
                  break;
                case 1:
                      for( int i=0; (global.bgRect1[i].size.width)!=0; i++ ){
                          CCRect real_rect=CCRect.make(global.bgRect1[i].origin.x*scaleX, global.bgRect1[i].origin.y*scaleY+tileOffset2, global.bgRect1[i].size.width*scaleX, global.bgRect1[i].size.height*scaleY  );

                          if( CCRect.intersectsRect(real_rect, boat_rect ) ){
                              
                              gameOver=true;
                              break;
                          }
                      }
                break;
                 case 2:
                      for( int i=0; (global.bgRect2[i].size.width)!=0; i++ ){
                          CCRect real_rect=CCRect.make(global.bgRect2[i].origin.x*scaleX, global.bgRect2[i].origin.y*scaleY+tileOffset2, global.bgRect2[i].size.width*scaleX, global.bgRect2[i].size.height*scaleY  );

                          if( CCRect.intersectsRect(real_rect, boat_rect ) ){
                              
                              gameOver=true;
                              break;
                          }
                      }
                break;
                case 3:
                     for( int i=0; (global.bgRect3[i].size.width)!=0; i++ ){
                         CCRect real_rect=CCRect.make(global.bgRect3[i].origin.x*scaleX, global.bgRect3[i].origin.y*scaleY+tileOffset2, global.bgRect3[i].size.width*scaleX, global.bgRect3[i].size.height*scaleY  );

                         if( CCRect.intersectsRect(real_rect, boat_rect ) ){
                              
                              gameOver=true;
                              break;
                           }
                     }
                break;
                case 4:
                      for( int i=0; (global.bgRect4[i].size.width)!=0; i++ ){
                          CCRect real_rect=CCRect.make(global.bgRect4[i].origin.x*scaleX, global.bgRect4[i].origin.y*scaleY+tileOffset2, global.bgRect4[i].size.width*scaleX, global.bgRect4[i].size.height*scaleY);

                          if( CCRect.intersectsRect(real_rect, boat_rect ) ){
                              
                              gameOver=true;
                              break;
                          }
                      }
                 break;
             }
         }

      }

      /**
       * Plays the explosion one frame per tick, since doStep calls this every tick while gameOver
       * is set. Call 0 records the boat's top edge, plays the sound and removes all three boat
       * sprites. Calls 1-14 remove the previous frame and show the next at that point. Call 15
       * removes the last frame, marks the boat inactive and leaves for the menu. Once inactive,
       * later calls only zero the speed.
       */
      public void dieBoat(){
         velocity=0;
         if( isBoartActive==true ){
            if( expAnimate1Num==0 ){
                explosion1_pnt=CCPoint.make(boat.getPositionX(), boat.getPositionY()+(boat.getHeight()/2)*scaleY);
                global.explode_wav.start();
                removeChild(boat, true);
                removeChild(boat_left, true);
                removeChild(boat_right, true);
                explosion1[expAnimate1Num].setVisible(true);
                explosion1[expAnimate1Num].setPosition(explosion1_pnt.x, explosion1_pnt.y);
            }
            else if( expAnimate1Num<15&&expAnimate1Num>0 ){
               System.gc();
               explosion1[expAnimate1Num-1].setVisible(false);
               removeChild(explosion1[expAnimate1Num-1], true);
               explosion1[expAnimate1Num].setVisible(true);
               explosion1[expAnimate1Num].setPosition(explosion1_pnt.x, explosion1_pnt.y);
            }
            else if( expAnimate1Num==15 ){
               explosion1[expAnimate1Num-1].setVisible(false);
               removeChild(explosion1[expAnimate1Num-1], true);
                isBoartActive=false;
                goMenuLayer();
                return;
            }

            expAnimate1Num++;
         }
      }

      /**
       * Stops doStep and hands the score to global.g_nScore for the menu. Then replaces the
       * running scene with a new MenuLayer behind the one-second transition from newScene, and
       * finally removes this layer's sprites and resets its flags.
       */
      public void goMenuLayer(){

                gamePause=false;
                expAnimate1Num=0;
                unschedule("doStep");
                
                global.g_nScore=gameScore;

                System.gc();

                Scene s_next=Scene.node();
                s_next.addChild(new MenuLayer(),0);
                Director.sharedDirector().replaceScene(newScene(1.0f,s_next) );
                removeSprite();
      }

      /**
       * Removes the bars, cloud, menu, score label and every actor sprite with cleanup, resets the
       * round flags, and empties actor_array. The list is read for its sprites before it is
       * emptied, so that order must stay.
       */
      public void removeSprite(){         

         removeChild(oil_back, true);
         removeChild(oil_state, true);
         removeChild(break_back, true);
         removeChild(slow_state, true);
         removeChild(break_font, true);
         removeChild(cloud, true);
         removeChild(menu, true);
         removeChild(lblScore, true);

         gamePause=false;
         gameOver=false;
         isBreak=false;
         isBoartActive=true;
         mfTap=1;         
         expAnimate1Num=0;

         for (int i=0;i<actor_array.size();i++) {
            removeChild( actor_array.get(i).actor_sprite, true);
         }       

         if( actor_array!=null ){
            actor_array.removeAll(actor_array);
         }
         actor_array.clear();


      }

      /**
       * Clamps oilMass to 0..110; dropping below 0 stops the boat and ends the game. The fill is
       * scaled by its share of the bar, and its centre moves left by half the missing length. At
       * oilMass 55 and scaleX 1, rate is 0.5 and the centre sits 27.5 units left of the screen
       * middle.
       */
      public void oilScrollUpdate(){ 

           if( oilMass<0 ){
              oilMass=0;
              velocity=0;
              gameOver=true;
           }
           else if( oilMass>SLIDER_OIL_LENGTH ){
              oilMass=SLIDER_OIL_LENGTH; 
           }
           float rate=(oilMass)/SLIDER_OIL_LENGTH;

            oil_state.setScaleX(scaleX*rate);
            oil_state.setPosition(windowW /2-((SLIDER_OIL_LENGTH*scaleX)/2)*(1-rate), OIL_POSY*scaleY);
      }

    /**
     * The same bar logic for the brake reserve around BREAK_POSX, but here 0 is only a floor: an
     * empty brake bar never ends the game. At slowMass 22 and scaleX 1, rate is 0.2 and the centre
     * moves 44 units left of 85.
     */
    public void slowScrollUpdate()
   {

           if( slowMass<0 ){
              slowMass=0;
           }
           else if( slowMass>SLIDER_SLOW_LENGTH ){
              slowMass=SLIDER_SLOW_LENGTH;
           }
           float rate=(slowMass)/SLIDER_SLOW_LENGTH;

           slow_state.setScaleX(scaleX*rate);
           slow_state.setPosition(BREAK_POSX*scaleX-((SLIDER_SLOW_LENGTH*scaleX)/2)*(1-rate), BREAK_POSY*scaleY);

   }

 
//    declear touch action

   @Override
public boolean ccTouchesBegan(MotionEvent event) {
        // Any touch anywhere brakes for as long as it lasts, and ccTouchesEnded releases it.
        // Returning true marks the event as handled.
        isBreak=true;
        return true;
}
   @Override
public boolean ccTouchesEnded(MotionEvent event) {
        isBreak=false;
        return true;
}

//    declear accelerometer value
   @Override
public void ccAccelerometerChanged(float accelX, float accelY, float accelZ) {
        // Tilt moves the boat only during play: after the go animation, while not paused, before
        // game over and before the explosion ends.
        if( mfStart==false && gamePause==false && gameOver==false && isBoartActive==true ){

           // The step is accelX times 8 scaled base units with the sign reversed, and x is then
           // held within 20..300 base units. At scaleX 1, an accelX of 0.5 moves the boat 4 left.
           float accel=(-accelX)*8*scaleX;
           boat.setPosition(boat.getPositionX()+accel, boat.getPositionY());

           if( boat.getPositionX()<(scaleX*20) ){
             boat.setPosition(scaleX*20, boat.getPositionY());
           }
           else if( boat.getPositionX()>(scaleX*300) ){
             boat.setPosition(scaleX*300, boat.getPositionY());
           }
  
           // The left and right sprites follow the boat so a switch shows no jump; the collision
           // code reads only the boat sprite's position.
           boat_left.setPosition(boat.getPositionX(), boat.getPositionY());
           boat_right.setPosition(boat.getPositionX(), boat.getPositionY());

           // The step picks the sprite: below -0.5 pixels the left one, above 0.5 the right one,
           // otherwise the plain boat. At scaleX 1 that means accelX beyond 0.0625 either way.
           if( accel<-0.5f ){
              boat.setVisible(false);
              boat_left.setVisible(true);
              boat_right.setVisible(false);
           }
           else if( accel>0.5f ){
              boat.setVisible(false);
              boat_left.setVisible(false);
              boat_right.setVisible(true);
           }
           else{
              boat.setVisible(true);
              boat_left.setVisible(false);
              boat_right.setVisible(false);
           }

        }
}

/**
 * gamePause halts both timers' work and tilt; the resume and restart items appear.
 */
public void onPause(){
    gamePause=true;
    resume.setVisible(true);
    resume.setIsEnabled(true);
    restart.setVisible(true);
    restart.setIsEnabled(true);
}
/**
 * Hides the two items again, and both timers carry on from where they stopped.
 */
public void onResume(){
    gamePause=false;
    resume.setVisible(false);
    resume.setIsEnabled(false);
    restart.setVisible(false);
    restart.setIsEnabled(false);
}
/**
 * Starts a new round with a fresh GameLayer in a new scene, replaced at once with no transition.
 * The new constructor rebuilds every sprite and rewrites the shared static values.
 */
public void onRestart(){

    resume.setVisible(false);
    resume.setIsEnabled(false);
    restart.setVisible(false);
    restart.setIsEnabled(false);
    
    boat.setPosition(windowW/2,BOART_POSY * scaleY);

    
    
    Scene s_next=Scene.node();
    s_next.addChild(new GameLayer(),0);
    Director.sharedDirector().replaceScene(s_next);
}

    /**
     * Uses reflection to build the transition class stored at index 1 of global.transitions,
     * through a public constructor taking a float and exactly the runtime class of target. If no
     * such constructor exists or construction throws, the exception is dropped and null is
     * returned.
     */
    static TransitionScene newScene(float duration, Scene target)
    {
    	TransitionScene scene=null;
		
		try
		{
			Class transClass=global.transitions[1];
			Class[] partypes=new Class[2];
			partypes[0]=float.class;
			partypes[1]=target.getClass();
			
			Constructor ctor=transClass.getConstructor(partypes);
			Object[] arglist=new Object[2];
			arglist[0]=Float.valueOf(duration);
			arglist[1]=target;
			scene=(TransitionScene)ctor.newInstance(arglist);
		}
		catch( Exception e ){
		}
		
		return scene;
    }

    /**
     * One obstacle or pickup on the water: its sprite, its kind 0-6 as listed in actor_move, and,
     * for enemy boats, the side it starts on.
     */
    private class Actor{
      private Sprite actor_sprite;
      private int actor_type;
      /**
       * Set only for enemy boats, and true when the table x is negative.
       */
      private boolean isLeft;

      Actor()
      {
         actor_type=0;
         isLeft=false;
      }
      /**
       * num is the table row index, mapped to a kind below; other values leave actor_type 0. The
       * sprite is placed x base units across and y base units above the top of the screen. Enemy
       * boats with negative x are flagged isLeft and rotated 180 degrees.
       */
      private void init_actor(int num,float x, float y){

         // 0:amsho1 1:redamsho 2:tap 3:oilgas 4:slow 5:enermy_boart1 6:enermy_boart2

         switch( num ){
           
              // The same row-to-kind order that isReset checks, so the two must change together.
              case 0:
                  actor_type=3;
              break;
              case 1:
                  actor_type=3;
              break;
              case 2:
                  actor_type=4;
              break;
              case 3:
                  actor_type=4;
              break;
              case 4:
                  actor_type=2;
              break;
              case 5:
                  actor_type=0;
              break;
              case 6:
                  actor_type=1;
              break;
              case 7:
                  actor_type=5;
              break;
              case 8:
                  actor_type=6;
              break;
         }

         // Each kind loads its own image; add_actor adds the sprite to the layer, not this method.
         switch(actor_type){
            case 0:
                 //0:amsho1
                 actor_sprite=Sprite.sprite("gfx/amsho1.png");
            break;

            case 1:
                 //1:redamsho
                 actor_sprite=Sprite.sprite("gfx/redamsho.png");
            break;

            case 2:
                 //2:tap
                 actor_sprite=Sprite.sprite("gfx/tap.png");
            break;

            case 3:
                 //3:oilgas
                 actor_sprite=Sprite.sprite("gfx/oilgas.png");
            break;

            case 4:
                 //4:slow
                 actor_sprite=Sprite.sprite("gfx/slow.png");
            break;

            case 5:
                 //5:enermy_boart1
                 actor_sprite=Sprite.sprite("gfx/enermy_boart1.png");
            break;
            case 6:
                 //6:enermy_boart2
                 actor_sprite=Sprite.sprite("gfx/enermy_boart2.png");
            break;
         }

         // Every kind gets the same scale and start spot. Only enemy boats differ: a negative x
         // marks a left starter, which is turned 180 degrees.
         if( actor_type!=5 && actor_type!=6 ){
             actor_sprite.setScaleX(scaleX);
             actor_sprite.setScaleY(scaleY);
             actor_sprite.setPosition(x*scaleX, windowH+(y*scaleY));
          }
          else if( x<0 ){
            isLeft=true;
             actor_sprite.setScaleX(scaleX);
             actor_sprite.setScaleY(scaleY);
             actor_sprite.setPosition(x*scaleX, windowH+(y*scaleY));
             actor_sprite.setRotation(180.0f);

          }
          else{
            isLeft=false;
             actor_sprite.setScaleX(scaleX);
             actor_sprite.setScaleY(scaleY);
             actor_sprite.setPosition(x*scaleX, windowH+(y*scaleY));

          }

      }
    }

    /**
     * Requests a garbage collection before the layer's normal exit handling.
     */
    @Override
    public void onExit() {
        System.gc();
        super.onExit();
    }
}
