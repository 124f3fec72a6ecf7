import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Random;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ExchangeTest extends Gui {
    /** Types the address in the four fields and clicks CONNECT. */
    private static void connect(Frame ip, String... address) {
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
    public void badAddressIsRefusedAndNothingConnects() throws Exception {
        Frame ip = join("127", "0", "0", "1");
        assertEquals("BAD IP ADDRESS!!!", answer(null));
        connect(ip, "127", "1", "1", "x");
        assertEquals("BAD IP ADDRESS!!!", answer(null));
        SwingUtilities.invokeAndWait(() -> {});
        assertTrue(ip.isShowing() && showing("Dee Client") == 0);
        click(find(ip, AbstractButton.class, "EXIT"));
    }

    @Test
    public void hostAndJoinedSideSendEachOtherWholeFiles() throws Exception {
        Random random = new Random(7);
        byte[] hosted = new byte[7000], joined = new byte[5000];
        random.nextBytes(hosted);
        random.nextBytes(joined);
        // The joined side stands for a second machine: its C: is the folder C2: here.
        new File("C2:").mkdirs();
        Files.write(new File("C:/Hosted.dee").toPath(), hosted);
        Files.write(new File("C2:/Joined.dee").toPath(), joined);

        menu("Exchange", "Host");
        Frame host = frame("Dee Hosting");
        waitFor(() -> text(host).contains("Waiting for connection"));
        join("127", "1", "1", "1");
        Frame client = frame("Dee Client");
        Field folder = DeeClient.class.getDeclaredField("filePath");
        folder.setAccessible(true);
        folder.set(client, "C2:/");
        waitFor(() -> text(host).contains("Connection Successful") && text(client).contains("Connection Successful"));

        click(find(client, AbstractButton.class, "Send"));
        answer("Joined");
        waitFor(() -> text(host).contains("You have recieved: Joined"));
        assertArrayEquals(joined, Files.readAllBytes(new File("C:/Joined.dee").toPath()));

        click(find(host, AbstractButton.class, "Send"));
        answer("Hosted");
        waitFor(() -> text(client).contains("You have recieved: Hosted"));
        assertArrayEquals(hosted, Files.readAllBytes(new File("C2:/Hosted.dee").toPath()));

        click(find(host, AbstractButton.class, "Send"));
        answer("Nobody");
        waitFor(() -> text(host).contains("ERROR! writing object"));

        // EXIT on the joined side: the host waits for the next join, and Join opens again.
        click(find(client, AbstractButton.class, "EXIT"));
        waitFor(() -> !text(host).contains("Connection Successful"));
        assertEquals(0, DeeD2BackUp.calledDeeClient);
    }
}
