import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;

/**
 * Base of the tests: starts the program once in the tests' working folder (target/test-run) and
 * drives its windows as a user does: menu items, buttons, and the modal dialogs they open.
 */
public abstract class Gui {
    static final File SAVES = new File("saves/Diablo II/save");
    static JFrame main;

    /** A copy of the stand-in save folder, path.cfg naming it, C: present and A: missing. */
    @BeforeClass
    public static synchronized void start() throws Exception {
        if (main != null)
            return;
        SAVES.mkdirs();
        for (File f : new File("../../stubs/Diablo II/save").listFiles())
            Files.copy(f.toPath(), new File(SAVES, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        Files.writeString(new File("path.cfg").toPath(), SAVES.getPath() + "\n");
        new File("C:").mkdirs();
        DeeD2BackUp.main(new String[0]);
        main = (JFrame) frame("Dee Diablo2 Backup Tool");
    }

    static <T> T waitFor(Supplier<T> found) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            T t = found.get();
            if (t != null && !Boolean.FALSE.equals(t))
                return t;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    static Frame frame(String title) throws InterruptedException {
        return waitFor(() -> {
            for (Frame f : Frame.getFrames())
                if (f.isShowing() && f.getTitle().equals(title))
                    return f;
            return null;
        });
    }

    static int showing(String title) {
        int windows = 0;
        for (Frame f : Frame.getFrames())
            if (f.isShowing() && f.getTitle().equals(title))
                windows++;
        return windows;
    }

    /** The first component of that type, with that text when one is given. */
    static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (Component child : c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
                return type.cast(child);
            if (child instanceof Container) {
                T t = find((Container) child, type, text);
                if (t != null)
                    return t;
            }
        }
        return null;
    }

    /**
     * Runs on the event thread after what is queued there, as a user's typing and clicks do; it
     * doesn't wait, so a modal dialog that a click opens doesn't block the test.
     */
    static void later(Runnable r) {
        SwingUtilities.invokeLater(r);
    }

    static void click(AbstractButton b) {
        later(b::doClick);
    }

    static void type(JTextField field, String text) {
        later(() -> field.setText(text));
    }

    static void menu(String menu, String item) {
        click(find(find(main.getJMenuBar(), JMenu.class, menu), AbstractButton.class, item));
    }

    static String text(Container c) {
        return find(c, JTextArea.class, null).getText();
    }

    static <T extends Component> T dialogWith(Class<T> type) throws InterruptedException {
        return waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    return find((JDialog) w, type, null);
            return null;
        });
    }

    /** Waits for the option dialog, answers it (with input, if given) and returns its message. */
    static String answer(String input) throws Exception {
        JOptionPane pane = dialogWith(JOptionPane.class);
        Object message = pane.getMessage();
        SwingUtilities.invokeAndWait(() -> {
            if (input != null)
                pane.setInputValue(input);
            pane.setValue(JOptionPane.OK_OPTION);
        });
        return message instanceof String ? (String) message : text((Container) message);
    }

}
