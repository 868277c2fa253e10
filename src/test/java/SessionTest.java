import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Tests of the monitoring session, reading from the stand-in device in stubs/.
 */
class SessionTest
{
    /**
     * Six values per line, one for each entry of the six-element temperature arrays checked below.
     */
    static final String LINE = "36.0 37.0 35.0 38.0 36.5 37.5\n";

    static List<Process> devices = new ArrayList<Process>();

    @TempDir
    static Path dir;

    @BeforeAll
    static void start()
    {
        Dialogs.window();
    }

    @AfterEach
    void resetAndStopDevices() throws Exception
    {
        reset();
        // Clears the positions a test placed, so the next test starts with no placed sensors.
        Arrays.fill(GParam.sensorPosition, null);
        for(Process device : devices)
            device.destroy();
        devices.clear();
    }

    @Test
    void sessionReadsCountsLogsAndShowsTheReadings() throws Exception
    {
        // Only sensors 0 and 3 are placed, so the log shows the values at those indexes and "-"
        // for the rest, e.g. "{ 36.0 - - 38.0 - -  }" for the first line.
        GParam.sensorPosition[0] = new Coordinates(100, 100);
        GParam.sensorPosition[3] = new Coordinates(200, 300);
        start(device(LINE + "37.0 38.0 36.0 39.0 37.5 38.5\n38.0 39.0 37.0 40.0 38.5 39.5\n"));
        assertFalse(MainClass.buttons.devicePath.isEditable());

        Dialogs.waitFor(() -> readings() == 3);
        assertEquals(3, MainClass.lastSimulatedStep);
        Dialogs.waitFor(() -> MainClass.statsPanel.readNumber.getText().equals("Reading number: 3"));
        // The current reading is the third line, and each average is the mean of the three lines,
        // e.g. index 0: (36 + 37 + 38) / 3 = 37 and index 3: (38 + 39 + 40) / 3 = 39.
        assertArrayEquals(new float[] {38, 39, 37, 40, 38.5f, 39.5f}, GParam.currentTemp);
        assertArrayEquals(new float[] {37, 38, 36, 39, 37.5f, 38.5f}, GParam.averageTemp);
        String[] log = MainClass.statsPanel.logText.split("\n");
        assertTrue(log[0].endsWith(") Read temp: { 36.0 - - 38.0 - -  }"), log[0]);
        assertTrue(log[2].endsWith(") Read temp: { 38.0 - - 40.0 - -  }"), log[2]);
    }

    @Test
    void averageBoxPaintsTheAverageInsteadOfTheLatestReading() throws Exception
    {
        GParam.sensorPosition[0] = new Coordinates(100, 100);
        // Saves the shared values so they can be restored at the end of the test.
        float current = GParam.currentTemp[0];
        float average = GParam.averageTemp[0];
        GParam.currentTemp[0] = 36.6f;
        GParam.averageTemp[0] = 39.9f;
        Dialogs.click(MainClass.buttons.showAverage);
        int[] averageShown = paint();

        Dialogs.click(MainClass.buttons.showAverage);
        int[] latestShown = paint();
        GParam.currentTemp[0] = 39.9f;
        // With the latest value set equal to the average, 39.9, the image matches the average-on
        // image pixel for pixel; it differs from the 36.6 image, so the box shows the average and
        // not the latest reading.
        assertArrayEquals(averageShown, paint());
        assertFalse(Arrays.equals(averageShown, latestShown));

        GParam.currentTemp[0] = current;
        GParam.averageTemp[0] = average;
    }

    @Test
    void resetEndsTheSessionAndStartBeginsAnew() throws Exception
    {
        String device = device(LINE);
        start(device);
        Dialogs.waitFor(() -> readings() == 2);
        reset();
        assertEquals(GParam.NONE, MainClass.lastSimulatedStep);
        assertTrue(MainClass.buttons.devicePath.isEditable());

        start(device);
        // `start` clears the log and the new session counts from 1 again, so the earlier session's
        // steps are not carried over.
        Dialogs.waitFor(() -> readings() == 1);
        assertEquals(1, MainClass.lastSimulatedStep);
    }

    @Test
    void deviceErrorsShowTheErrorAndReset() throws Exception
    {
        // One case is a port nothing listens on, so the connection is refused. The other is a line
        // of only two values, fewer than the six read.
        String[][] cases = {{"localhost:" + freePort() + "/pm_test.txt", "refused"},
                            {device("36.6 37.1\n"), "out of bounds"}};
        for(String[] device : cases)
        {
            Thread reading = start(device[0]);
            String message = Dialogs.answer(null);
            assertTrue(message.contains(device[1]), message);
            // The reading thread must end on its own after the error dialog is closed, within five
            // seconds.
            reading.join(5000);
            assertFalse(reading.isAlive());
            assertEquals(GParam.NONE, MainClass.lastSimulatedStep);
            assertTrue(MainClass.buttons.devicePath.isEditable());
        }
    }

    @Test
    void sensorsAreLockedWhileASessionRuns() throws Exception
    {
        start(device(LINE));
        Dialogs.waitFor(() -> readings() == 1);
        // Posted with `invokeLater` because a sensor click during a session opens a message
        // dialog; no sensor becomes the one to place.
        SwingUtilities.invokeLater(MainClass.statsPanel.sensorList[4]::doClick);
        assertTrue(Dialogs.answer(null).startsWith("Simulation already started!"));
        assertEquals(GParam.NONE, GParam.sensorToPlace);
    }

    /**
     * Start the stand-in device as the README does, serving the lines.
     * @return the address to type into the device field
     */
    private static String device(String lines) throws Exception
    {
        int port = freePort();
        Path readings = Files.writeString(Files.createTempFile(dir, "readings", ".txt"), lines);
        devices.add(new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/SensorDevice.java", "" + port, readings.toString()).inheritIO().start());
        // Waits until the port accepts a connection, since the process takes time to start
        // listening.
        Dialogs.waitFor(() ->
        {
            try(Socket socket = new Socket("localhost", port))
            {
                return true;
            }
            catch(IOException e)
            {
                return false;
            }
        });
        return "localhost:" + port + "/pm_test.txt";
    }

    /**
     * A port that nothing listens on now.
     */
    private static int freePort() throws IOException
    {
        // Port 0 lets the system pick a free port; the socket closes on return, leaving the port
        // unused.
        try(ServerSocket socket = new ServerSocket(0))
        {
            return socket.getLocalPort();
        }
    }

    private static Thread start(String address) throws Exception
    {
        MainClass.buttons.devicePath.setText(address);
        /* so that the last session's log lines are not counted before the new session clears them */
        MainClass.statsPanel.logText = "";
        Dialogs.click(MainClass.buttons.startButton);
        // `invokeAndWait` has finished the start action by now, so this is the thread of the new
        // session.
        return MainClass.run;
    }

    private static void reset() throws Exception
    {
        // Taken before the stop click so the thread that was running can be joined; it is null
        // when no session was running.
        Thread reading = MainClass.run;
        Dialogs.click(MainClass.buttons.stopButton);
        if(reading != null)
            reading.join(5000);
        assertTrue(reading == null || !reading.isAlive());
    }

    private static int readings()
    {
        // The -1 limit keeps trailing empty pieces, so the count is right even when the log ends
        // with the marker, e.g. "a Read temp b Read temp" splits into 3 pieces, giving 2.
        return MainClass.statsPanel.logText.split("Read temp", -1).length - 1;
    }

    private static int[] paint()
    {
        BufferedImage image = new BufferedImage(GParam.FRAME_WIDTH, GParam.FRAME_HEIGHT, BufferedImage.TYPE_INT_ARGB);
        // Paints the display into an off-screen image of the frame's size and returns its ARGB
        // pixels for comparison.
        MainClass.depiction.paint(image.getGraphics());
        return image.getRGB(0, 0, GParam.FRAME_WIDTH, GParam.FRAME_HEIGHT, null, 0, GParam.FRAME_WIDTH);
    }
}
/** EOF **/
