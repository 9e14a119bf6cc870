/*
 * Shows the logo screen where the player types a name before reaching the main menu. Because
 * cocos2d runs on its own thread, an Android EditText is added over the scene on the UI thread,
 * and its key listener sets stateNext. update runs every 0.1 seconds and copies stateNext onto the
 * next button, so the button is enabled only while the field holds text. onNext passes the name to
 * the activity's load, clears the overlay views and replaces the scene with MainScene.
 */
package com.galbenix.MegaCasinoBingo.scene;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fragranzeapps.bigcasinobingo.Bingo;
import com.fragranzeapps.bigcasinobingo.SoundManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class LogoScene extends CCLayer
{
	 static Activity s_act;
	 private EditText inputName = null;
	 private CCMenuItemImage nextBtn = null;

	 public static CCScene scene()
	 {
		 CCScene scene = CCScene.node();
		 scene.addChild(new LogoScene());
		 return scene;
	 }
	 
	 public LogoScene()
	 {
		 init();
	 }
	 
	 private void init()
	 {
		 CGSize screen = CCDirector.sharedDirector().winSize();
			float scaleX = screen.width / 2048;
			float scaleY = screen.height/ 1536;
			setScaleX(scaleX);
			setScaleY(scaleY);
		  setAnchorPoint(CGPoint.ccp(0,0));
	      this.setIsTouchEnabled(true);
	      
	      SoundManager.sharedSoundManager().pause();
	      
	      final Bingo bingo = (Bingo)CCDirector.sharedDirector().getActivity();
	      // Called with an empty name while the screen opens; onNext calls it again with the typed
	      // name.
	      bingo.load("");
	      // add our sprite to the scene
	      CCSprite bgSprite = CCSprite.sprite("img/bingo_logo_screen.jpg");
	      bgSprite.setPosition(CGPoint.ccp(1024,768));
	      addChild(bgSprite,0);
	      
	      CCSprite spText = CCSprite.sprite("img/logo_name_textfield.png");
	      spText.setPosition(1080, 300);
	      addChild(spText,0);
	      
	      CCSprite spTitle = CCSprite.sprite("img/logo_namelabel.png");
	      spTitle.setPosition(1120,415);
	      addChild(spTitle,0);
	      
	      nextBtn = CCMenuItemImage.item("img/logo_next_button.png", "img/logo_next_button.png", this, "onNext");
	      nextBtn.setPosition(CGPoint.ccp(1475,300));
	      
	      CCMenu menu = CCMenu.menu(nextBtn);
	      menu.setAnchorPoint(CGPoint.ccp(0, 0));
	      menu.setPosition(CGPoint.ccp(0,0));
	      addChild(menu);

	      // Android views must be created and changed on the UI thread, not on the thread that
	      // builds this scene.
	      bingo.runOnUiThread(new Runnable(){
				public void run() {
					FrameLayout frame = bingo.getLayout();
					LinearLayout lLayout = new LinearLayout(bingo);
					
					// The field box in design units measured from the top edge: width 466 and
					// height 96, so its centre is 1536 - 1236 = 300 from the bottom, matching the
					// textfield sprite at y = 300.
					Rect rect = new Rect(844, 1188, 1310, 1284);
					
		        	FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int)(rect.width() *scaleX), (int)(rect.height() * scaleY));
		        	// Padding on all four sides places the box inside the full-screen row, with
		        	// each design distance scaled to pixels like the scene.
		        	lLayout.setPadding((int)(rect.left *scaleX), (int)(rect.top * scaleY), (int)((2048 - rect.right) * scaleX), (int)((1536 - rect.bottom) * scaleY));
		        	
		        	inputName = new EditText(bingo);
		        	inputName.setPadding(0, 0,0,0);
		        	inputName.setSingleLine();
		        	lLayout.addView(inputName, lp);
		        	frame.addView(lLayout);
		        	inputName.setBackgroundColor(Color.TRANSPARENT);
		        	inputName.setOnKeyListener(new View.OnKeyListener(){
						public boolean onKey(View v, int keyCode, KeyEvent event) {
							// Read again on every key event, so deleting all the text disables the
							// next button.
							if( inputName.getText().toString().equals(""))
								stateNext = false;
							else
								stateNext = true;
							return false;
						}});
				}});
		        
		    schedule("update", 0.1f);
	 }
	 
	 public void update(float dt)
	 {
		nextBtn.setIsEnabled(stateNext);
		final Bingo bingo = (Bingo)CCDirector.sharedDirector().getActivity();
		bingo.runOnUiThread(new Runnable() {
				public void run() {
				// Asks the Android layout to redraw so the EditText overlay stays visible over the
				// game view.
				bingo.getLayout().postInvalidate();
				
				}
			});			
	}
	
	/**
	 * Written by the key listener on the UI thread and read by update on the game thread; it
	 * starts false, so next is disabled until a key is pressed with text in the field.
	 */
	private boolean stateNext = false;
	public void onNext(Object sender)
	{
	  	final Bingo bingo = (Bingo)CCDirector.sharedDirector().getActivity();
		bingo.load(inputName.getText().toString());
      	bingo.runOnUiThread(new Runnable(){
			public void run()
			{
				// Removes every view in the activity's frame layout, including the name field,
				// before the scene changes.
				bingo.getLayout().removeAllViews();
			}
  		});
      	
		CCDirector.sharedDirector().replaceScene(MainScene.scene());
	}
}
