/*
 * The first startApp builds the screen, shows it and passes it this MIDlet; later starts, such as
 * resuming after a pause, only call s.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class AppMain
extends MIDlet {
    private static e screen= null;
    private static int initialized= 0;

    public void startApp() {
        if( initialized==0 ) {
            screen= new e();
            Display.getDisplay( this ).setCurrent( screen );
            screen.a( this );
            initialized= 1;
        } else {
            screen.s();
        }
    }
    public void destroyApp( boolean unconditional ) { }
    
    public void pauseApp() { }

    /**
     * destroyApp is called by hand because the platform does not call it after notifyDestroyed.
     */
    public void quit() {
        destroyApp( false );
        notifyDestroyed();
    }
}
