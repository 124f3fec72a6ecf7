/*
 * Checks that Configuration > Path writes path.cfg from an input dialog, and that each Help item
 * shows a FAQ text containing its topic's key phrase. path.cfg is shared with every other test, so
 * its bytes are kept first and written back in finally.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.Test;

public class ConfigurationAndHelpTest extends Gui {
    @Test
    public void pathWritesPathCfgThatSaveThenReads() throws Exception {
        File cfg = new File("path.cfg");
        byte[] kept = Files.readAllBytes(cfg.toPath());
        try {
            menu("Configuration", "Path");
            answer(null);// cancelled: path.cfg stays as it was
            // calledDeePath dropping back to zero marks the Path window as finished, so path.cfg
            // is read only after that.
            waitFor(() -> DeeD2BackUp.calledDeePath == 0);
            assertArrayEquals(kept, Files.readAllBytes(cfg.toPath()));
            menu("Configuration", "Path");
            answer("elsewhere");
            waitFor(() -> DeeD2BackUp.calledDeePath == 0);
            // The typed folder comes back with "/Diablo II/save" appended.
            assertEquals("elsewhere/Diablo II/save", Files.readString(cfg.toPath()));

            menu("Backup", "Save");
            Frame save = frame("Dee Save");
            type(find(save, JTextField.class, null), "Mira");
            click(find(save, AbstractButton.class, "SAVE"));
            // The new path names a folder that doesn't exist, so this error shows that Save reads
            // path.cfg again.
            assertEquals("No such character!", answer(null));
            click(find(save, AbstractButton.class, "EXIT"));
        } finally {
            Files.write(cfg.toPath(), kept);
        }
    }

    @Test
    public void eachHelpItemShowsItsTopic() throws Exception {
        String[][] topics = { { "Diablo2 Path", "PATH.CFG" }, { "Save and Restore", "NO SUCH CHARACTER" },
            { "Host Problem", "character server" }, { "Kool Things", "Kool things" } };
        for (String[] topic : topics) {
            menu("Help", topic[0]);
            // answer returns the message string, or the text area's text when the message is a
            // component.
            String text = answer(null);
            assertTrue(text, text.startsWith("FAQ") && text.contains(topic[1]));
        }
    }
}
