/*
 * Checks that Scanning lists the .dee files in the C: folder and nothing else, and that RESCAN
 * shows an empty list once C: is gone. C: is renamed away and renamed back in finally, so later
 * tests still find it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ScanTest extends Gui {
    @Test
    public void scanListsTheDeeFilesInCAndNothingWithoutC() throws Exception {
        Files.write(new File("C:/Scanned.dee").toPath(), new byte[1]);
        Files.write(new File("C:/Scanned.txt").toPath(), new byte[1]);
        menu("Scan", "Scanning");
        Frame scan = frame("Dee Scan");
        String list = text(scan);
        assertTrue(list, list.contains(" Scanned.dee\n"));
        assertFalse(list, list.contains("Scanned.txt"));

        File c = new File("C:"), away = new File("C-away");
        c.renameTo(away);
        try {
            click(find(scan, AbstractButton.class, "RESCAN"));
            // The empty invokeAndWait lets the RESCAN click finish, and the window is then looked
            // up again by its title.
            SwingUtilities.invokeAndWait(() -> {});
            scan = frame("Dee Scan");
            assertEquals("", text(scan));
        } finally {
            away.renameTo(c);
        }
        click(find(scan, AbstractButton.class, "EXIT"));
    }
}
