package com.fragranzeapps.bigcasinobingo;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseIntArray;

import org.cocos2d.nodes.CCDirector;

/**
 * Plays the game's sound effects through a SoundPool and its background music through a
 * MediaPlayer, for the director's current activity.
 */
public class SoundManager {
	private static SoundManager shared;
	private final Activity activity;
	final SoundPool pool = new SoundPool.Builder().setMaxStreams(4).build();
	/** Resource id to the pool's sound id. */
	private final SparseIntArray effects = new SparseIntArray();
	MediaPlayer music;
	private int musicId;
	private boolean musicMute, effectMute;

	private SoundManager(Activity activity) {
		this.activity = activity;
		// Loading takes a while, so the effects are loaded before any is played.
		for (int id : new int[] { R.raw.sound, R.raw.success, R.raw.gameover }) {
			effects.put(id, pool.load(activity, id, 1));
		}
	}

	public static SoundManager sharedSoundManager() {
		Activity activity = CCDirector.sharedDirector().getActivity();
		if (shared == null || shared.activity != activity) {
			if (shared != null && shared.music != null) {
				shared.music.release();
			}
			shared = new SoundManager(activity);
		}
		return shared;
	}

	public void playEffect(int resId) {
		if (!effectMute) {
			pool.play(effects.get(resId), 1, 1, 0, 0, 1);
		}
	}

	public void setEffectMute(boolean mute) {
		effectMute = mute;
	}

	/** Music already playing goes on rather than starting again. */
	public void playBGM(int resId, boolean loop) {
		if (music == null || musicId != resId) {
			if (music != null) {
				music.release();
			}
			music = MediaPlayer.create(activity, resId);
			musicId = resId;
		}
		music.setLooping(loop);
		if (!musicMute) {
			music.start();
		}
	}

	public void setBackgroundMusicMute(boolean mute) {
		musicMute = mute;
		if (mute) {
			pause();
		} else if (music != null) {
			music.start();
		}
	}

	public void pause() {
		if (music != null && music.isPlaying()) {
			music.pause();
		}
	}
}
