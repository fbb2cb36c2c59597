/*
 * SoundEffectPlayer's rules, each on a new instance playing /theme.mid through MicroEmulator's
 * MIDI player, which goes through its states without an audio device.
 */
import static org.junit.Assert.*;

import javax.microedition.media.Player;
import org.junit.Test;

public class SoundEffectPlayerTest {
	static final String THEME = "/theme.mid";
	/**
	 * JUnit makes a new test object for each test, so each test gets a fresh player.
	 */
	SoundEffectPlayer sound = new SoundEffectPlayer();

	/**
	 * voiceLimits is always null here; fail() throws an AssertionError, which the catch does not
	 * take.
	 */
	void refused(Object sources, int[] maxPlays, int[] priorities, int[] loopCounts) {
		try {
			sound.setSources(sources, maxPlays, priorities, loopCounts, null);
			fail();
		} catch (IllegalArgumentException expected) {}
	}

	int state() {
		return sound.player.getState();
	}

	@Test
	public void setSourcesTakesStringArraysOfOneLength() {
		sound.setSources(new String[] {THEME, THEME}, null, null, null, null);
		assertEquals(2, sound.getSourceCount());
		assertEquals(0, sound.getSourceCount());
		sound.setSources(new String[] {THEME}, null, null, null, null);
		assertEquals(1, sound.getSourceCount());
		// A plain String is refused, as are arrays whose length differs from the one source.
		refused(THEME, null, null, null);
		refused(new String[] {THEME}, new int[2], null, null);
		refused(new String[] {THEME}, null, new int[2], null);
		refused(new String[] {THEME}, null, null, new int[2]);
	}

	@Test
	public void playFollowsTypePriorityMaxPlaysAndRestart() {
		// Index 1 has priority 0, index 2 has maxPlays -2 and index 3 has maxPlays 1, while index
		// 0 has priority 1 and maxPlays 0.
		sound.setSources(new String[] {THEME, THEME, THEME, THEME, "/theme.ogg"},
				new int[] {0, 0, -2, 1, 0}, new int[] {1, 0, 1, 1, 1}, null, null);
		sound.play(0, false);
		Player theme = sound.player;
		assertEquals("audio/midi", theme.getContentType());
		assertEquals(Player.STARTED, state());
		sound.play(1, false);
		sound.play(2, false);
		sound.play(3, false);
		sound.play(0, true);
		// After plays of 1 to 3 and a restart of 0, the same started Player is still in use.
		assertSame(theme, sound.player);
		assertEquals(Player.STARTED, state());
		sound.play(4, false);
		// Playing the .ogg source leaves no Player.
		assertNull(sound.player);
	}

	@Test
	public void endlessSoundStartsAgainAfterDisableAndSuspend() {
		sound.setSources(new String[] {THEME}, null, null, new int[] {0}, null);
		sound.play(0, false);
		sound.setEnabled(false, null);
		// Disabling stops the endless theme to PREFETCHED, and enabling starts it again.
		assertEquals(Player.PREFETCHED, state());
		sound.setEnabled(true, null);
		assertEquals(Player.STARTED, state());
		sound.suspend();
		sound.play(0, false);
		// While suspended, play does not start the theme.
		assertEquals(Player.PREFETCHED, state());
		Player before = sound.player;
		sound.resume();
		// resume starts the theme on a new Player.
		assertNotSame(before, sound.player);
		assertEquals(Player.STARTED, state());
	}

	@Test
	public void stopClearsMarksAndResetEndsSuspend() {
		sound.setSources(new String[] {THEME, THEME}, null, null, new int[] {0, 1}, null);
		sound.play(1, false);
		sound.setEnabled(false, null);
		sound.setEnabled(true, null);
		// Index 1 plays once, so enabling does not start it again.
		assertEquals(Player.PREFETCHED, state());
		sound.play(0, false);
		sound.stop(1);
		// Stopping index 1 leaves index 0 playing.
		assertEquals(Player.STARTED, state());
		sound.stop(0);
		sound.setEnabled(true, null);
		// After stop(0), or stopAll below, enabling no longer starts the endless theme.
		assertEquals(Player.PREFETCHED, state());
		sound.play(0, false);
		sound.stopAll();
		sound.setEnabled(true, null);
		assertEquals(Player.PREFETCHED, state());
		sound.suspend();
		// reset ends the suspend, so play starts the theme again.
		sound.reset();
		sound.play(0, false);
		assertEquals(Player.STARTED, state());
	}
}
