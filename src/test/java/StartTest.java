/*
 * Checks the main window made by Gui's start: its menu titles in order, the installed look and
 * feel at index 2, and the background label. It also checks that File > Autor keeps a single logo
 * window, and that File > Exit, or startup without path.cfg, ends the program with status 0 or 1.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Test;

public class StartTest extends Gui {
    @Test
    public void mainWindowHoldsTheMenusTheLookAndTheBackground() {
        JMenuBar bar = main.getJMenuBar();
        List<String> menus = new ArrayList<>();
        for (int i = 0; i < bar.getMenuCount(); i++)
            menus.add(bar.getMenu(i).getText());
        assertEquals(Arrays.asList("File", "Backup", "Scan", "Exchange", "Configuration", "Help"), menus);
        assertEquals(UIManager.getInstalledLookAndFeels()[2].getClassName(), UIManager.getLookAndFeel().getClass().getName());
        // An ImageIcon built from a file name has that name as its description, which ties the
        // label to background.gif.
        assertEquals("background.gif", ((ImageIcon) find(main, JLabel.class, null).getIcon()).getDescription());
    }

    @Test
    public void autorOpensOneLogoAtATime() throws Exception {
        menu("File", "Autor");
        Frame logo = frame("DeeKaos");
        menu("File", "Autor");
        // The empty invokeAndWait makes sure the second Autor click has run before the windows are
        // counted.
        SwingUtilities.invokeAndWait(() -> {});
        assertEquals(1, showing("DeeKaos"));
        SwingUtilities.invokeAndWait(() -> logo.dispatchEvent(new WindowEvent(logo, WindowEvent.WINDOW_CLOSING)));
        // Closing the logo sets calledLogo back to zero, which is what lets Autor open it again.
        assertEquals(0, DeeD2BackUp.calledLogo);
    }

    /** System.exit is caught by a security manager, which Java 17 still lets a program set. */
    @Test
    public void exitEndsWithZeroAndAMissingPathCfgWithOne() throws Exception {
        // checkPermission allows everything, so installing the manager blocks nothing else;
        // checkExit turns System.exit into an exception that carries the status.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        File cfg = new File("path.cfg"), kept = new File("path.cfg.kept");
        try {
            try {
                find(find(main.getJMenuBar(), JMenu.class, "File"), AbstractButton.class, "Exit").doClick();
                fail();
            } catch (SecurityException e) {
                assertEquals("exit 0", e.getMessage());
            }
            cfg.renameTo(kept);
            // main runs on its own thread because it shows a modal message before exiting. The
            // FutureTask keeps the SecurityException, and get rethrows it wrapped in an
            // ExecutionException.
            FutureTask<Void> start = new FutureTask<>(() -> DeeD2BackUp.main(new String[0]), null);
            new Thread(start).start();
            assertEquals("Missing or Corrupt path.cfg file in your DeeD2BackUp Directory", answer(null));
            try {
                start.get();
                fail();
            } catch (ExecutionException e) {
                assertEquals("exit 1", e.getCause().getMessage());
            }
        } finally {
            // path.cfg and the security manager are put back even when an assertion fails, since
            // the other tests need both.
            kept.renameTo(cfg);
            System.setSecurityManager(null);
        }
    }
}
