/*
 * Shows dee.gif in a black 300 by 100 window; DeeD2BackUp.calledLogo is 1 while it is open and
 * goes back to 0 when it is closed.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class DeeLogo extends JFrame
{   
    private Container content;
 
  public DeeLogo()
  // initialize the DeeLogo variable
   {
    super( "DeeKaos" );
    DeeD2BackUp.calledLogo = 1; 
    
    content = getContentPane();
          
    content.setBackground( Color.black );
    setLocation( 125,150 );
    
    // The relative file name is resolved against the working directory.
    ImageIcon contentImage = new ImageIcon("dee.gif");
    JLabel imageLabel = new JLabel( contentImage );
    content.add( imageLabel );
    
    addWindowListener(

        new WindowAdapter()
                   {
                    public void windowClosing (WindowEvent e)
                    {
                     DeeD2BackUp.calledLogo=0;
                    }
                   }
             );
    
    setSize( 300,100 );
    setVisible( true );
}
}
