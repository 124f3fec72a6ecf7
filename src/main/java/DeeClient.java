/*
 * Runs a file exchange window that connects to a host on port 5000 and trades .dee files kept
 * under filePath. The constructor builds the frame and creates DeeJoin, whose thread connects and
 * then loops receiving files, while the Send button calls sendData on the Swing thread. Each
 * message sent is a String name written as a serialized object, then an int byte count, then that
 * many raw bytes. The name Disconnect with count 0 ends the session on both sides. closeConnection
 * is reached from Exit, window close, a received Disconnect or a read error; it notifies the peer
 * once and closes the socket.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.Socket;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

//*************************************************************************************
public class DeeClient extends JFrame implements Serializable {

    private JTextArea display;
    private Container content;

    private JPanel buttonPanel;
    private JButton send, exit;

    private File file;

    DeeJoin deeJoin;

    private String message = "";
    /**
     * One directory serves both ways: sendData reads from it and the receive loop writes into it,
     * each adding .dee to the name.
     */
    private String filePath = "C:/"; // File destination
    private String ip = "";

    /**
     * Holds the name of the last file received, and run and sendData also test it as a flag: the
     * value Disconnect ends the receive loop and hides send errors.
     */
    private String fileName = "";

    //**************************************************************************************
    public DeeClient(String hostIP){
	super("Dee Client");

	content= getContentPane();

	buttonPanel = new JPanel();

	send = new JButton("Send");
	send.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent e){
		    // connection stays null until the socket connects, so Send does nothing before then.
		    if(deeJoin.connection != null)
			{
			    String characName = JOptionPane.showInputDialog(
				           null,
				           "Enter character name: ",
				           "DeeExchange",
				           JOptionPane.QUESTION_MESSAGE
				           );

			    // null when the dialog is cancelled
			    if(characName != null)
				deeJoin.sendData(characName);
			}
		}
	    });
		buttonPanel.add(send);

	exit = new JButton("EXIT");
	exit.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent e){
		    // Set back to 0 so that the main window's Join item, which only acts while this is 0,
		    // can open a new client.
		    DeeD2BackUp.calledDeeClient = 0;
		    if(deeJoin.connection != null)
			{
			    deeJoin.closeConnection();
			}
		    dispose();
		}
	    });
		buttonPanel.add(exit);

	content.add(buttonPanel,BorderLayout.SOUTH);

	display = new JTextArea();
	display.setEditable(false);

	// DeeJoin starts its thread inside its own constructor, so it is made once display exists,
	// which the thread writes to at once.
	deeJoin = new DeeJoin(this, display, file, hostIP);

	content.add(new JScrollPane(display),BorderLayout.CENTER);

	// The adapter resets the same flag and closes the connection, but it does not dispose the
	// frame the way Exit does.
	addWindowListener(new DeeClientWindowAdapter(this));
	setLocation(125, 150);
	setSize(375, 200);
	setVisible(true);
    }

    //**************************************************************************************
    static class DeeJoin extends Thread {

        /**
         * The enclosing frame, whose display, file, ip, filePath and fileName fields this thread
         * reads and writes directly.
         */
        DeeClient owner;
        /**
         * Stays null if the socket cannot be made, and the frame's handlers test that before
         * sending or closing.
         */
        Socket connection;

        /**
         * Object and data wrappers share one socket's streams, so each write through one is
         * flushed before the other writes; this keeps the name, count and bytes in order on the
         * wire.
         */
        private ObjectOutputStream outputName;
        private ObjectInputStream inputName;

        private DataOutputStream output;
        private DataInputStream input;

        private boolean closing = false; // set by closeConnection so that it sends Disconnect only once

        //**************************************************************************************
        DeeJoin(DeeClient data, JTextArea _display, File _file, String hostIP){
	    owner = data;
	    owner.display = _display;
	    owner.file = _file;
	    owner.ip = hostIP;
	    // Called last, so ip and display are already set when run starts.
	    start();
	}

        public void run(){
	    try
	    // -- Connection -- //
		{
		    owner.display.setText("All charaters will be save or send from C:/\n\nAttempting connection ... \n");

		    // If the host cannot be resolved or reached, the IOException goes to the outer catch
		    // and connection stays null.
		    connection = new Socket(InetAddress.getByName(owner.ip) , 5000);

		    String hostName = connection.getInetAddress().getHostName();
		    owner.display.append("Connecting to: " + hostName);
		    owner.display.append("\nWaiting for I/O ...\n");

		// -- Connected -- //

		    // stream for objects
		    inputName = new ObjectInputStream(connection.getInputStream());
		    // Only String objects are accepted. Any other class is rejected with an
		    // InvalidClassException, an IOException, which the loop below reports and uses to
		    // stop.
		    inputName.setObjectInputFilter(
			ObjectInputFilter.Config.createFilter("java.lang.String;!*"));
		    // The object input stream was made first, and its constructor blocks until the peer's
		    // stream header arrives. The peer must therefore create and flush its object output
		    // stream first, or both sides wait.
		    outputName = new ObjectOutputStream(connection.getOutputStream());
		    outputName.flush();

		    // stream for bytes
		    output = new DataOutputStream(connection.getOutputStream());
		    output.flush();
		    input = new DataInputStream(connection.getInputStream());

		    owner.display.append("\nConnection Successful\n");

		    do
			{
			    try
				{
				    owner.fileName = (String)inputName.readObject();
				    // The byte count comes through the data stream straight after the name,
				    // matching sendData's write order.
				    int arraySize = input.readInt();

				    if(!owner.fileName.equals("Disconnect"))
					{

					    // create file; only the last name part is kept so the peer can't write outside filePath
					    FileOutputStream fileOutput = new FileOutputStream(
											       new File(owner.filePath, new File(owner.fileName).getName() + ".dee"));

					    byte[] buffer = new byte[2048];
					    int totalBytesRead = 0;
					    int bytesRead = 0;

					    // Make sure to stop at array size!
					    while(bytesRead != -1)
						{			    	
						    // Never reads past the announced size, so the next message's name
						    // stays in the stream. With arraySize 5000 the reads are 2048, 2048
						    // and then 904.
						    bytesRead = input.read(buffer, 0, Math.min(buffer.length, arraySize - totalBytesRead));
						    if(bytesRead == -1)
							{
							    break; // connection closed
							}
						    totalBytesRead = totalBytesRead + bytesRead; // holds total bytes sent
						    fileOutput.write(buffer,0, bytesRead);
						    fileOutput.flush();

						    // With arraySize 0 the read length is 0, read returns 0, and this
						    // check ends the loop at once, leaving an empty file.
						    if(totalBytesRead == arraySize)
							{
							    bytesRead = -1; // end loop
							}
						}
					    fileOutput.close();

					    owner.display.append("\nYou have recieved: " + owner.fileName);
					    owner.display.setCaretPosition(
									   owner.display.getText().length() ); // Scroll

					}// end if not Disconnect
				    else
					{
					    owner.display.append("\nUser disconnected!");
					    owner.display.setCaretPosition(
									   owner.display.getText().length() ); // Scroll

					    // closeConnection replies with Disconnect and closes the streams. fileName
					    // already equals Disconnect, so the loop ends, and the second
					    // closeConnection below sends nothing more because closing is already set.
					    closeConnection();
					}
				}
			    catch(IOException ioe)
				{
				    owner.display.append("\nUnknown type of object recieved");
				    // Stops the loop. Because fileName is Disconnect, sendData also stays silent
				    // when closeConnection then fails to notify a peer that is gone.
				    owner.fileName = "Disconnect";
				}
			    catch(ClassNotFoundException cnf)
				{
				    owner.display.append("\nUnknown class");
				    owner.fileName = "Disconnect";
				}
			}while(!owner.fileName.equals("Disconnect"));

		    owner.display.append("\nClosing connection.\n");
		    owner.display.setCaretPosition(
						   owner.display.getText().length() ); // Scroll

		    closeConnection();

		}
	    catch(EOFException eof) // catch exceptions
		{
		    // Inside the loop IOExceptions are caught, so an EOF here comes from earlier steps,
		    // such as the peer closing before sending its stream header.
		    System.out.println("Connection Terminated.");
		}
	    catch(IOException ioe){
		ioe.printStackTrace();
	    }
	}

        public void sendData(String data){
	    try
		{
		    if(data.equals("Disconnect"))
			{
			    outputName.writeObject(data); // write String to server
			    outputName.flush();
			    output.writeInt(0); // No Bytes
			    output.flush();

			    // When reached from closeConnection, closing is already true, so this nested call
			    // only closes the streams; the outer call then closes them again.
			    closeConnection();
			}// end if(disconnect data)
		    else
			{
			    owner.file = new File(owner.filePath, data + ".dee");

			    // A missing file throws FileNotFoundException, caught below, and nothing is sent.
			    FileInputStream fileIn = new FileInputStream(owner.file);
			    // Reads the whole file in one call, sized by available(). An empty file gives a
			    // buffer of length 0, read returns 0, and writeInt(0) announces no bytes.
			    byte[] buffer = new byte[fileIn.available()];
			    int bytesRead = fileIn.read(buffer);

			    fileIn.close();

			    outputName.writeObject(data);
			    outputName.flush();

			    output.writeInt(bytesRead);
			    output.write(buffer, 0, bytesRead);
			    output.flush();

			    owner.display.append("\nYou have send: " + data);
			}// end if(data)

		    owner.display.setCaretPosition(
						   owner.display.getText().length());
		}
	    catch(IOException ioe)
		{
		    // Once a Disconnect has been seen or forced, write failures are expected and not
		    // shown.
		    if(!owner.fileName.equals("Disconnect"))
			{
			    owner.display.append("\nERROR! writing object");
			}
		}
	}

        /**
         * Notifies the peer once if the object stream exists, then closes the four streams, if
         * they were all made, and the socket. Close failures are ignored.
         */
        public void closeConnection(){
	    // closing is set before sendData because sendData("Disconnect") calls back into
	    // closeConnection; without it that call would send Disconnect again.
	    if(outputName != null && !closing)
		{
		    closing = true;
		    sendData("Disconnect");
		}

	    try
		{
		    // input is the last of the four streams made in run, so a non-null value means all
		    // four exist.
		    if(input != null)
			{
			    inputName.close();
			    input.close();
			    outputName.close();
			    output.close();
			}
		    connection.close();
		}
	    catch(IOException ioe)
		{// can't closeConnection
		}
	}
    } // end of class DeeJoin
}//end of class DeeClient
