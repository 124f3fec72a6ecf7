/*
 * Asks for a host address as four numeric fields and checks that each is 0 to 255. On success it
 * opens a DeeClient for the dotted address and disposes itself; on failure it has already shown an
 * error and clears the fields. DeeD2BackUp.calledDeeClient is set to 1 on opening and back to 0 by
 * EXIT or the close box, but not when CONNECT succeeds.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

// get the IP of the Host.
public class DeeIP extends JFrame
{
    private JButton ex;   // exit the menu
    private JButton connect;  // connect to host
    private JTextField text0,text1,text2,text3; // text field for entering IP           
    private JPanel buttonPanel;
    private JPanel textPanel;    
    private JLabel ipText;
    
     public DeeIP ()
      {
       super ("Dee Exchange");
       Container contentPane = getContentPane();
       
       DeeD2BackUp.calledDeeClient = 1; // disable the Join item
       
       ipText = new JLabel ("Enter the host IP: ",SwingConstants.CENTER);
       contentPane.add(ipText,BorderLayout.NORTH);
       textPanel = new JPanel();
         
         text0 = new JTextField(3);
         text1 = new JTextField(3);
         text2 = new JTextField(3);
         text3 = new JTextField(3);
       
         textPanel.add(text0);
         textPanel.add(text1);
         textPanel.add(text2);
         textPanel.add(text3);         
       
       contentPane.add(textPanel);
       
       buttonPanel = new JPanel();
        ex = new JButton("EXIT");
       
       ex.addActionListener(
        
          new ActionListener()
          {
            public void actionPerformed ( ActionEvent e )
            {          
             DeeD2BackUp.calledDeeClient = 0; // activate the Join item
             dispose();// IP window close
          }
          }
      );
       
       buttonPanel.add( ex );
              
       connect = new JButton("CONNECT");
       
       connect.addActionListener(
       
          new ActionListener()
          {
            public void actionPerformed( ActionEvent e )
            // get IP and connect to host
            {              
             // getIP shows its own error dialog before returning null, so the else branch only
             // clears the fields.
             String IP = getIP();
             if ( IP != null )
              {
                new DeeClient(IP); // connect to host
                dispose();// IP window close
             }
             else
               {
               // reset
               text0.setText("");
               text1.setText("");
               text2.setText("");
               text3.setText("");
            } 
          }
            
          }
      );
       
       buttonPanel.add( connect );
       
       contentPane.add(buttonPanel,BorderLayout.SOUTH);   
       
       addWindowListener(
       
          new WindowAdapter()
          {
            // A JFrame hides on close by default, and this handler does not dispose it.
            public void windowClosing( WindowEvent e )
            {
             DeeD2BackUp.calledDeeClient = 0; // activate the Join item
            }
          }
      );
       
       // setting
       setLocation( 125,150 ); 
       setSize( 375,125 );
       setVisible(true);
    }
    
    private String getIP() // validate IP address
    {
      int[] numberIP = new int[4];
      boolean okIP=false;
      // format xxx.xxx.xxx.xxx
      try
      { 
        numberIP[0] = Integer.parseInt(text0.getText());
        numberIP[1] = Integer.parseInt(text1.getText());
        numberIP[2] = Integer.parseInt(text2.getText());
        numberIP[3] = Integer.parseInt(text3.getText());
      
      
      for ( int i=0; i < 4; i++)
       {
        if (numberIP[i] <= 255 && numberIP[i] >= 0)
        // test if this is an actual IP address
             okIP=true;
        else
            {
             JOptionPane.showMessageDialog(null,"BAD IP ADDRESS!!!","ERROR",JOptionPane.ERROR_MESSAGE);
             
             okIP=false;
             break;
         }
     }
    }
    catch ( NumberFormatException nfe)
      {
          // inform the user that its a bad format
        JOptionPane.showMessageDialog(null,"BAD IP ADDRESS!!!","ERROR",JOptionPane.ERROR_MESSAGE);
     }
     
     if (okIP == true)
     {
      return new StringBuffer().append
       (numberIP[0]).append(".").append(numberIP[1]).append(".").append(numberIP[2]).append(".").
      append(numberIP[3]).toString();
   }
   else    
    return null;
 }
}
