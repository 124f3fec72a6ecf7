/*
 * Runs Host and Join from the Exchange menu over the loopback address, with both sides inside this
 * one program, and checks address checks, whole-file transfers both ways and reconnecting. connect
 * fills the four address fields and clicks CONNECT; join opens the Join window first. The joined
 * window's private filePath is set through reflection, so each side reads and writes its own
 * folder.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ExchangeTest extends Gui {
    /** Types the address in the four fields and clicks CONNECT. */
    private static void connect(Frame ip, String... address) {
        // The four address fields are the first four children of the container that holds the
        // first JTextField.
        Container fields = find(ip, JTextField.class, null).getParent();
        for (int i = 0; i < 4; i++)
            type((JTextField) fields.getComponent(i), address[i]);
        click(find(ip, AbstractButton.class, "CONNECT"));
    }

    private static Frame join(String... address) throws Exception {
        menu("Exchange", "Join");
        Frame ip = frame("Dee Exchange");
        connect(ip, address);
        return ip;
    }

    @Test
    public void badAddressIsRefusedAndNothingConnectsAndClosingLetsJoinOpenAgain() throws Exception {
        // 256 is past the 0–255 range, and "x" below is not a number; both get the same message.
        Frame ip = join("127", "0", "0", "256");
        assertEquals("BAD IP ADDRESS!!!", answer(null));
        connect(ip, "127", "1", "1", "x");
        assertEquals("BAD IP ADDRESS!!!", answer(null));
        // An empty invokeAndWait lets every queued event finish before the windows are checked.
        SwingUtilities.invokeAndWait(() -> {});
        assertTrue(ip.isShowing() && showing("Dee Client") == 0);
        later(() -> ip.dispatchEvent(new WindowEvent(ip, WindowEvent.WINDOW_CLOSING)));// its title bar's close
        // calledDeeClient returning to zero after the close is what lets Join open a window again.
        waitFor(() -> DeeD2BackUp.calledDeeClient == 0);
    }

    @Test
    public void hostAndJoinedSideSendEachOtherWholeFiles() throws Exception {
        // Seed 7 gives the same contents on every run, and the two sizes differ, so a swapped or
        // truncated file would fail the byte comparison.
        Random random = new Random(7);
        byte[] hosted = new byte[7000], joined = new byte[5000];
        random.nextBytes(hosted);
        random.nextBytes(joined);
        // The joined side stands for a second machine: its C: is the folder C2: here.
        new File("C2:").mkdirs();
        Files.write(new File("C:/Hosted.dee").toPath(), hosted);
        Files.write(new File("C2:/Joined.dee").toPath(), joined);
        Files.write(new File("C:/Empty.dee").toPath(), new byte[0]);
        Files.write(new File("C2:/Empty.dee").toPath(), new byte[0]);

        menu("Exchange", "Host");
        Frame host = frame("Dee Hosting");
        waitFor(() -> text(host).contains("Waiting for connection"));
        join("127", "0", "0", "1");
        Frame client = frame("Dee Client");
        Field folder = DeeClient.class.getDeclaredField("filePath");
        folder.setAccessible(true);
        // The folder must be set before any Send, since received files land in it.
        folder.set(client, "C2:/");
        waitFor(() -> text(host).contains("Connection Successful") && text(client).contains("Connection Successful"));

        // A cancelled Send sends nothing; then an empty file and a whole one go each way.
        List<Throwable> thrown = new ArrayList<>();
        // Transfers run off the test thread. The default handler collects anything thrown there,
        // and the empty list checked afterwards shows that the three sends threw nothing.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        // null leaves the input dialog with no value set, which the test treats as a cancelled
        // Send.
        for (String name : new String[] { null, "Empty", "Joined" }) {
            click(find(client, AbstractButton.class, "Send"));
            answer(name);
        }
        // Only the last file's notice is awaited, and then both results are checked.
        waitFor(() -> text(host).contains("You have recieved: Joined"));
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertEquals(List.of(), thrown);
        assertArrayEquals(joined, Files.readAllBytes(new File("C:/Joined.dee").toPath()));
        // An empty source file arrives as a zero-length file.
        assertEquals(0, new File("C:/Empty.dee").length());

        click(find(host, AbstractButton.class, "Send"));
        answer("Empty");
        click(find(host, AbstractButton.class, "Send"));
        answer("Hosted");
        waitFor(() -> text(client).contains("You have recieved: Hosted"));
        assertArrayEquals(hosted, Files.readAllBytes(new File("C2:/Hosted.dee").toPath()));
        assertEquals(0, new File("C2:/Empty.dee").length());

        click(find(host, AbstractButton.class, "Send"));
        // C: holds no Nobody.dee, so the host reports a write error instead of sending.
        answer("Nobody");
        waitFor(() -> text(host).contains("ERROR! writing object"));

        // EXIT on the joined side: the host waits for the next join, and Join connects again.
        click(find(client, AbstractButton.class, "EXIT"));
        // "Connection Successful" leaving the host's text marks it as waiting for a new join.
        waitFor(() -> !text(host).contains("Connection Successful"));
        join("127", "0", "0", "1");
        waitFor(() -> text(host).contains("Connection Successful"));
        Frame again = frame("Dee Client");

        // Another machine's join waits while the host is busy; its EXIT still closes it.
        DeeClient[] waiting = new DeeClient[1];
        // A second DeeClient made directly, not through the menu, tries to connect while the host
        // is serving the first.
        SwingUtilities.invokeAndWait(() -> waiting[0] = new DeeClient("127.0.0.1"));
        waitFor(() -> text(waiting[0]).contains("Waiting for I/O"));
        click(find(waiting[0], AbstractButton.class, "EXIT"));
        waitFor(() -> !waiting[0].isShowing());
        click(find(again, AbstractButton.class, "EXIT"));
    }
}
