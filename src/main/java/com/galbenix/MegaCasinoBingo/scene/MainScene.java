/*
 * Builds the room-selection lobby as one cocos2d layer, laid out in a fixed 2048x1536 design space
 * and scaled to the window. The room (level 0 to 4), the difficulty (0 to 3) and the sound, effect
 * and advanced flags are read from the Bingo activity and written back to it. init creates every
 * sprite and menu item once. After that, onNext and onPrev only swap the room frames and recompute
 * which buttons are enabled, while onPlay, onHelp and onLogOut leave by replacing the scene.
 */
package com.galbenix.MegaCasinoBingo.scene;

import com.fragranzeapps.bigcasinobingo.Bingo;
import com.fragranzeapps.bigcasinobingo.R;
import com.fragranzeapps.bigcasinobingo.SoundManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class MainScene extends CCLayer {
	private Bingo bingo;
	/**
	 * Room images and titles are loaded in init and indexed by the level from bingo, so the level
	 * must stay in 0 to 4. onNext and onPrev swap these frames into spRoom and spRoomTitle instead
	 * of creating new sprites.
	 */
	private CCSpriteFrame[] frameRoom = new CCSpriteFrame[5];
	private CCSpriteFrame[] frameRoomTitle = new CCSpriteFrame[5];
	private CCMenuItemSprite btnPlay, btnNext, btnPrev;
	private CCSprite spRoom = null, spRoomTitle = null, spSelectLevel = null;
	/**
	 * Y positions for the four difficulty rows, matched by index with posDifficultyLabel. X 50
	 * places the indicator sprites and spSelectLevel, and x 160 places the tappable labels beside
	 * them. The index equals the difficulty value.
	 */
	private CGPoint[] posDifficulty = { CGPoint.ccp(50, 1136),
			CGPoint.ccp(50, 956), CGPoint.ccp(50, 776), CGPoint.ccp(50, 596) };
	private CGPoint[] posDifficultyLabel = { CGPoint.ccp(160, 1136),
			CGPoint.ccp(160, 956), CGPoint.ccp(160, 776), CGPoint.ccp(160, 596) };

	/**
	 * Wraps a new layer in a scene for replaceScene, so each call rebuilds the whole lobby from
	 * the current Bingo state.
	 */
	public static CCScene scene() {
		CCScene scene = CCScene.node();
		CCLayer layer = new MainScene();
		scene.addChild(layer);

		return scene;
	}

	public MainScene() {
		super();

		CGSize winSize = CCDirector.sharedDirector().winSize();
		// Layout coordinates below assume 2048x1536. For example, a 1024x768 window gives a scale
		// of 0.5 on both axes, so with the anchor at zero, as init sets it, layout point
		// (1024,768) lands at the window centre.
		float scaleX = winSize.width / 2048;
		float scaleY = winSize.height / 1536;
		setScaleX(scaleX);
		setScaleY(scaleY);

		// init replaces this anchor with zero and repeats the scaling.
		setAnchorPoint(0, 1);
		bingo = (Bingo) CCDirector.sharedDirector().getActivity();
		init();
		// The stored getSound and getEffect flags are passed unchanged to the mute setters, the
		// same mapping onSound and onEffect use. The music track then loops.
		SoundManager.sharedSoundManager().setBackgroundMusicMute(
				bingo.getSound());
		SoundManager.sharedSoundManager().setEffectMute(bingo.getEffect());
		SoundManager.sharedSoundManager().playBGM(R.raw.music, true);
	}

	/**
	 * Builds every node of the lobby once. It reads the level, limit level, coins, difficulty,
	 * score and the three flags from bingo, and an index error follows if the level is outside 0
	 * to 4 or the difficulty outside 0 to 3.
	 */
	private void init() {
		CGSize winSize = CCDirector.sharedDirector().winSize();
		float scaleX = winSize.width / 2048;
		float scaleY = winSize.height / 1536;
		setScaleX(scaleX);
		setScaleY(scaleY);
		setAnchorPoint(CGPoint.zero());

		CCSprite spBackground = CCSprite.sprite("img/main_background.jpg");
		spBackground.setPosition(CGPoint.ccp(1024, 768));
		addChild(spBackground);

		CCSprite spRoomBackground = CCSprite.sprite("img/main_room_background.png");
		spRoomBackground.setPosition(CGPoint.ccp(1024, 768));
		addChild(spRoomBackground);

		// The third sprite is the disabled image, so a locked room shows the lock graphic in place
		// of the play button.
		btnPlay = CCMenuItemSprite.item(
				CCSprite.sprite("img/main_play_button.png"),
				CCSprite.sprite("img/main_play_button.png"),
				CCSprite.sprite("img/main_locked_button.png"), this, "onPlay");
		btnPlay.setPosition(CGPoint.ccp(1024, 484));
		// Level 0 costs nothing. Every other room needs more than 10 coins, because onPlay takes
		// 10. A player with exactly 10 coins stays locked out, so at least 1 coin is left after
		// paying. A room above getLimitLevel() stays locked, as in onNext and onPrev.
		if ((bingo.getLevel() > bingo.getLimitLevel())
				|| ((bingo.getLevel() > 0) && (bingo.getCoin() <= 10))) {
			btnPlay.setIsEnabled(false);
		}

		btnNext = CCMenuItemSprite.item(
				CCSprite.sprite("img/main_nextroom_button_normal.png"),
				CCSprite.sprite("img/main_nextroom_button_hover.png"), this,
				"onNext");
		btnNext.setPosition(CGPoint.ccp(1450, 511));
		int nLevel = bingo.getLevel();
		// Next is dimmed at the last room and Prev at the first. onNext and onPrev keep this rule
		// as the level changes.
		if (nLevel == 4) {
			btnNext.setIsEnabled(false);
			btnNext.setOpacity(150);
		}

		btnPrev = CCMenuItemSprite.item(
				CCSprite.sprite("img/main_prevroom_button_normal.png"),
				CCSprite.sprite("img/main_prevroom_button_hover.png"), this,
				"onPrev");
		btnPrev.setPosition(CGPoint.ccp(624, 511));
		if (nLevel == 0) {
			btnPrev.setIsEnabled(false);
			btnPrev.setOpacity(150);
		}

		CCMenuItemSprite btnLevel1 = CCMenuItemSprite.item(
				CCSprite.sprite("img/main_beginner_label.png"),
				CCSprite.sprite("img/main_beginner_label.png"), this,
				"onDifficulty");
		// onDifficulty decodes tags 1001 to 1004 as tag minus 1001, so they must stay consecutive
		// and in the same order as posDifficulty.
		btnLevel1.setTag(1001);
		btnLevel1.setAnchorPoint(0, 0.5f);
		btnLevel1.setPosition(posDifficultyLabel[0]);

		CCMenuItemSprite btnLevel2 = CCMenuItemSprite.item(
				CCSprite.sprite("img/main_easy_label.png"),
				CCSprite.sprite("img/main_easy_label.png"), this,
				"onDifficulty");
		btnLevel2.setTag(1002);
		btnLevel2.setAnchorPoint(0, 0.5f);
		btnLevel2.setPosition(posDifficultyLabel[1]);

		CCMenuItemSprite btnLevel3 = CCMenuItemSprite.item(
				CCSprite.sprite("img/main_medium_label.png"),
				CCSprite.sprite("img/main_medium_label.png"), this,
				"onDifficulty");
		btnLevel3.setTag(1003);
		btnLevel3.setAnchorPoint(0, 0.5f);
		btnLevel3.setPosition(posDifficultyLabel[2]);

		CCMenuItemSprite btnLevel4 = CCMenuItemSprite.item(
				CCSprite.sprite("img/main_hard_label.png"),
				CCSprite.sprite("img/main_hard_label.png"), this,
				"onDifficulty");
		btnLevel4.setTag(1004);
		btnLevel4.setAnchorPoint(0, 0.5f);
		btnLevel4.setPosition(posDifficultyLabel[3]);

		CCMenuItemSprite btnLogout = CCMenuItemSprite.item(
				CCSprite.sprite("img/main_logout_button.png"),
				CCSprite.sprite("img/main_logout_button.png"), this,
				"onLogOut");
		btnLogout.setPosition(128, 116);

		// This exit-styled button calls onMoreGames.
		CCMenuItemSprite btnExit = CCMenuItemSprite.item(
				CCSprite.sprite("img/main_exit_button.png"),
				CCSprite.sprite("img/main_exit_button.png"), this,
				"onMoreGames");
		btnExit.setPosition(1958, 116);

		CCMenuItemSprite btnProfile = CCMenuItemSprite.item(
				CCSprite.sprite("img/main_profile_button.png"),
				CCSprite.sprite("img/main_profile_button.png"), this,
				"onProfile");
		btnProfile.setPosition(576, 1451);

		CCMenuItemImage btnCoinPlus = CCMenuItemImage.item(
				"img/main_coinplus_button.png",
				"img/main_coinplus_button.png", this, "onCoin");
		btnCoinPlus.setPosition(1951, 1451);

		CCMenuItemSprite btnHelp = CCMenuItemSprite.item(
				CCSprite.sprite("img/main_help_button.png"),
				CCSprite.sprite("img/main_help_button_hover.png"), this,
				"onHelp");
		btnHelp.setPosition(1950, 1003);

		CCMenuItemImage btnAdvanceCheck = CCMenuItemImage.item(
				"img/main_advanced_check.png", "img/main_advanced_check.png");
		CCMenuItemImage btnAdvanceUncheck = CCMenuItemImage.item(
				"img/main_advanced_uncheck.png",
				"img/main_advanced_uncheck.png");
		CCMenuItemToggle btnAdvance;

		// A toggle shows its first item at start and switches image on each tap. The order is
		// therefore picked from the stored flag, which keeps the picture in step with
		// bingo.getAdvanced().
		if (bingo.getAdvanced()) {
			btnAdvance = CCMenuItemToggle.item(this, "onAdvance",
					btnAdvanceCheck, btnAdvanceUncheck);
		} else {
			btnAdvance = CCMenuItemToggle.item(this, "onAdvance",
					btnAdvanceUncheck, btnAdvanceCheck);
		}
		btnAdvance.setPosition(330, 376);

		CCSprite btnSoundOn1 = CCSprite
				.sprite("img/main_option_sound_normal.png");
		CCSprite btnSoundOn2 = CCSprite
				.sprite("img/main_option_sound_disable.png");
		CCSprite btnSoundOff1 = CCSprite
				.sprite("img/main_option_sound_disable.png");
		CCSprite btnSoundOff2 = CCSprite
				.sprite("img/main_option_sound_normal.png");

		CCMenuItemSprite btnSoundOn = CCMenuItemSprite.item(btnSoundOn1,
				btnSoundOn2);
		CCMenuItemSprite btnSoundOff = CCMenuItemSprite.item(btnSoundOff1,
				btnSoundOff2);
		CCMenuItemToggle btnEffect;

		// Same ordering rule as btnAdvance, keyed on the effect flag.
		if (bingo.getEffect()) {
			btnEffect = CCMenuItemToggle.item(this, "onEffect", btnSoundOn,
					btnSoundOff);
		} else {
			btnEffect = CCMenuItemToggle.item(this, "onEffect", btnSoundOff,
					btnSoundOn);
		}
		btnEffect.setPosition(1950, 1224);

		CCSprite btnMusicOn1 = CCSprite
				.sprite("img/main_option_music_normal.png");
		CCSprite btnMusicOn2 = CCSprite
				.sprite("img/main_option_music_disable.png");
		CCSprite btnMusicOff1 = CCSprite
				.sprite("img/main_option_music_disable.png");
		CCSprite btnMusicOff2 = CCSprite
				.sprite("img/main_option_music_normal.png");

		CCMenuItemSprite btnMusicOn = CCMenuItemSprite.item(btnMusicOn1,
				btnMusicOn2);
		CCMenuItemSprite btnMusicOff = CCMenuItemSprite.item(btnMusicOff1,
				btnMusicOff2);

		CCMenuItemToggle btnSound;
		// Same ordering rule, keyed on the music flag.
		if (bingo.getSound()) {
			btnSound = CCMenuItemToggle.item(this, "onSound", btnMusicOn,
					btnMusicOff);
		} else {
			btnSound = CCMenuItemToggle.item(this, "onSound", btnMusicOff,
					btnMusicOn);
		}
		btnSound.setPosition(1950, 1118);

		// All fifteen tappable items share one menu placed at the origin, so item positions are in
		// the same layer coordinates as the sprites. Z-order 1 draws the items above the sprites
		// added later at the default z-order.
		CCMenu menu = CCMenu.menu(btnPlay, btnNext, btnPrev, btnLevel1,
				btnLevel2, btnLevel3, btnLevel4, btnLogout, btnExit,
				btnProfile, btnCoinPlus, btnHelp, btnEffect, btnSound,
				btnAdvance);

		menu.setAnchorPoint(CGPoint.zero());
		menu.setPosition(CGPoint.zero());

		addChild(menu, 1);

		CCSprite spLogoutLabel = CCSprite.sprite("img/main_logout_label.png");
		spLogoutLabel.setPosition(CGPoint.ccp(310, 116));
		addChild(spLogoutLabel);

		frameRoom[0] = CCSprite.sprite("img/main_room_standard_image.png")
				.displayedFrame();
		frameRoom[1] = CCSprite.sprite("img/main_room_fourcorner_image.png")
				.displayedFrame();
		frameRoom[2] = CCSprite.sprite("img/main_room_daigonal_image.png")
				.displayedFrame();
		frameRoom[3] = CCSprite.sprite("img/main_room_blackout_image.png")
				.displayedFrame();
		frameRoom[4] = CCSprite.sprite("img/main_room_post_image.png")
				.displayedFrame();
		frameRoomTitle[0] = CCSprite.sprite("img/main_room_standard_label.png")
				.displayedFrame();
		frameRoomTitle[1] = CCSprite
				.sprite("img/main_room_fourcorner_label.png")
				.displayedFrame();
		frameRoomTitle[2] = CCSprite.sprite("img/main_room_diagnal_label.png")
				.displayedFrame();
		frameRoomTitle[3] = CCSprite.sprite("img/main_room_blackout_label.png")
				.displayedFrame();
		frameRoomTitle[4] = CCSprite.sprite("img/main_room_post_label.png")
				.displayedFrame();
		// Start with the frames for the stored room. Later room changes reuse these two sprites.
		spRoom = CCSprite.sprite(frameRoom[nLevel]);
		spRoom.setPosition(CGPoint.ccp(1024, 768));
		addChild(spRoom);

		spRoomTitle = CCSprite.sprite(frameRoomTitle[nLevel]);
		spRoomTitle.setPosition(CGPoint.ccp(1024, 1214));
		addChild(spRoomTitle);

		CCSprite spProfile3 = CCSprite.sprite("img/main_profile_background.png");
		spProfile3.setPosition(327, 1451);
		addChild(spProfile3);

		CCSprite spProfile1 = CCSprite.sprite("img/main_profile_start.png");
		spProfile1.setPosition(80, 1451);
		addChild(spProfile1);

		CCSprite spCoinBG = CCSprite.sprite("img/main_coin_background.png");
		spCoinBG.setPosition(1721, 1451);
		addChild(spCoinBG);
		CCSprite spCoin = CCSprite.sprite("img/main_coin_label.png");
		spCoin.setPosition(1468, 1451);
		addChild(spCoin);

		CCSprite spLevel1 = CCSprite.sprite("img/main_level_button_normal.png");
		spLevel1.setPosition(posDifficulty[0]);
		spLevel1.setAnchorPoint(0, 0.5f);
		addChild(spLevel1);
		CCSprite spLevel2 = CCSprite.sprite("img/main_level_button_normal.png");
		spLevel2.setPosition(posDifficulty[1]);
		spLevel2.setAnchorPoint(0, 0.5f);
		addChild(spLevel2);
		CCSprite spLevel3 = CCSprite.sprite("img/main_level_button_normal.png");
		spLevel3.setPosition(posDifficulty[2]);
		spLevel3.setAnchorPoint(0, 0.5f);
		addChild(spLevel3);
		CCSprite spLevel4 = CCSprite.sprite("img/main_level_button_normal.png");
		spLevel4.setPosition(posDifficulty[3]);
		spLevel4.setAnchorPoint(0, 0.5f);
		addChild(spLevel4);

		// The highlight sits over the indicator of the stored difficulty, and onDifficulty moves
		// it.
		spSelectLevel = CCSprite.sprite("img/main_level_button_selected.png");
		spSelectLevel.setAnchorPoint(0, 0.5f);
		spSelectLevel.setPosition(posDifficulty[bingo.getDifficulty()]);
		addChild(spSelectLevel);

		// Score and coins are drawn once as text and are not refreshed while this layer lives.
		// Each return here builds a new MainScene with the current values.
		CCLabel score = CCLabel.makeLabel(bingo.getScore() + "", "", 64);
		score.setColor(ccColor3B.ccYELLOW);
		score.setPosition(CGPoint.ccp(327, 1451));
		addChild(score);
		CCLabel coin = CCLabel.makeLabel(bingo.getCoin() + "", "", 64);
		coin.setColor(ccColor3B.ccYELLOW);
		coin.setPosition(CGPoint.ccp(1715, 1451));
		addChild(coin);
	}

	/**
	 * Only rooms above 0 cost 10 coins, and there is no balance check here: the guard is btnPlay
	 * being disabled. Example: level 2 with 25 coins stores 15, then card selection opens.
	 */
	public void onPlay(Object sender) {
		int coin = bingo.getCoin();
		if (bingo.getLevel() > 0) {
			bingo.setCoin(coin - 10);
		}
		CCDirector.sharedDirector().replaceScene(SelectScene.scene());
	}

	/**
	 * State is saved before load is called, then the start scene replaces this one.
	 */
	public void onLogOut(Object sender) {

		bingo.save();
		bingo.load("");
		CCDirector.sharedDirector().replaceScene(LogoScene.scene());

	}

	public void onMoreGames(Object sender) {
		Bingo.showAdmob();
	}

	/**
	 * Saves first, then runs finish and System.exit(1) on the Android UI thread through
	 * runOnUiThread.
	 */
	public void onExit(Object sender) {
		bingo.save();
		bingo.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				bingo.finish();
				System.exit(1);
			}
		});
	}

	/**
	 * Example: tapping the medium label (tag 1003) gives index 2, which moves the highlight to
	 * (50, 776) and stores difficulty 2.
	 */
	public void onDifficulty(Object sender) {
		CCNode node = (CCNode) sender;
		spSelectLevel.setPosition(posDifficulty[node.getTag() - 1001]);
		bingo.setDifficulty(node.getTag() - 1001);
	}

	/**
	 * Moves forward one room, wrapping 4 to 0, then applies the same Play rule as init. Play is
	 * locked above getLimitLevel(), and above level 0 it is also locked at 10 coins or fewer.
	 * Example: level 3, limit 3 and 40 coins give level 4, where Play is disabled because 4
	 * exceeds the limit and Next is dimmed.
	 */
	public void onNext(Object sender) {
		int nLevel = bingo.getLevel();
		nLevel++;
		if (nLevel > 4) {
			nLevel = 0;
		}
		bingo.setLevel(nLevel);

		spRoom.setDisplayFrame(frameRoom[nLevel]);
		spRoomTitle.setDisplayFrame(frameRoomTitle[nLevel]);

		if (nLevel <= bingo.getLimitLevel()) {
			btnPlay.setIsEnabled(true);
			if ((bingo.getLevel() > 0) && (bingo.getCoin() <= 10)) {
				btnPlay.setIsEnabled(false);
			}
		} else {
			btnPlay.setIsEnabled(false);
		}

		if (nLevel == 4) {
			btnNext.setIsEnabled(false);
			btnNext.setOpacity(150);
		}

		// Stepping forward leaves a room behind, so Prev is restored at full opacity.
		btnPrev.setIsEnabled(true);
		btnPrev.setOpacity(255);
	}

	/**
	 * Mirror of onNext: steps back, wrapping 0 to 4. Example: level 1 with limit 2 and 10 coins
	 * gives level 0, where Play is enabled because room 0 is free, and Prev is dimmed.
	 */
	public void onPrev(Object sender) {
		int nLevel = bingo.getLevel();
		nLevel--;
		if (nLevel < 0) {
			nLevel = 4;
		}

		bingo.setLevel(nLevel);

		spRoom.setDisplayFrame(frameRoom[nLevel]);
		spRoomTitle.setDisplayFrame(frameRoomTitle[nLevel]);

		if (nLevel <= bingo.getLimitLevel()) {
			btnPlay.setIsEnabled(true);
			if ((bingo.getLevel() > 0) && (bingo.getCoin() <= 10)) {
				btnPlay.setIsEnabled(false);
			}
		} else {
			btnPlay.setIsEnabled(false);
		}

		// Next is restored after stepping back; only onNext and init dim it, at room 4.
		btnNext.setIsEnabled(true);
		btnNext.setOpacity(255);

		if (nLevel == 0) {
			btnPrev.setIsEnabled(false);
			btnPrev.setOpacity(150);
		}
	}

	public void onHelp(Object sender) {
		CCDirector.sharedDirector().replaceScene(HelpScene.scene());
	}

	public void onCoin(Object sender) {
	}

	public void onProfile(Object sender) {
	}

	/**
	 * Flips the stored flag and passes the new value to the music mute setter. The toggle item
	 * swaps its own image on the tap.
	 */
	public void onSound(Object sender) {
		bingo.setSound(!bingo.getSound());
		SoundManager.sharedSoundManager().setBackgroundMusicMute(
				bingo.getSound());
	}

	/**
	 * Only the stored flag changes; nothing on this screen reads it afterwards.
	 */
	public void onAdvance(Object sender) {
		bingo.setAdvanced(!bingo.getAdvanced());
	}

	/**
	 * Same as onSound, for the effect mute.
	 */
	public void onEffect(Object sender) {
		bingo.setEffect(!bingo.getEffect());
		SoundManager.sharedSoundManager().setEffectMute(bingo.getEffect());
	}
}
