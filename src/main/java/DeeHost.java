/*
 * Runs a file exchange host that serves one client at a time. It is a Swing window whose
 * constructor starts a DeeServer thread listening on TCP port 5000. Each transfer, in either
 * direction, is a String name on an object stream, then an int byte count and that many bytes on a
 * data stream over the same socket. The name "Disconnect" with count 0 ends a session, and the
 * thread then goes back to accept(). Received items are written as name plus ".dee" under
 * filePath, and Send reads the file of that name from the same directory. The server thread and
 * the Swing listeners share the DeeServer's socket and stream fields and the host's display and
 * fileName.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.ServerSocket;
import java.net.Socket;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

// Hold and receive characters from other.
public class DeeHost extends JFrame implements Serializable
{

   private JTextArea display;
   private JButton send;  
   private JButton exit; 
   private JPanel buttonPanel;
   private Container content;
   
   private String message = "";
   // init the path of work (C:/)
   private String filePath = "C:/";
   /**
    * Holds the name of the item the server thread read last, and also acts as that loop's stop
    * flag: it is set to "Disconnect" when the peer ends the session or a read fails.
    */
   private String fileName = "";
   
   DeeServer deeServer;
  
  /**
   * Null until sendData points it at the file being sent.
   */
  private File file;
      
   public DeeHost()
   {
      super("Dee Hosting");
      DeeD2BackUp.calledDeeHost = 1;

      content = getContentPane();

      buttonPanel = new JPanel();
      
      send = new JButton( "Send" );
      
        send.addActionListener(
          
          new ActionListener()
          {
            public void actionPerformed( ActionEvent e )
            {
              // Before the first client is accepted, connection is null and the click does
              // nothing. Typing Disconnect here sends the end-of-session marker rather than a
              // file.
              if( deeServer.connection != null )
              {
              String inputName = JOptionPane.showInputDialog 
              ( null,"Enter character name: ","DeeExchange",JOptionPane.QUESTION_MESSAGE );
              
                // null when the dialog is cancelled
                if( inputName != null )
                  deeServer.sendData( inputName );
              }
           }
          }
       );
      
      buttonPanel.add( send );
      
      exit = new JButton( "EXIT" );
      
       exit.addActionListener(
          
          new ActionListener()
          {
            public void actionPerformed( ActionEvent e )
            {
              // close connection
              DeeD2BackUp.calledDeeHost = 1;
              // Closes the client socket only when a listening socket and a connection both exist.
              // The listening thread keeps running and returns to accept() after this, even once
              // the frame is disposed.
              if( deeServer.server != null )
              {
                if( deeServer.connection != null )
                {
                 deeServer.closeConnection();
                }
              }
               dispose();
            }
          }
       );
      
      buttonPanel.add( exit );
      content.add( buttonPanel,BorderLayout.SOUTH );
      
      display = new JTextArea();
      display.setEditable( false );

      // Built after display exists because the server thread starts at once and writes its waiting
      // message into host.display; file is still null at this point.
      deeServer  = new DeeServer( this,display,file );
      
      content.add( new JScrollPane( display ),BorderLayout.CENTER );
      
      addWindowListener(
      
               new WindowAdapter()
               {
                  public void windowClosing( WindowEvent e )
                  {
                     //close connection
                     DeeD2BackUp.calledDeeHost = 1;
                     // Same close rule as the Exit button, but the frame is not disposed.
                     if( deeServer.server != null)
                     {
                      if( deeServer.connection != null )
                      {
                       deeServer.closeConnection();
                      }
                   }
                }
          }
        );
        
        setLocation( 125,150 ); 
        setSize(375,200);
        setVisible(true);
      }
// set up server

static class DeeServer extends Thread
   {
     /**
      * Listening socket, bound in run(). It stays null until then, and the host's close handlers
      * check for that.
      */
     ServerSocket server;
     /**
      * Current client socket. It is replaced on each accept() and is not cleared by
      * closeConnection, so it stays non-null after the first client.
      */
     Socket connection;
     
     private DataOutputStream output;
     private DataInputStream input;
     
     /**
      * Object streams carry each item's name, and the data streams carry its length and bytes.
      * Both pairs wrap the same socket streams, so the peer must write and read in exactly this
      * order.
      */
     private ObjectOutputStream outputName;
     private ObjectInputStream inputName;
     
     private final DeeHost host;
     
     /**
      * Sets the host's display and file and then calls start() last, so run() already sees the
      * host set up. From DeeHost these are the host's own display and a null file.
      */
     DeeServer( DeeHost host, JTextArea display, File file )
     {
       this.host = host;
       host.display = display;
       host.file = file;

      // create thread for server
      start();
      }
         public void run() 
         {
          try
          {
            // Port 5000 with a queue of at most one pending connection. Binding once, outside the
            // loop, lets the same socket accept one client after another.
            server = new ServerSocket( 5000,1 );
            while( true )
            {
                // setText clears the previous session's log at the start of each wait.
                host.display.setText( "All charaters will be save or send from C:/\n\nWaiting for connection ...\n" );
                
                connection = server.accept();
               
                // dispaly connection information
               host.display.append( new StringBuffer().append( "Connection receive from: ").append(
               connection.getInetAddress().getHostName() ).toString());
               
               host.display.append ("\nWaiting for I/O ..." +"\n" );
               
               // The object header is written and flushed before the ObjectInputStream is built,
               // because that constructor blocks until it reads the peer's header. If both ends
               // built their input side first, each would wait forever.
               outputName = new ObjectOutputStream( connection.getOutputStream() );
               outputName.flush();
               inputName = new ObjectInputStream( connection.getInputStream() );
               
               output = new DataOutputStream( connection.getOutputStream() );
               // flush the stream
               output.flush();
            
               input = new DataInputStream( connection.getInputStream() );
            
              host.display.append("\nConnection Successful" + "\n");

              do
              {
                try
                {
                 // Each item arrives as a name object followed by a four-byte length. Both are
                 // read even for the Disconnect marker, whose length is 0.
                 host.fileName = (String)inputName.readObject();
                 int length = input.readInt();
                 // If receivedFile rejects the name, it throws IOException, and the catch below
                 // ends the session.
                 if ( !host.fileName.equals( "Disconnect") )
                 { 
                   // write received data to working path + .dee
                   FileOutputStream fileOutput = new 
                   FileOutputStream( receivedFile( host.fileName ) );
                   // init buffer
                   byte[] dataArray = new byte[2048];
                   // create variable storage
                   int totalBytesRead = 0,bytesRead = 0;
                   
                  while ( bytesRead != -1 )
                  { 
                     // Each read asks for at most the bytes still owed, capped at the 2048-byte
                     // buffer, so no byte of the next item is consumed. For length 5000, full
                     // reads would be 2048, 2048 and 904.
                     bytesRead = input.read( dataArray, 0, Math.min( dataArray.length, length - totalBytesRead ) );
                     if ( bytesRead == -1 )
                       break;// connection closed
                     totalBytesRead += bytesRead;
                    // write array of data
                     fileOutput.write ( dataArray, 0, bytesRead );
                     fileOutput.flush();
                    
                   // Forcing bytesRead to -1 ends the loop once the count is met. With length 0,
                   // the first read asks for 0 bytes, returns 0, and an empty file is written.
                   if ( totalBytesRead == length )
                     bytesRead = -1;
                 }
                fileOutput.close();
                
                host.display.append(new StringBuffer().append( "\nYou have recieved: " ).append( host.fileName ).toString());
                host.display.setCaretPosition( host.display.getText().length() );
               }
                else
                 {
                  host.display.append( "\nUser disconnected!" );
                  host.display.setCaretPosition( host.display.getText().length() );
                  // The socket is still open here, so closeConnection first sends Disconnect back
                  // and then closes. fileName already holds the marker, so the do-while exits.
                  closeConnection();
                 }    
              }// end try
               catch( IOException ioException )
               {              
                 // Any I/O failure sets the marker so the session ends. This includes a socket
                 // closed from the Swing side and a name rejected by receivedFile.
                 host.display.append( "\nUser disconnected." );              
                 host.fileName = "Disconnect";
               }
               catch( ClassNotFoundException classNotFoundException )
               {
                 host.display.append( "\nUnknown type of object recieved" );                 
                 host.fileName = "Disconnect";
               }

              } while ( !host.fileName.equals( "Disconnect") );
               
              host.display.append( "\nClosing connection.\n" );
              host.display.setCaretPosition( host.display.getText().length() );
              
              // By now the socket is closed, so this call sends nothing and only closes again. The
              // outer loop then waits for the next client.
              closeConnection();
         }
         
         } // end try
         
            catch( EOFException eofException )
            {
               System.out.println( "Connection Terminated." );
            }
            catch( IOException ioException )
            {
               // IOExceptions outside a session, such as failing to bind port 5000 or to accept,
               // end run(), and the host no longer listens.
               ioException.printStackTrace();
            }
      }// end run  method
      
      /**
       * Resolves name plus ".dee" inside filePath. Both paths are made canonical, which resolves
       * "." and ".." segments, and the target must start with the base path plus a separator,
       * otherwise IOException is thrown.
       */
      private File receivedFile( String name ) throws IOException
      {
        File base = new File( host.filePath ).getCanonicalFile();
        File target = new File( host.filePath, new StringBuffer().append( name ).append( ".dee" ).toString() ).getCanonicalFile();
        String basePath = base.getPath();
        // Appending the separator stops a sibling directory whose name merely begins with the base
        // name from passing the prefix test. A root path already ends with one.
        if ( !basePath.endsWith( File.separator ) )
          basePath = basePath + File.separator;
        if ( !target.getPath().startsWith( basePath ) )
          throw new IOException( "Invalid file name: " + name );
        return target;
      }
      
      /**
       * Writes one item in the format run() reads: the name on outputName, then its length and
       * bytes on output. Errors only append a message to the display.
       */
      public void sendData( String send )
      {
       try // send object to client   
            { 
              // The end marker carries a zero length and no bytes.
              if ( send.equals( "Disconnect" ) )
              {
                outputName.writeObject( send );
                outputName.flush();
                output.writeInt( 0 );
                output.flush();
              }
              else
              {
               // get file from the working path + .dee 
               host.file = new File( host.filePath,new StringBuffer().append( send ).append( ".dee" ).toString() );
               FileInputStream sendFile = new FileInputStream( host.file );
               // toSend is the count read() returned, so the length header always matches the
               // bytes written after it.
               byte[] dataArray = new byte[sendFile.available()];
               int toSend = sendFile.read( dataArray );
               sendFile.close();
               
               outputName.writeObject( send );
               outputName.flush();
               output.writeInt( toSend );
               output.write( dataArray,0, toSend );
               output.flush();
               
               host.display.append( new StringBuffer().append( "\nYou have send: " ).append( send ).toString() );
            }

               host.display.setCaretPosition( host.display.getText().length() );
            }

            catch ( IOException ioException)
            {
               host.display.append( "\nERROR! writing object" );
            }

      } // end method sendData
            
         public void closeConnection()
         {
          // Sends Disconnect first only when the object stream exists and the socket is still
          // open. It then closes the streams and the socket and ignores close errors.
          if ( outputName != null && !connection.isClosed() )
           {
              sendData( "Disconnect" );
           }

          try
          {
           // The four streams are created together in each session, so a non-null input stands for
           // all of them.
           if ( input != null )
           {
            inputName.close();

            input.close();
          
            outputName.close();
          
            output.close();
           }
          
            connection.close();
           }
            catch( IOException ioException )
            { 
              // handle exception on close
             }
        } // end method closeConnection
        
         /**
          * Like closeConnection, but it also closes the listening socket, which makes a blocked
          * accept() in run() throw and end the thread. The finally block nulls both socket fields,
          * so the host's close handlers skip them afterwards.
          */
         public void terminateServer()
         {
            
          try 
          {
            if ( outputName != null )
            {
              sendData( "Disconnect" );
            }
            connection.close();
            server.close();
               
          }
            catch ( IOException ioException ) {}
            finally
              {
               connection = null;
               server = null;
               } 
         } // end method terminateServer
      } // end class DeeServer
  } // end class Dee Host
