import java.awt.Frame;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

//******************************************************************
/**
 * Sets the Swing look and feel picked by its number among the installed ones.
 */
public class DeeLandF{

    // -----------------------------------------------------------------
    public DeeLandF(int look){
	try{
	    UIManager.setLookAndFeel(UIManager.getInstalledLookAndFeels()[look].getClassName());

	    // Windows already made take the new look too.
	    Frame[] frames = Frame.getFrames();
	    for(int i = 0; i < frames.length; i ++)
		SwingUtilities.updateComponentTreeUI(frames[i]);

	}catch(Exception e){ // no such look, or it can't be set - keeps the current look

	}
    }
}// end DeeLandF
