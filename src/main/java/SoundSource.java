/*
 * A source of sound effects: setSources names the sounds and their play rules, play and stop
 * drive them by index, and the rest switch all sound on and off.
 */
public interface SoundSource {
	public int getVoiceCount();

	public void setSources(Object soundSource , int [] maxPlays , int []
			priorities , int [] loopCounts , int [] voiceLimits) throws IllegalArgumentException;

	public int getSourceCount();

	public void play(int index , boolean restart);

	public void stop(int index);

	public void setEnabled(boolean enabled , int[] indices);

	public void suspend();

	public void resume();

	public void stopAll();

	public void reset();
}
