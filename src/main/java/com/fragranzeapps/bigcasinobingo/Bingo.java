package com.fragranzeapps.bigcasinobingo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.galbenix.MegaCasinoBingo.scene.LogoScene;
import com.google.ads.InterstitialAd;
import com.jirbo.adcolony.AdColonyVideoAd;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

/**
 * The activity Android starts. It shows the game view with a frame layout over it for native
 * views, runs the name screen, and keeps each player's data under the player's name.
 */
public class Bingo extends Activity {
	private FrameLayout layout;
	private SharedPreferences prefs;
	private String name = "";
	private int level, limitLevel, difficulty, card, coin, score;
	private boolean advanced, sound, effect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences("players", MODE_PRIVATE);
		CCGLSurfaceView view = new CCGLSurfaceView(this);
		layout = new FrameLayout(this);
		FrameLayout root = new FrameLayout(this);
		root.addView(view);
		root.addView(layout);
		setContentView(root);

		CCDirector.sharedDirector().attachInView(view);
		CCDirector.sharedDirector().runWithScene(LogoScene.scene());
	}

	/** The layout over the game view, for the name field. */
	public FrameLayout getLayout() {
		return layout;
	}

	/** Makes name the current player and reads its values; a new player has 0 and false throughout. */
	public void load(String name) {
		this.name = name;
		level = prefs.getInt("level:" + name, 0);
		limitLevel = prefs.getInt("limitLevel:" + name, 0);
		difficulty = prefs.getInt("difficulty:" + name, 0);
		card = prefs.getInt("card:" + name, 0);
		coin = prefs.getInt("coin:" + name, 0);
		score = prefs.getInt("score:" + name, 0);
		advanced = prefs.getBoolean("advanced:" + name, false);
		sound = prefs.getBoolean("sound:" + name, false);
		effect = prefs.getBoolean("effect:" + name, false);
	}

	/** Writes all of the current player's values. Each setter calls it, so a value is kept at once. */
	public void save() {
		prefs.edit().putInt("level:" + name, level).putInt("limitLevel:" + name, limitLevel)
				.putInt("difficulty:" + name, difficulty).putInt("card:" + name, card)
				.putInt("coin:" + name, coin).putInt("score:" + name, score)
				.putBoolean("advanced:" + name, advanced).putBoolean("sound:" + name, sound)
				.putBoolean("effect:" + name, effect).apply();
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
		save();
	}

	public int getLimitLevel() {
		return limitLevel;
	}

	public void setLimitLevel(int limitLevel) {
		this.limitLevel = limitLevel;
		save();
	}

	public int getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(int difficulty) {
		this.difficulty = difficulty;
		save();
	}

	public int getCard() {
		return card;
	}

	public void setCard(int card) {
		this.card = card;
		save();
	}

	public int getCoin() {
		return coin;
	}

	public void setCoin(int coin) {
		this.coin = coin;
		save();
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
		save();
	}

	public boolean getAdvanced() {
		return advanced;
	}

	public void setAdvanced(boolean advanced) {
		this.advanced = advanced;
		save();
	}

	/** True when the music is muted. */
	public boolean getSound() {
		return sound;
	}

	public void setSound(boolean sound) {
		this.sound = sound;
		save();
	}

	/** True when the sound effects are muted. */
	public boolean getEffect() {
		return effect;
	}

	public void setEffect(boolean effect) {
		this.effect = effect;
		save();
	}

	/** Asks the video-ad network for an ad, after each round. */
	public static void showAdColony() {
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
			public void run() {
				new AdColonyVideoAd().show();
			}
		});
	}

	/** Asks the interstitial-ad network for an ad, for "more games". */
	public static void showAdmob() {
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
			public void run() {
				new InterstitialAd().show();
			}
		});
	}
}
