/*
 * Drives the Backup menu's Save and Restore windows through the Gui helpers and checks both the
 * files and the messages they produce. The run helper picks a place radio button, fills the name
 * field and clicks the window's action button, which it chooses by window title: SAVE in "Dee
 * Save", RESTORE otherwise. It then answers the result dialog, except for "Other:", which opens a
 * file chooser that the caller must handle. The tests rely on Gui's setup: a folder named C: in
 * the working folder, no A: folder, and path.cfg naming SAVES.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import org.junit.Test;

public class BackupTest extends Gui {
    /** Picks the place, types the name, clicks SAVE or RESTORE and answers the dialog but the chooser's. */
    private static String run(Frame window, String place, String name) throws Exception {
        JRadioButton where = find(window, JRadioButton.class, place);
        // Each step is queued on the event thread, not awaited, so the selection, the typing and
        // the click run in the order they were queued.
        later(() -> where.setSelected(true));
        type(find(window, JTextField.class, null), name);
        click(find(window, AbstractButton.class, window.getTitle().equals("Dee Save") ? "SAVE" : "RESTORE"));
        // With "Other:" a JFileChooser comes up before any message, so nothing is answered here
        // and null is returned.
        return place.equals("Other:") ? null : answer(null);
    }

    @Test
    public void saveZipsOnlyThatCharacterAndRestoreBringsItBack() throws Exception {
        menu("Backup", "Save");
        Frame save = frame("Dee Save");
        assertEquals("Mira has been successfully saved!", run(save, "C:/", "Mira"));
        click(find(save, AbstractButton.class, "EXIT"));
        TreeSet<String> names = new TreeSet<>();
        // Reading the entry names proves the save wrote a zip holding exactly the character's
        // three files, and no other file whose name merely starts with the same letters.
        try (ZipFile zip = new ZipFile("C:/Mira.dee")) {
            for (Object e : Collections.list(zip.entries()))
                names.add(e.toString());
        }
        assertEquals(new TreeSet<>(List.of("Mira.d2s", "Mira.key", "Mira.ma0")), names);

        // The .d2s bytes are kept before the three files are deleted, so the restored copy can be
        // compared byte for byte at the end.
        byte[] d2s = Files.readAllBytes(new File(SAVES, "Mira.d2s").toPath());
        for (String name : names)
            new File(SAVES, name).delete();
        menu("Backup", "Restore");
        Frame restore = frame("Dee Restore");
        run(restore, "Other:", "Mira");
        JFileChooser chooser = dialogWith(JFileChooser.class);
        FileFilter filter = chooser.getFileFilter();
        // The chooser's filter has to accept the C: folder and a .dee file, and reject a .d2s
        // file.
        assertTrue(filter.accept(new File("C:")) && filter.accept(new File("C:/Mira.dee")));
        assertFalse(filter.accept(new File(SAVES, "Miranda.d2s")));
        later(() -> {
            // The path is made absolute because C: here is a relative folder inside the working
            // folder.
            chooser.setSelectedFile(new File("C:/Mira.dee").getAbsoluteFile());
            chooser.approveSelection();
        });
        assertEquals("Mira has been successfully restored!", answer(null));
        click(find(restore, AbstractButton.class, "EXIT"));
        assertArrayEquals(d2s, Files.readAllBytes(new File(SAVES, "Mira.d2s").toPath()));
        assertTrue(new File(SAVES, "Mira.key").exists() && new File(SAVES, "Mira.ma0").exists());
    }

    @Test
    public void errorsAreShownAndTheNextSuccessIsConfirmed() throws Exception {
        menu("Backup", "Save");
        Frame save = frame("Dee Save");
        // All checks run on the same open window, showing that an error leaves it usable and that
        // the next success is still reported.
        assertEquals("No such character!", run(save, "C:/", "Nobody"));
        assertEquals("ERROR!!!\nVerify Directory or Floppy", run(save, "A:/", "Mira"));
        assertEquals("Mira has been successfully saved!", run(save, "C:/", "Mira"));
        click(find(save, AbstractButton.class, "EXIT"));

        menu("Backup", "Restore");
        Frame restore = frame("Dee Restore");
        // There is no .dee archive for that name in C:, so Restore gives the wrong-name error.
        assertEquals("ERROR!!!\nWrong Directory or Wrong name.!!", run(restore, "C:/", "Nobody"));
        assertEquals("Mira has been successfully restored!", run(restore, "C:/", "Mira"));
        click(find(restore, AbstractButton.class, "EXIT"));
    }
}
