/*
 * The game screen. a keeps the MIDlet and starts the endless theme with an Exit command that
 * quits it; s resumes the sound after a pause. paint clears the screen.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class e extends Canvas implements CommandListener {
	private AppMain midlet;
	SoundSource sound;

	public void a(AppMain midlet) {
		this.midlet = midlet;
		sound = new SoundEffectPlayer();
		// A loop count of 0 plays the theme endlessly.
		sound.setSources(new String[] {"/theme.mid"}, null, null, new int[] {0}, null);
		sound.play(0, false);
		addCommand(new Command("Exit", Command.EXIT, 1));
		setCommandListener(this);
	}

	public void s() {
		sound.resume();
	}

	protected void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
	}

	public void commandAction(Command c, Displayable d) {
		midlet.quit();
	}
}
