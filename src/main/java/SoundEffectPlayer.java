/*
 * Plays one sound at a time through a single MMAPI Player, reloading it from a class resource
 * whenever a different index is requested. setSources must come first; play reads its arrays for
 * priority, loop count and play limits. The active array marks the current endlessly looping sound
 * so that setEnabled(true) and resume can start it again after stopPlayer halts it.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

/**
 * SoundSource implementation on top of MMAPI, loading sounds from resource names
 * given as a String array.
 * Only a single sound can be played at a time - starting a new one
 * will stop the old.
 */
public class SoundEffectPlayer implements SoundSource, PlayerListener {
	protected int[] priorities, loopCounts, maxPlays;
	private boolean[] active;
	private String[] sources;
	protected Player player;
	private boolean released;
	protected boolean enabled = true;
	protected boolean suspended = false;
	protected int currentIndex;
	/**
	 * Cleared by setSources and set by getSourceCount, so the source count is reported once per
	 * setSources call.
	 */
	boolean consumed;

	public int getVoiceCount() {
		return 1;
	}

	public void setSources(Object soundSource , int [] maxPlays , int []
			priorities , int [] loopCounts , int [] voiceLimits) throws IllegalArgumentException {
		consumed = false;
		if (soundSource instanceof String[]) {
			sources = (String[]) soundSource;
		}
		else {
			throw new IllegalArgumentException("soundSource is not String array");
		}
		this.maxPlays = maxPlays;
		this.priorities = priorities;
		// Default priorities are all zero, so a new sound always replaces a playing one, since
		// play only refuses a strictly lower priority.
		if (priorities==null) this.priorities = priorities = new int[sources.length];
		this.loopCounts = loopCounts;
		if (loopCounts==null) {
			this.loopCounts = loopCounts = new int[sources.length];
			// Default loop counts of 1 play each sound once.
			int i = loopCounts.length-1;
			while (i>=0) loopCounts[i--] = 1;
		}
		// For example, three sources with a two-element maxPlays array throw here.
		if (	maxPlays!=null && sources.length!=maxPlays.length ||
				priorities!=null && sources.length!=priorities.length ||
				loopCounts!=null && sources.length!=loopCounts.length) {
			throw new IllegalArgumentException(
					"loadSoundsByName: lengths of arrays do not match");
		}
		active = new boolean[sources.length];
	}

	public int getSourceCount() {
		if (!consumed) {
			consumed = true;
			return sources.length;
		}
		return 0;
	}

	protected Player loadPlayer(int i) {
		Player p = null;
		String src = sources[i];
		// The extension runs from the last dot, so "boom.WAV" gives ".wav" and type audio/wav.
		String ext = src.substring(src.lastIndexOf('.')).toLowerCase();
		String type;
		if (ext.equals(".mid")) type = "audio/midi";
		else if (ext.equals(".mp3")) type = "audio/mpeg";
		else if (ext.equals(".amr")) type = "audio/amr";
		else if (ext.equals(".wav")) type = "audio/wav";
		else throw new IllegalArgumentException("Unsupported sound type: " + ext);
		try {
			p = Manager.createPlayer(
					getClass().getResourceAsStream(src), type);
		} catch (IllegalArgumentException e) {
			// A nulled source makes every later play call for this index return early; other
			// exceptions just return null.
			sources[i] = null;
		} catch (Exception e) {}
		return p;
	}

	public void play(int index , boolean restart) {
		// Without a player the state counts as CLOSED, never STARTED, so the priority test is skipped.
		int state = player==null?Player.CLOSED:player.getState();
		// a sound with a max play value of -2 or of 1 and above is not played
		if (suspended || sources[index]==null ||
				maxPlays!=null && (maxPlays[index]==-2 || maxPlays[index]>=1) ||
				state==Player.STARTED && priorities[index]<priorities[currentIndex]) return;
		if (player==null || currentIndex!=index) {
			if (player != null) {
				try {
					player.close();
					player = null;
					// The old player is closed before the next one is created.
					System.gc();
				} catch (Exception e) {}
			}
			try {
				player = loadPlayer(index);
				player.realize();
				currentIndex = index;
				// A loop count of 0 means endless, which MMAPI expresses as -1.
				if (loopCounts[index]==0) player.setLoopCount(-1);
				else player.setLoopCount(loopCounts[index]);
			} catch (Exception e) {}
		}
		else if (restart) {
			try {
				player.stop();
				player.setMediaTime(0);
			} catch (Exception e) {}
		}
		try {
			VolumeControl vc = (VolumeControl)player.getControl("VolumeControl");
			if (vc!=null) vc.setLevel(10);
			// When disabled the player is loaded but not started, yet active is still updated so
			// setEnabled(true) can start it later.
			if (enabled) player.start();
			int i = active.length - 1;
			while (i>=0) {
				// Only the requested index stays marked, and only if it loops forever; index 2
				// with loop count 0 marks just active[2].
				active[i] = i==index && loopCounts[index]==0;
				i--;
			}
		}
		catch (Exception e) {}
		released = false;
	}

	public void stop(int index) {
		// For any other index only its active flag is cleared.
		if (index==currentIndex && player!=null) {
			try {
				player.stop();
			} catch (Exception e) {}
		}
		if (active!=null) active[index] = false;
	}

	public void setEnabled(boolean enabled , int[] indices) {
		this.enabled = enabled;
		if (enabled) {
			if (active != null) {
				int i = active.length - 1;
				while (i>=0) {
					if (active[i]) play(i , false);
					i--;
				}
			}
		}
		else stopPlayer();
	}

	public void suspend() {
		stopPlayer();
		suspended = true;
	}

	public void resume() {
		suspended = false;
		if (active!=null) {
			int i = active.length - 1;
			while (i>=0) {
				// The player is closed and reloaded, and play with restart starts the sound from
				// the beginning.
				if (active[i] && !released) {
					player.removePlayerListener(this);
					player.close();
					player = null;
					play(currentIndex, true);
				}
				i--;
			}
		}
	}

	private void stopPlayer() {
		if (player!=null) {
			try {
				player.stop();
			} catch (Exception e) {}
		}
	}

	public void stopAll() {
		stopPlayer();
		if (active!=null) {
			int i = active.length - 1;
			while (i>=0) active[i--] = false;
		}
	}

	public void playerUpdate(Player player, String event, Object eventData) {
	}
	/**
	 * Clearing suspended lets play start sounds again.
	 */
	public void reset() {
		stopAll();
		suspended = false;
	}
}
