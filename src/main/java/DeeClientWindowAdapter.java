/*
 * On window close, resets the client flag and closes the connection if one was made, the same as
 * the frame's Exit button except that it does not dispose the frame.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

//*****************************************************************************
class DeeClientWindowAdapter extends WindowAdapter{

    DeeClient owner;

    // -------------------------------------------------------------------------
    DeeClientWindowAdapter(DeeClient data){
	owner = data;
    }// end constructor

    // -------------------------------------------------------------------------
    public void windowClosing(WindowEvent e){
	// Lets the main window's Join item open a new client again.
	DeeD2BackUp.calledDeeClient = 0;
	if(owner.deeJoin.connection != null)
	    {
		owner.deeJoin.closeConnection();
	    }
    }

} // end of class DeeClientWindowAdapter
