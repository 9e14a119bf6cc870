/*
 * Plays the game through GameDriver, one test for each job a player sees. Each test starts from a
 * fresh Bingo on the name screen. Many tests first write a player's values with load and the
 * setters, which save at once under that name, and then enter the name. They then tap design-space
 * points and let time pass with idle. Finally they assert on the running scene's nodes, the stored
 * values, the sound pool, the music player and the ad logs.
 */
package com.fragranzeapps.bigcasinobingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.galbenix.MegaCasinoBingo.scene.GameScene;
import com.galbenix.MegaCasinoBingo.scene.HelpScene;
import com.galbenix.MegaCasinoBingo.scene.LogoScene;
import com.galbenix.MegaCasinoBingo.scene.MainScene;
import com.galbenix.MegaCasinoBingo.scene.SelectScene;
import com.galbenix.MegaCasinoBingo.scene.game.Board;

import java.util.List;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** One test for each job of the game, played as a player plays it. */
public class JobsTest extends GameDriver {
	@Test
	public void startShowsTheNameScreenWithoutMusic() {
		assertTrue(screen() instanceof LogoScene);
		assertNotNull(nameField());
		assertNull(SoundManager.sharedSoundManager().music);
	}

	@Test
	public void aTypedNameOpensTheLobbyWithThatPlayersData() {
		// Ann's 42 coins are saved and the current player is switched to the empty name, so the
		// lobby can show 42 only by reading Ann's stored values again.
		bingo.load("Ann");
		bingo.setCoin(42);
		bingo.load("");
		// With the field still empty, tapping Next must leave the name screen showing.
		nameField().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
		idle(0.2);
		tap(1475, 300);
		assertTrue(screen() instanceof LogoScene);

		enter("Ann");
		assertTrue(screen() instanceof MainScene);
		// Opening the lobby must take the name field out of the overlay layout and start the music
		// that the name screen did not play.
		assertEquals(0, bingo.getLayout().getChildCount());
		assertEquals("42", label("42"));
		assertTrue(SoundManager.sharedSoundManager().music.isPlaying());
	}

	@Test
	public void arrowsMoveThroughTheRoomsAndStoreTheRoom() {
		// Fifty coins and room 1 unlocked let the right arrow go into a paid room that can be
		// played, while the room after it shows as locked.
		bingo.load("Ann");
		bingo.setCoin(50);
		bingo.setLimitLevel(1);
		enter("Ann");
		// The left arrow in room 0 leaves the stored level at 0.
		tap(624, 511);
		assertEquals(0, bingo.getLevel());
		tap(1450, 511);
		assertNotNull(shown("main_room_fourcorner_image.png"));
		assertNotNull(shown("main_room_fourcorner_label.png"));
		assertNotNull(shown("main_play_button.png"));
		tap(1450, 511);
		assertNotNull(shown("main_locked_button.png"));
		// Five right taps in all end in room 4, and reloading Ann's values shows that the room was
		// stored.
		for (int i = 0; i < 3; i++) {
			tap(1450, 511);
		}
		assertNotNull(shown("main_room_post_image.png"));
		bingo.load("Ann");
		assertEquals(4, bingo.getLevel());
	}

	@Test
	public void aDifficultyLabelSetsHowManyBallsARoundDraws() {
		enter("Ann");
		// The label at 310,776 stores difficulty 2, puts the selected marker at that label's
		// height, and gives the round 48 balls.
		tap(310, 776);
		assertEquals(2, bingo.getDifficulty());
		assertEquals(776, shown("main_level_button_selected.png").getPosition().y, 0);
		round(1);
		assertEquals("48 bingo balls left", label("48"));
	}

	@Test
	public void playIsFreeInRoomZeroAndTakesTenCoinsElsewhere() {
		// The right arrow is tapped only after Home, so the first Play is in room 0 and is free.
		// Play in room 1 then takes 10 of the 20 coins.
		bingo.load("Ann");
		bingo.setCoin(20);
		bingo.setLimitLevel(1);
		enter("Ann");
		tap(1024, 484);
		assertTrue(screen() instanceof SelectScene);
		assertEquals(20, bingo.getCoin());
		tap(200, 1358);
		tap(1450, 511);
		tap(1024, 484);
		assertTrue(screen() instanceof SelectScene);
		assertEquals(10, bingo.getCoin());
	}

	@Test
	public void theCardChoiceStartsARoundWithThatManyCards() {
		enter("Ann");
		// Three cards give three boards, and the stored card value is the count less one.
		assertEquals(3, boards(round(3)).size());
		assertEquals(2, bingo.getCard());
		tap(1024, 484);
		tap(200, 1358);
		assertTrue(screen() instanceof MainScene);
	}

	@Test
	public void aBallIsDrawnEveryThreeSecondsWithItsColumnLetter() {
		bingo.load("Ann");
		bingo.setDifficulty(3);
		enter("Ann");
		GameScene game = round(1);
		idle(2.9);
		assertEquals(1, game.buffer.size());
		idle(0.2);
		assertEquals(2, game.buffer.size());
		while (game.buffer.size() < 35) {
			int number = game.buffer.lastElement() + 1;
			String letter = "BINGO".charAt((number - 1) / 15) + " ";
			assertEquals(letter + number, label(letter));
			idle(3);
		}
		assertEquals("1 bingo ball left", label("1 "));
		assertTrue(played(R.raw.sound));
	}

	@Test
	public void aCalledCellIsMarkedAndAWrongOneFreezesTheCards() {
		enter("Ann");
		GameScene game = round(1);
		assertEquals("74 bingo balls left", label("74"));
		Board board = boards(game).get(0);
		CCLabel called = null, uncalled = null;
		while (called == null) {
			idle(3);
			for (CCLabel cell : cells(board)) {
				if (called(game, cell)) {
					called = cell;
				} else {
					uncalled = cell;
				}
			}
		}
		tapOn(board, uncalled);
		assertNotNull(shown("bingocard_bad_bingo.png"));
		tapOn(board, called);
		assertFalse(marked(board, called));
		idle(5);
		assertNull(shown("bingocard_bad_bingo.png"));
		tapOn(board, called);
		assertTrue(marked(board, called));
	}

	/**
	 * A cell counts as marked when the select image at its exact position is visible. No such
	 * image means not marked.
	 */
	private static boolean marked(Board board, CCNode cell) {
		for (CCNode node : board.getChildren()) {
			if ("img/bingocard_select.png".equals(image(node)) && node.getPosition().x == cell.getPosition().x
					&& node.getPosition().y == cell.getPosition().y) {
				return node.getVisible();
			}
		}
		return false;
	}

	@Test
	public void bingoPaysAndUnlocksTheNextRoom() {
		enter("Ann");
		GameScene game = round(1);
		Board board = boards(game).get(0);
		while (!bingoButton(board).isEnabled()) {
			idle(3);
			markCalled(game, board);
		}
		int drawn = game.buffer.size();
		tapOn(board, bingoButton(board));
		idle(3.5);
		assertEquals(drawn, game.buffer.size());
		assertNotNull(shown("bingocard_sucess.png"));
		boolean burst = false;
		for (CCNode node : all(screen())) {
			burst |= node instanceof CCParticleSystem && ((CCParticleSystem) node).isActive();
		}
		assertTrue(burst);
		assertTrue(played(R.raw.success));
		assertEquals(50, bingo.getCoin());
		assertEquals(100, bingo.getScore());
		assertEquals(1, bingo.getLimitLevel());
		assertEquals(1, ShadowLog.getLogsForTag("AdColony").size());
		tap(1024, 768);
		assertTrue(screen() instanceof SelectScene);
	}

	@Test
	public void theDrawAfterTheLastBallLosesTheRound() {
		bingo.load("Ann");
		bingo.setDifficulty(1);
		enter("Ann");
		GameScene game = round(1);
		while (game.buffer.size() < 62) {
			idle(3);
		}
		assertNull(shown("bingocard_game_over.png"));
		idle(3.1);
		assertNotNull(shown("bingocard_game_over.png"));
		assertTrue(played(R.raw.gameover));
		assertEquals(1, ShadowLog.getLogsForTag("AdColony").size());
		tap(1024, 768);
		assertTrue(screen() instanceof SelectScene);
	}

	@Test
	public void theDownArrowShowsCardsThreeAndFour() {
		enter("Ann");
		List<Board> boards = boards(round(4));
		CCNode page = boards.get(0).getParent();
		assertEquals(-822, boards.get(3).getPosition().y, 0);
		tap(1024, 100);
		assertEquals(1536, page.getPosition().y, 0);
		tap(1024, 100);
		assertEquals(0, page.getPosition().y, 0);
	}

	@Test
	@Config(qualifiers = "w1024dp-h768dp-land")
	public void aPadShowsAllCardsAtOnceWithoutArrows() {
		enter("Ann");
		GameScene game = round(4);
		assertNull(find(game, "img/bingo_arrow_page_down.png", true));
		Board fourth = boards(game).get(3);
		assertEquals(344, fourth.getPosition().y, 0);
		for (CCLabel cell : cells(fourth)) {
			if (!called(game, cell)) {
				tap(fourth.getPosition().x + cell.getPosition().x * 0.6f, fourth.getPosition().y + cell.getPosition().y * 0.6f);
				break;
			}
		}
		assertNotNull(shown("bingocard_bad_bingo.png"));
	}

	@Test
	public void homeLeavesTheRound() {
		enter("Ann");
		round(1);
		tap(200, 1358);
		assertTrue(screen() instanceof MainScene);
	}

	@Test
	public void helpTurnsItsSixPages() {
		enter("Ann");
		tap(1950, 1003);
		assertTrue(screen() instanceof HelpScene);
		assertEquals("img/help_1.png", page());
		assertNull(shown("help_back_button.png"));
		for (int i = 0; i < 5; i++) {
			tap(1748, 100);
		}
		assertEquals("img/help_6.png", page());
		assertNull(shown("help_next_button.png"));
		tap(300, 100);
		assertEquals("img/help_5.png", page());
		tap(1748, 100);
		assertEquals("img/help_6.png", page());
		tap(200, 1358);
		assertTrue(screen() instanceof MainScene);
	}

	/** The page shown, the one child tagged 1000. */
	private static String page() {
		// The assertion fails if two children are tagged 1000, so a page turn must replace the old
		// page, not add another.
		String page = null;
		for (CCNode node : screen().getChildren()) {
			if (node.getTag() == 1000) {
				assertNull(page);
				page = image(node);
			}
		}
		return page;
	}

	@Test
	public void optionsMuteMusicAndEffectsAndShowBallImages() {
		enter("Ann");
		MediaPlayer music = SoundManager.sharedSoundManager().music;
		tap(1950, 1118);
		assertFalse(music.isPlaying());
		tap(1950, 1118);
		assertTrue(music.isPlaying());
		tap(1950, 1224);
		tap(330, 376);
		bingo.load("Ann");
		assertFalse(bingo.getSound());
		assertTrue(bingo.getEffect());
		assertTrue(bingo.getAdvanced());

		GameScene game = round(1);
		assertEquals(1336, shown("BingoBall_" + (game.buffer.get(0) + 1) + ".png").getPosition().y, 0);
		assertFalse(played(R.raw.sound));
	}

	@Test
	public void eachNameKeepsItsOwnDataAcrossLogOutAndRestart() {
		enter("Ann");
		tap(310, 776);
		tap(128, 116);
		assertTrue(screen() instanceof LogoScene);
		assertFalse(SoundManager.sharedSoundManager().music.isPlaying());
		enter("Bob");
		assertEquals(0, bingo.getDifficulty());
		tap(128, 116);
		enter("Ann");
		assertEquals(2, bingo.getDifficulty());

		bingo = Robolectric.buildActivity(Bingo.class).setup().get();
		idle(0.1);
		enter("Ann");
		assertEquals(2, bingo.getDifficulty());
	}

	@Test
	public void exitAsksForAnInterstitialAd() {
		enter("Ann");
		tap(1958, 116);
		assertEquals(1, ShadowLog.getLogsForTag("AdMob").size());
	}
}
