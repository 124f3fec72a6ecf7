import javax.swing.ImageIcon;

//******************************************************************
/**
 * Background picture of the main window, opened from the working directory like the program's
 * other pictures.
 */
public class DeeBackground{

    private ImageIcon bgImage;

    // -----------------------------------------------------------------
    public DeeBackground(){
	bgImage = new ImageIcon("background.gif");
    }

    // -----------------------------------------------------------------
    public ImageIcon getBG(){
	return bgImage;
    }
}// end DeeBackground
