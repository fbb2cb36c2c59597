/*
 * Starts AppMain in MicroEmulator's Headless host as a phone would, then pauses, starts and quits
 * it through the host's MIDletAccess. The tests run in name order, quit last.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Player;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * NAME_ASCENDING makes the tests run a_, b_, c_, so the quit in c_ comes only after the other two
 * have used the running MIDlet and its screen.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppMainTest {
	static AppMain midlet;
	static MIDletAccess access;

	@BeforeClass
	public static void start() {
		// The record store is kept in memory and the MIDlet is loaded by the system class loader,
		// so the AppMain class read back below is the one this test knows and the cast can
		// succeed.
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "AppMain"});
		midlet = (AppMain) MIDletBridge.getCurrentMIDlet();
		access = MIDletBridge.getMIDletAccess(midlet);
	}

	static Player theme() {
		// Reaches the theme's Player through the current screen, which must be an e, and its sound
		// field, which must be a SoundEffectPlayer.
		return ((SoundEffectPlayer) ((e) Display.getDisplay(midlet).getCurrent()).sound).player;
	}

	@Test
	public void a_startShowsTheScreenAndLoopsTheTheme() throws Exception {
		Player theme = theme();
		assertEquals(Player.STARTED, theme.getState());
		// The player's loop count is private, so it is read by reflection; -1 is the MMAPI value
		// for looping forever, which is what e's loop count of 0 must become.
		Field loops = theme.getClass().getDeclaredField("iLoopCount");
		loops.setAccessible(true);
		assertEquals(-1, loops.getInt(theme));
	}

	@Test
	public void b_startAfterPauseLoadsTheThemeAnew() throws Exception {
		Player before = theme();
		access.pauseApp();
		access.startApp();
		// The old Player is closed and a new one is started.
		assertEquals(Player.CLOSED, before.getState());
		assertEquals(Player.STARTED, theme().getState());
	}

	@Test
	public void c_exitCommandEndsTheMidlet() throws Exception {
		Displayable screen = Display.getDisplay(midlet).getCurrent();
		// getCommands is not public, so it is called by reflection; element 0 is the command e
		// added.
		Method commands = Displayable.class.getDeclaredMethod("getCommands", new Class[0]);
		commands.setAccessible(true);
		Command exit = (Command) ((Vector) commands.invoke(screen, new Object[0])).elementAt(0);
		assertEquals(Command.EXIT, exit.getCommandType());
		// Sends the command through the host's display access, as a key press would.
		access.getDisplayAccess().commandAction(exit, screen);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
