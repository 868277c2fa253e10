import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: the one program window of the test run, and the modal dialogs that its jobs show.
 */
class Dialogs
{
    static MainClass window;

    /**
     * The program's window, built once for the test run as MainClass.main builds it.
     */
    static synchronized MainClass window()
    {
        if(window == null)
            window = new MainClass();
        return window;
    }

    /**
     * Click a button on the event thread and wait for its action; for clicks that show no dialog.
     */
    static void click(AbstractButton button) throws Exception
    {
        SwingUtilities.invokeAndWait(button::doClick);
    }

    /**
     * Wait, ten seconds at most, until the condition holds.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        long end = System.currentTimeMillis() + 10000;
        while(!condition.getAsBoolean())
        {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Thread.sleep(20);
        }
    }

    /**
     * Wait for the showing dialog, then approve a file chooser with the file, or read and close a
     * message.
     * @return the message, or "" for a file chooser
     */
    static String answer(File file) throws Exception
    {
        JDialog[] dialog = {null};
        waitFor(() -> (dialog[0] = showing()) != null);
        Component pane = dialog[0].getContentPane().getComponent(0);
        String[] message = {""};
        SwingUtilities.invokeAndWait(() ->
        {
            if(pane instanceof JFileChooser)
            {
                ((JFileChooser) pane).setSelectedFile(file);
                ((JFileChooser) pane).approveSelection();
            }
            else
            {
                message[0] = "" + ((JOptionPane) pane).getMessage();
                ((JOptionPane) pane).setValue(JOptionPane.OK_OPTION);
            }
        });
        return message[0];
    }

    private static JDialog showing()
    {
        for(Window window : Window.getWindows())
        {
            if(window instanceof JDialog && window.isShowing())
                return (JDialog) window;
        }
        return null;
    }
}
/** EOF **/
