/*
 * Runs one bingo round: it builds one to four Board cards for the chosen level and card count,
 * then draws a ball every three seconds until the ball limit is used up. The scheduled update
 * method draws values from the shared mCards pool and keeps them in buffer, while Board instances
 * call back into getNum(index), check, setWin and touchWrong. check picks which winning patterns
 * count from mLevel and tests a 25-cell selection array whose centre index 12 is always skipped. A
 * wrong touch freezes every card for five seconds, a win pays coins and may unlock the next level,
 * and running out of balls shows FailLayer.
 */
package com.galbenix.MegaCasinoBingo.scene;

import android.util.Log;

import com.fragranzeapps.bigcasinobingo.Bingo;
import com.fragranzeapps.bigcasinobingo.R;
import com.fragranzeapps.bigcasinobingo.SoundManager;
import com.galbenix.MegaCasinoBingo.scene.game.Board;
import com.galbenix.MegaCasinoBingo.scene.game.FailLayer;
import com.galbenix.MegaCasinoBingo.scene.game.SuccessLayer;

import java.util.Random;
import java.util.Vector;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class GameScene extends CCLayer{
	/**
	 * Ball limit for the round, set from difficulty; for example difficulty 2 gives 75 - 26 = 49
	 * balls.
	 */
	private int totalBingoBalls = 0;
	private CCLayer layerBoard = CCLayer.node();
	private int mLevel = 0;
	/**
	 * Number of cards in play, one more than the stored card setting; the position tables in init
	 * hold layouts for 1 to 4 cards.
	 */
	private int mCard = 1;
	private boolean isPad = false;
	private CCLabel lblNum = null;
	private CCSprite spNum = null;
	private CCLabel lblLeft = null;
	private CCLabel lblCoin = null;
	
	/**
	 * Every value drawn so far, in draw order; each is the 0-based ball value, so it is one less
	 * than the number shown.
	 */
	public Vector<Integer> buffer = new Vector<Integer>();
	/**
	 * Pool of values still undrawn, refilled with 0 to 74 by initNum; both draws and getNum(index)
	 * remove from it, so a value appears at most once per round.
	 */
	public Vector<Integer> mCards = new Vector<Integer>();
	/**
	 * Balls drawn so far, counting the update call that ends the round.
	 */
	private int nCount = 0;
	
	/**
	 * Bit positions used by check to build a mask of the patterns that win at the current level.
	 */
	private final int HORIZONTAL = 0;
	private final int VERTICAL = 1;
	private final int DIAGONAL = 2;
	private final int CORNER = 3;
	private final int FULL = 4;
	private final int SPECIAL = 5;
	
	private CCSprite spBad = null;
	private boolean isFreeze = false;
	private Board board[];
	
	public GameScene()
	{
		Bingo bingo = (Bingo)CCDirector.sharedDirector().getActivity();
		mLevel = bingo.getLevel();
		totalBingoBalls = 75 - bingo.getDifficulty() * 13;
		
		// Needs the level and card count before init, because init indexes its layout tables and
		// the board array with them.
		mCard = bingo.getCard() + 1;
		board = new Board[mCard];
		init();
	}
	
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		scene.addChild(new GameScene());
		return scene;
	}
	
	private void init()
	{
		Bingo bingo = (Bingo)CCDirector.sharedDirector().getActivity();
		CGSize screen = CCDirector.sharedDirector().winSize();
		// A screen within 0.1 of a 4:3 ratio is treated as a tablet layout, where every card fits
		// on screen at once.
		if( Math.abs(4.0f/3 - screen.width/screen.height) < 0.1f)
		{
			isPad = true;
		}
		// All positions below are in a 2048x1536 design space; scaling the layer on each axis
		// stretches it to the real screen.
		float scaleX = screen.width / 2048;
		float scaleY = screen.height / 1536;
		setScaleX(scaleX);
		setScaleY(scaleY);
		setAnchorPoint(CGPoint.zero());
		
		String bgName[] = {"bingcard_background_standard.jpg",
				"bingcard_background_fourcorner.jpg",
				"bingocard_background_diagonal.jpg",
				"bingcard_background_blackout.jpg",
				"bingcard_background_post.jpg"};
		// mLevel indexes this table directly, so it must be 0 to 4.
		CCSprite spBg = CCSprite.sprite("img/" + bgName[mLevel]);
		spBg.setPosition(1024, 768);
		addChild(spBg);
		
		CCSprite spNumberBack = CCSprite.sprite("img/cardselect_bingoball_background.png");
		spNumberBack.setPosition(1024, 1336);
		addChild(spNumberBack);
		
		CCSprite spLeft = CCSprite.sprite("img/bingo_left_background.png");
		spLeft.setPosition(1024, 1216);
		addChild(spLeft);
		
		lblLeft = CCLabel.makeLabel(" ", " ", 32);
		lblLeft.setPosition(1024, 1216);
		addChild(lblLeft);
		
		CCSprite spCoinBG = CCSprite.sprite("img/main_coin_background.png");
		spCoinBG.setPosition(1721, 1451);
		addChild(spCoinBG);
		
		CCSprite spCoinLabel = CCSprite.sprite("img/main_coin_label.png");
		spCoinLabel.setPosition(1468, 1451);
		addChild(spCoinLabel);
		
		CCSprite spHomeLabel = CCSprite.sprite("img/cardselect_home_label.png");
		spHomeLabel.setPosition(342, 1358);
		addChild(spHomeLabel);
		
		// Tablet positions, one row per card count; with three or four cards the cards are also
		// scaled to 0.6 so they all fit.
		CGPoint origin1[][] = {
				{CGPoint.ccp(1024, 714)},
				{CGPoint.ccp(564, 714), CGPoint.ccp(1484, 714)},
				{CGPoint.ccp(564, 944), CGPoint.ccp(1484, 944), CGPoint.ccp(1024, 344)},
				{CGPoint.ccp(564, 944),CGPoint.ccp(1484, 944), CGPoint.ccp(564, 344), CGPoint.ccp(1484, 344)}
		};
		
		// Phone positions: cards three and four sit at y = -822, below the screen, and are reached
		// by paging layerBoard up.
		CGPoint origin0[][] = {
				{CGPoint.ccp(1024, 714)},
				{CGPoint.ccp(564, 714), CGPoint.ccp(1484, 714)},
				{CGPoint.ccp(564, 714), CGPoint.ccp(1484, 714), CGPoint.ccp(1024, -822)},
				{CGPoint.ccp(564, 714), CGPoint.ccp(1484, 714), CGPoint.ccp(564, -822), CGPoint.ccp(1484, -822)}
		};
		
		float scaleBoard[] = {1.0f, 1.0f,0.6f, 0.6f};
		
		for( int i = 0; i < mCard; i ++){
			// Level 4 passes each card a random value from 0 to 3; other levels pass -1.
			if( mLevel == 4){
				Random rand = new Random();
				board[i] = new Board(this, rand.nextInt(4));
			} else {
				board[i] = new Board(this, -1);
			}
			if( isPad){
				board[i].setScale(scaleBoard[mCard - 1]);
				board[i].setPosition(origin1[mCard - 1][i]);
			} else {
				board[i].setPosition(origin0[mCard - 1][i]);
			}
			layerBoard.addChild(board[i]);
		}
		
		if( isPad == false){
			// Page arrows live inside layerBoard, so they move with it: the up arrow at y = -1436
			// shows at 100 once onDown shifts the layer up by 1536.
			CCMenuItemImage btnDown = CCMenuItemImage.item("img/bingo_arrow_page_down.png", "img/bingo_arrow_page_down.png", this, "onDown");
			btnDown.setPosition(1024, 100);
			CCMenuItemImage btnUp = CCMenuItemImage.item("img/bingo_arrow_page_up.png", "img/bingo_arrow_page_up.png", this, "onUp");
			btnUp.setPosition(1024, -1436);
			CCMenu menuSlide = CCMenu.menu(btnDown, btnUp);
			menuSlide.setAnchorPoint(0,0);
			menuSlide.setPosition(0,0);
			layerBoard.addChild(menuSlide);
		}
		addChild(layerBoard);
		layerBoard.setAnchorPoint(0,0);
		layerBoard.setPosition(0,0);
		
		// Advanced mode shows the drawn ball as a picture and leaves lblNum null; plain mode uses
		// a text label and leaves spNum null, and setNumber relies on the same flag.
		if( bingo.getAdvanced()){
			spNum = new CCSprite("img/stars.png");
			spNum.setPosition(1024, 1336);
			addChild(spNum);
		} else {
			lblNum = CCLabel.makeLabel(" ", "Arial", 64);
			lblNum.setColor(ccColor3B.ccBLACK);
			lblNum.setPosition(1024, 1336);
			addChild(lblNum);
		}
		

		CCMenuItemImage btnHome = CCMenuItemImage.item("img/cardselect_home_button.png", "img/cardselect_home_button.png", this, "onHome");
		btnHome.setPosition(200, 1358);
		CCMenuItemImage btnCoin = CCMenuItemImage.item("img/main_coinplus_button.png", "img/main_coinplus_button.png", this, "onCoin");
		btnCoin.setPosition(1951, 1451);
		CCMenu menuBtns = CCMenu.menu(btnHome, btnCoin);
		menuBtns.setAnchorPoint(0,0);
		menuBtns.setPosition(0,0);
		addChild(menuBtns);
		
		lblCoin = CCLabel.makeLabel(bingo.getCoin() + "", "", 64);
		lblCoin.setColor(ccColor3B.ccYELLOW);
		lblCoin.setPosition(1715, 1451);
		addChild(lblCoin);
		
		spBad = CCSprite.sprite("img/bingocard_bad_bingo.png");
		spBad.setPosition(1024, 768);
		spBad.setVisible(false);
		addChild(spBad);
		startGame();
	}
	
	private void startGame()
	{
		initNum();
		schedule("update");
	}
	
	/**
	 * Shows a 0-based value as a letter plus a 1-based number: the letter is value / 15, so 37
	 * gives 37 / 15 = 2, that is "N 38".
	 */
	private void setNumber(int num)
	{
		int tmp = num/15;
		String strNum = "";
		switch(tmp) {
		case 0:
			strNum = "B";
			break;
		case 1:
			strNum = "I";
			break;
		case 2:
			strNum = "N";
			break;
		case 3:
			strNum = "G";
			break;
		case 4:
			strNum = "O";
			break;
		}
		strNum += " ";
		strNum += num + 1;
		Bingo act = (Bingo)CCDirector.sharedDirector().getActivity();
		if( act.getAdvanced()){
			spNum.setDisplayFrame(CCSprite.sprite("img/BingoBall_" + (num + 1) + ".png").displayedFrame());
		} else {
			lblNum.setString(strNum);
		}
		// Balls left is the limit minus the draws made so far, with the singular form used when
		// one or none remain.
		tmp = totalBingoBalls - nCount;
		if( tmp > 1 ) {
			lblLeft.setString(tmp + " bingo balls left");
		} else {
			lblLeft.setString(tmp + " bingo ball left");
		}
	}
	
	/**
	 * First runs on the next frame after startGame; each call unschedules itself and, unless the
	 * round is over, reschedules with a three-second interval, so balls come every three seconds.
	 */
	public void update(float dt)
	{
		SoundManager.sharedSoundManager().playEffect(R.raw.sound);
		unschedule("update");

		nCount ++;
		// With a 75-ball limit, calls 1 to 75 draw a ball and call 76 ends the round here without
		// rescheduling.
		if( (totalBingoBalls - nCount) <0){
			SoundManager.sharedSoundManager().playEffect(R.raw.gameover);
			unschedule("update");
			Log.d("Nala", "Game Over");
			FailLayer faillayer = new FailLayer();
			faillayer.setPosition(0, 0);
			addChild(faillayer);
			Bingo.showAdColony();
			return ;
		}
		
		int num = getNum();
		setNumber(num);
		buffer.add(Integer.valueOf(num));
		schedule("update", 3.0f);
	}

    public void initNum()
    {
        buffer.clear();
        mCards.clear();
        for (int i=0; i<75; i++)
        	mCards.add(Integer.valueOf(i));
    }
    
    /**
     * Removes and returns a random undrawn value; the pool must not be empty, which holds while
     * the ball limit is 75 or less.
     */
    private int getNum()
    {
        Random rnd = new Random();
        int n = rnd.nextInt(mCards.size());
        int value = mCards.get(n).intValue();
        mCards.remove(n);
        return value;
    }
    
    /**
     * Removes and returns a random value from column index, the range index*15 to index*15+14; it
     * keeps retrying until one is found, so that column must still hold a value in the pool.
     */
    public int getNum(int index)
    {
        Random rnd = new Random();
        while( true)
        {
	        int n = rnd.nextInt(mCards.size());
	        int value = mCards.get(n).intValue();
	        if( value/ 15 == index) {
	        	mCards.remove(n);
	        	return value;
	        }
        }

    }
    
    public void onHome(Object sender)
    {
    	CCDirector.sharedDirector().replaceScene(MainScene.scene());
    }

    /**
     * Returns true if any pattern allowed at the current level is complete; level 0 accepts either
     * a horizontal or a vertical line.
     */
    public boolean check(boolean selects[])
    {
    	boolean ret = false;
    	int level = 0;
        switch( mLevel)
        {
        case 0:
        	level = (1 << HORIZONTAL) | (1 << VERTICAL);
        	break;
        case 1:
        	level = 1 << CORNER;
        	break;
        case 2:
        	level = 1 << DIAGONAL;
        	break;
        case 3:
        	level = 1 << FULL;
        	break;
        case 4:
        	level = 1 << SPECIAL;
        	break;
        }
        if( ((level >> HORIZONTAL) & 0x01) == 1)
        	ret |= checkHorizontal(selects);
        if( ((level >> VERTICAL) & 0x01) == 1)
        	ret |= checkVertical(selects);
        if( ((level >> DIAGONAL) & 0x01) == 1)
        	ret |= checkDiagonal(selects);
        if( ((level >> CORNER) & 0x01) == 1)
        	ret |= checkCorner(selects);
        if( ((level >> FULL) & 0x01) == 1)
        	ret |= checkFull(selects);
        
        return ret;
    }
    
    public boolean checkStamp(boolean[] selects) {
		return false;
	}

	/**
	 * For each n from 0 to 4, tests cells n, n+5, n+10, n+15 and n+20, skipping the centre cell
	 * 12, and returns true on the first full set.
	 */
	private boolean checkHorizontal(boolean[] selects)
    {
    	boolean bResult = false;
        int n = 0;
        boolean bTemp = true;
        for( n = 0; n < 5; n ++){
        	bTemp = true;
        	for( int n1 = 0; n1 < 5; n1 ++){
        		int n2 = n + n1 * 5;
        		if( n2 == 12)
        			continue;
        		if( selects[n2] == false)
        		{
        			bTemp = false;
        			break;
        		}
        		bTemp = bTemp && selects[n2];
        	}
        	if( bTemp)
        		return true;
        }

        return bResult;
    }
    
    /**
     * For each n from 0 to 4, tests the five consecutive cells n*5 to n*5+4, skipping the centre
     * cell 12.
     */
    private boolean checkVertical(boolean[] selects)
    {
    	boolean bResult = false;
        int n = 0;
        boolean bTemp = true;
        for( n = 0; n < 5; n ++){
        	bTemp = true;
        	for( int n1 = 0; n1 < 5; n1 ++){
        		int n2 = n * 5 + n1;
        		if( n2 == 12)
        			continue;
        		if( selects[n2] == false)
        		{
        			bTemp = false;
        			break;
        		}
        		bTemp = bTemp && selects[n2];
        	}
        	if( bTemp)
        		return true;
        }

        return bResult;
    }
    
    /**
     * Tests cells 0, 6, 18, 24 and then cells 4, 8, 16, 20 (step 6 and step 4 through the centre);
     * either full set counts as a win.
     */
    private boolean checkDiagonal(boolean[] selects) {
			boolean bResult = true;
			for( int i = 0; i < 25; i += 6)
			{
				if( i == 12)
					continue;
				if( selects[i] == false){
					bResult = false;
					break;
				}
				bResult = bResult && selects[i];
			}
			if( bResult)
				return true;
			bResult = true;
			for( int i = 4; i <= 20; i += 4)
			{
				if( i == 12)
					continue;
				if( selects[i] == false){
					bResult = false;
					break;
				}
				bResult = bResult && selects[i];
			}
			if( bResult)
				return true;
			return false;
		}

    private boolean checkCorner(boolean[] selects)
    {
    	if( selects[0] && selects[4] && selects[20] && selects[24]) 
    		return true;
    	return false;
    }
    
    /**
     * True only when all 24 cells other than the centre are marked.
     */
    private boolean checkFull(boolean[] selects)
    {
    	boolean bResult = true;
        for( int n = 0; n < 25; n ++){
        	if( n == 12)
        		continue;
        	if( selects[n] == false){
        		bResult = false;
        		break;
        	}
        	bResult = bResult && selects[n];
        }
        return bResult;
    }

	public void setWin() {
		SoundManager.sharedSoundManager().playEffect(R.raw.success);
		SuccessLayer sls = new SuccessLayer();
		sls.setPosition(0,0);
		addChild(sls);
		
		Bingo bingo =(Bingo)CCDirector.sharedDirector().getActivity();
		int limit = bingo.getLimitLevel();
		// Unlocks the next level only when this level is the highest one unlocked, so replaying an
		// earlier level changes nothing.
		if( limit == mLevel)
			bingo.setLimitLevel( mLevel + 1);
		int coin = bingo.getCoin();
		coin += 50;
		
		bingo.setCoin(coin);
		bingo.setScore(bingo.getScore() + 100);
		lblCoin.setString(coin + "");
		
		Bingo.showAdColony();
	}
	
	public void onCoin(Object sender){
	}
	
	public void onDown(Object sender)
	{
		// Shifts the board layer up one full design height to show the cards placed below the
		// screen.
		layerBoard.setPosition(0, 1536);
	}
	
	public void onUp(Object sender)
	{
		layerBoard.setPosition(0, 0);
	}
	
	public void touchWrong()
	{
		freeze();
	}
	
	/**
	 * Turns off touch on every card and shows the bad-bingo image for five seconds.
	 */
	private void freeze() {
		isFreeze = true;
		spBad.setVisible(true);
		for( int i = 0; i < board.length; i ++){
			board[i].setIsTouchEnabled(false);
		}
		schedule("unFreeze", 5.0f);
	}
	
	public void unFreeze(float dt)
	{
		isFreeze = false;
		spBad.setVisible(false);
		for( int i = 0; i < board.length; i ++){
			board[i].setIsTouchEnabled(true);
		}
		// Unscheduling here makes this a one-shot timer, so each freeze lifts exactly once.
		unschedule("unFreeze");
	}
}
