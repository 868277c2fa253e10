/*
 * Control panel that runs temperature-reading sessions against a text resource fetched over HTTP.
 * Start creates a thread over this same object; its run clears the per-session values and then
 * calls takeAStep once per second. Each step reads the first line at the typed address, parses one
 * number per sensor slot into the GParam arrays, and appends a timed line to the shared log text.
 * Any failure, or the Reset button, goes through resetAll, which interrupts and forgets
 * MainClass.run and sets lastSimulatedStep back to GParam.NONE. The pending sleep then throws and
 * the loop ends. Save Log writes the log text to a chosen file.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * One instance both handles the button events and serves as the body of the reading thread, so its
 * fields are read from two threads.
 */
class ButtonBar extends JPanel implements ActionListener, Runnable 
{
    public static int WINNER;

    private static final long serialVersionUID = 1L;

    JPanel    panelBRow0;
    
    JButton        startButton;
    JButton        stopButton;
    JButton        saveButton;
    JCheckBox      showAverage;
    
    JLabel         placeHolderBRow0;
    
    JLabel         devicePathLabel;
    JTextField     devicePath;

    JFileChooser   fileChooser;
       
    // PARENT POINTER
    MainClass owner;
    

    /**
     * Class constructor
     * @param owner - A parent class reference
     */
    public ButtonBar(MainClass owner) 
    {
        GridBagConstraints constraints;
        
        /* parent pointer */
        this.owner = owner; 
        
        setLayout(new GridBagLayout());
        
        setBorder(new TitledBorder("Control panel:"));
        
        devicePathLabel = new JLabel("Read temperatures from device:");
        constraints = new GridBagConstraints(0, 0, 30, 20, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0);
        add(devicePathLabel, constraints);

        /* text dialog for path inspection */
        devicePath = new JTextField("http://sensors.example/pm_test.txt");
        devicePath.setEditable(true);
        // The address field has weightx 1.0, so it takes the extra width of the row, while the
        // label keeps its preferred size.
        constraints = new GridBagConstraints(30, 0, 30, 20, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0);
        add(devicePath, constraints);

        panelBRow0 = new JPanel();
        panelBRow0.setLayout(new GridBagLayout());

        /* start button */
        startButton = new JButton("Start");
        startButton.addActionListener(this);
        constraints = new GridBagConstraints(0, 0, 30, 20, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0);
        panelBRow0.add(startButton, constraints);

        /* reset button */
        stopButton = new JButton("Reset");
        stopButton.addActionListener(this);
        constraints = new GridBagConstraints(30, 0, 30, 20, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0);
        panelBRow0.add(stopButton, constraints);
        
        /* save button */
        saveButton = new JButton("Save Log");
        saveButton.addActionListener(this);
        constraints = new GridBagConstraints(60, 0, 30, 20, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0);
        panelBRow0.add(saveButton, constraints);
        
        /* show average temperature */
        showAverage = new JCheckBox("Show average temperature (leave unchecked for real time)", false);
        showAverage.addActionListener(this);
        constraints = new GridBagConstraints(90, 0, 30, 20, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0);
        panelBRow0.add(showAverage, constraints);
        
        placeHolderBRow0 = new JLabel("");
        constraints = new GridBagConstraints(120, 0, 30, 20, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0);
        panelBRow0.add(placeHolderBRow0, constraints);

        // The button row sits below the label and field and spans 800 grid columns, so it lines up
        // under both.
        constraints = new GridBagConstraints(0, 40, 800, 20, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
        add(panelBRow0, constraints);
        
        // saving
        fileChooser = new JFileChooser();
    }

    /**
     * Reading loop. Reads the sensor values once per second until interrupted.
     */
    @Override
    public void run() 
    {       
        // Initialise log
        MainClass.statsPanel.logText = "";
        
        // The counter starts at 0 because takeAStep increments it before reading, so the first
        // reading is number 1 and is the divisor for the first average.
        MainClass.lastSimulatedStep = 0;
        
        // reset temperature readings for a new session
        for(int i = 0; i < GParam.sensorColors.length; i++)
        {
            // All three arrays are cleared together, so a new session's averages never include
            // readings from an earlier one.
            GParam.currentTemp[i] = 0;
            GParam.averageTemp[i] = 0;
            GParam.totalTemp[i] = 0;
        }
        
        for(;;)
        {            
            // The return value is not used; failures are handled inside takeAStep.
            takeAStep();
    
            try 
            {
                Thread.sleep(1000);
            } 
            catch (Exception e1) 
            {
                // A null message resets without a dialog. A thread left over from a session that
                // was already reset only ends, so it cannot stop a newer session.
                if(MainClass.run == Thread.currentThread())
                    resetAll(null);
                break;
            }
        } 
    }

    /**
     * Reset all values and simulator thread.
     */
    private void resetAll(String msg)
    {
        if(msg != null && msg != "")
            JOptionPane.showMessageDialog(null, msg);
        
        // The thread is interrupted before the reference is cleared, so the reading loop sees that
        // it is no longer the current session and exits without a second reset.
        if(MainClass.run != null)
        {
            MainClass.run.interrupt();
            MainClass.run = null; 
        }
        
        // GParam.NONE marks "no session": Start works again and the sensor checkboxes become
        // editable.
        MainClass.lastSimulatedStep = GParam.NONE;
        
        // Editing the address was turned off at Start and is turned back on here, so the address
        // can only change between sessions.
        devicePath.setEditable(true);
    }

    /**
     * Perform one extraction cycle
     */
    private int takeAStep()
    {       
        String sensorPath = devicePath.getText();
        sensorPath = sensorPath.startsWith("http://") ? sensorPath : "http://" + sensorPath;
        String nextStep = ""; 
        HttpURLConnection sensor = null;
        BufferedReader sensorInput;
        
        // The count goes up before the request, so the average below divides by the number of
        // readings including this one.
        MainClass.lastSimulatedStep++;
        
        try
        {
            sensor = (HttpURLConnection) (new URL(sensorPath)).openConnection();
            // Connecting and reading each give up after 1000 ms; the failure reaches the catch
            // below and ends the session.
            sensor.setConnectTimeout(1000);
            sensor.setReadTimeout(1000);
            sensorInput = new BufferedReader(new InputStreamReader((InputStream) sensor.getContent()));
            
            // Only the first line is used. An empty body makes readLine return null, and the split
            // then throws, which ends the session through the catch.
            nextStep = sensorInput.readLine();
            String[] nextSplit;
            
            // The line must hold at least one space-separated number per sensor slot, for example
            // "36.5 37.0 0 0 0 0". Fewer tokens or a token that is not a number throws and ends
            // the session. Extra tokens are ignored.
            nextSplit = nextStep.split(" ");
             
            for(int i = 0; i < GParam.sensorColors.length; i++)
            {
                GParam.currentTemp[i] = Float.parseFloat(nextSplit[i]);
                GParam.totalTemp[i] += GParam.currentTemp[i];
                // Running average: readings of 36 and then 38 give totals of 36 and 74, and at
                // step 2 the average is 74 / 2 = 37.
                GParam.averageTemp[i] = GParam.totalTemp[i] / MainClass.lastSimulatedStep ;
            }
            // Update log 
            SimpleDateFormat format;
            format = (SimpleDateFormat) DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, Locale.US);
            // The 12-hour pattern has no AM/PM marker, so 14:15:07 is logged as 02:15:07.
            format.applyPattern("hh:mm:ss");
            String logLine = "(" + format.format(Calendar.getInstance().getTime()) + ") Read temp: { ";
            for(int i = 0; i < GParam.sensorColors.length; i++)
            {
                // Sensors without a placed position are logged as "-", although their values are
                // still parsed and averaged above.
                if(GParam.sensorPosition[i] == null)
                    logLine += "- ";
                else
                    logLine += GParam.currentTemp[i] + " ";
            }
            logLine += " }\n";
            
            // Appends to the shared log text; Animatie copies it into the text area on its next
            // refresh.
            MainClass.statsPanel.logText += logLine;
        }
        catch(Exception ex)
        {
            // When called from the reading thread, resetAll interrupts that thread. The following
            // sleep then throws, and the loop exits. An exception without a message is shown by
            // its name.
            resetAll(ex.getMessage() != null ? ex.getMessage() : ex.toString());
        }
        finally
        {
            // The connection is closed after failed readings too.
            if(sensor != null)
                sensor.disconnect();
        }
         
        return 0;
    }
       
    /**
     * Action listener for all ButtonBar class buttons
     * @param e - The action event
     */
    @Override
    public void actionPerformed(ActionEvent e) 
    { 
        // Events are matched on the source by identity.
        if (e.getSource() == stopButton) 
        {
            // RESET
            resetAll("");
        }
        else if(e.getSource() == startButton)
        {
            // START SIMULATOR
            try 
            {
                // Start only acts when no session is running, so clicks during a session are
                // ignored.
                if(MainClass.lastSimulatedStep == GParam.NONE)
                {
                    /* sensors path */
                    devicePath.setEditable(false);
                        
                    // The thread is kept in MainClass.run so that resetAll can interrupt it and
                    // the loop can tell whether it still owns the session.
                    MainClass.run = new Thread(this);
                    MainClass.run.start();
                }
            }
            catch (Exception e1) 
            {  
                MainClass.statsPanel.logText += e1.getMessage();
                resetAll("");
            }
        }
        else if(e.getSource() == saveButton)
        {
            // Saving Log
            if(MainClass.statsPanel.logText == "")
                JOptionPane.showMessageDialog(owner, "No log data to save!");
            else
                if (fileChooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) 
                {
                    File file;
                    PrintWriter out;
          
                    try
                    {
                        // Opening the chosen file can throw FileNotFoundException, which is an
                        // IOException and is reported by the dialog below.
                        file = fileChooser.getSelectedFile();
            
                        out = new PrintWriter(new FileOutputStream(file));
                        out.write(MainClass.statsPanel.logText);
                        out.close();
                    }
                    catch(IOException ex)
                    {
                        JOptionPane.showMessageDialog(null, "Could not save!");
                    }
                }
        }
        else if(e.getSource() == showAverage)
        {
            
        }
    }
}
/** EOF **/
