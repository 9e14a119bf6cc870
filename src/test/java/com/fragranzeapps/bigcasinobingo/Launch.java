package com.fragranzeapps.bigcasinobingo;

import java.util.concurrent.TimeUnit;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the game with Robolectric as the Android host, in a landscape window, lets the game run
 * for a second and prints the screen that shows. Run by name: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class Launch {
	@Test
	public void start() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		Robolectric.buildActivity(Bingo.class).setup();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		CGSize window = CCDirector.sharedDirector().winSize();
		System.out.println("Showing " + CCDirector.sharedDirector().getRunningScene().getChildren().get(0).getClass().getSimpleName()
				+ " in a " + (int) window.width + "x" + (int) window.height + " window");
	}
}
