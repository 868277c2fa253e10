/*
 * Tests the window's jobs by driving the shared window from `Dialogs.window()` through the static
 * fields of `MainClass` and `GParam`. Clicks that open a modal dialog are posted with
 * `invokeLater`, which leaves the test thread free to answer the dialog through `Dialogs.answer`.
 * Other clicks use `invokeAndWait`. Because this state is static and outlives each test, the tests
 * that enable sensors or fill the log undo those changes before they end.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Tests of the window's jobs: start, placing sensors, saving the log and the About box.
 */
class MainClassTest
{
    static MainClass window;

    @BeforeAll
    static void start()
    {
        // The window is built only once for the whole test run, so `MainClass` and `GParam`
        // statics carry over between tests and test classes.
        window = Dialogs.window();
    }

    @Test
    void startBuildsTheWindow()
    {
        JMenuBar menu = window.getJMenuBar();
        assertEquals("File", menu.getMenu(0).getText());
        assertEquals("Help", menu.getMenu(1).getText());
        assertTrue(MainClass.buttons.isShowing());
        assertTrue(MainClass.displayBuffer.isShowing());
        assertTrue(MainClass.statsPanel.isShowing());
        assertNotNull(MainClass.sprite.get("HumanModel"));
        // `NONE` means no reading step has happened yet.
        assertEquals(GParam.NONE, MainClass.lastSimulatedStep);
    }

    @Test
    void clickPlacesTheEnabledSensorAndUncheckingRemovesIt() throws Exception
    {
        // Checking a sensor's box makes it the one to place, and the press that follows puts it at
        // the press point; `Coordinates` compares as a `Dimension`, so x and y must both match.
        Dialogs.click(MainClass.statsPanel.sensorList[0]);
        press(50, 60);
        Dialogs.click(MainClass.statsPanel.sensorList[1]);
        press(120, 200);
        assertEquals(new Coordinates(50, 60), GParam.sensorPosition[0]);
        assertEquals(new Coordinates(120, 200), GParam.sensorPosition[1]);

        // Unchecking clears only that sensor's position, to null, and leaves the other placed
        // sensor where it was.
        Dialogs.click(MainClass.statsPanel.sensorList[0]);
        assertNull(GParam.sensorPosition[0]);
        assertEquals(new Coordinates(120, 200), GParam.sensorPosition[1]);

        // Restores the shared state: sensor 1 is unchecked, and the log lines written by enabling
        // sensors are dropped.
        Dialogs.click(MainClass.statsPanel.sensorList[1]);
        MainClass.statsPanel.logText = "";
    }

    @Test
    void saveLogWritesTheLogOrSaysItIsEmpty(@TempDir File dir) throws Exception
    {
        File file = new File(dir, "log.txt");
        MainClass.statsPanel.logText = "";
        // Posted with `invokeLater` because the save button opens a modal dialog, and
        // `invokeAndWait` would block until something closed it.
        SwingUtilities.invokeLater(MainClass.buttons.saveButton::doClick);
        // With an empty log only a message appears, and no file is created.
        assertEquals("No log data to save!", Dialogs.answer(file));
        assertFalse(file.exists());

        /* enabling a sensor writes a line to the log */
        Dialogs.click(MainClass.statsPanel.sensorList[2]);
        SwingUtilities.invokeLater(MainClass.buttons.saveButton::doClick);
        Dialogs.answer(file);
        // The test waits rather than reading at once, since the file may still be being written
        // after the chooser closes.
        Dialogs.waitFor(() -> file.length() == MainClass.statsPanel.logText.length());
        assertEquals(MainClass.statsPanel.logText, Files.readString(file.toPath()));

        Dialogs.click(MainClass.statsPanel.sensorList[2]);
        MainClass.statsPanel.logText = "";
    }

    @Test
    void aboutShowsTheAboutText() throws Exception
    {
        JMenuItem about = window.getJMenuBar().getMenu(1).getItem(0);
        SwingUtilities.invokeLater(about::doClick);
        // A null file is passed because a message, not a file chooser, is expected.
        assertEquals(window.getAboutInformation(), Dialogs.answer(null));
    }

    private static void press(int x, int y) throws Exception
    {
        // Sends a synthetic left-button press at (x, y) straight to the display on the event
        // thread, so no real mouse input is needed.
        SwingUtilities.invokeAndWait(() -> MainClass.displayBuffer.dispatchEvent(new MouseEvent(MainClass.displayBuffer,
                MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1)));
    }
}
/** EOF **/
