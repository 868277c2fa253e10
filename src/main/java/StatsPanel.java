/*
 * East panel with one checkbox per sensor colour, the reading counter and a scrolling log.
 * Checking a box sets GParam.sensorToPlace, and DisplayGenerator.mousePressed then places that
 * sensor on the image. Unchecking a box removes that sensor's position. Changes are refused while
 * a session runs. The logText field is a shared buffer: ButtonBar appends to it, and Animatie
 * copies it into the text area.
 */
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Class to handle stats/log panel(east) of main window.
 * 
 * Enable sensors.
 * Manual mouse placing of sensor on image.
 */
class StatsPanel extends JPanel implements ActionListener
{
    private static final long serialVersionUID = 1L;
    
    MainClass owner;
    JLabel readNumber;
    JTextArea log;
    JScrollPane scrollPane;
    /**
     * Starts empty and is cleared again by ButtonBar.run at the start of each session.
     */
    String logText = "";
    JCheckBox[] sensorList;
    
    StatsPanel(MainClass owner)
    {
        this.owner = owner;        
        buildInstance();
    }
    
    @SuppressWarnings("deprecation")
    private void buildInstance()
    {
        GridBagConstraints constraints;
      
        this.setLayout(new GridBagLayout());
        
        /* Sensor management */   
        sensorList = new JCheckBox[GParam.sensorColors.length];    

        for(int i = 0; i < GParam.sensorColors.length; i++)
        {
            sensorList[i] = new JCheckBox("Enable Sensor " + i, false);
            sensorList[i].setForeground(GParam.sensorColors[i]);
            sensorList[i].addActionListener(this);
            // Each checkbox takes a 20-unit grid row, so six sensors fill rows 0 to 100 and the
            // counter goes at 120.
            constraints = new GridBagConstraints(0, 20 * i, 200, 20, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0);
            add(sensorList[i], constraints);
        }
          
        readNumber = new JLabel("Reading number: -");
        constraints = new GridBagConstraints(0, 20 * GParam.sensorColors.length, 200, 20, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0);
        add(readNumber, constraints);
        // The area is 17 rows by 30 columns.
        log = new JTextArea("", 17, 30);
        constraints = new GridBagConstraints(0, 140, 200, 50, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0);
        log.setMaximumSize(new Dimension(300,530));
    
        // scrollable log area
        scrollPane = new JScrollPane(log);
        // The vertical bar stays visible even when the log is short.
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        add(scrollPane, constraints);
    }

    /**
     * Sensor Manager
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Sensor list
        if(MainClass.lastSimulatedStep != GParam.NONE)
        {
            // The sensor layout is frozen while a session runs (lastSimulatedStep != GParam.NONE),
            // so the clicked checkbox goes back to its state.
            ((JCheckBox)e.getSource()).setSelected(!((JCheckBox)e.getSource()).isSelected());
            JOptionPane.showMessageDialog(null, "Simulation already started! Plase use \"Reset\" to schange sensor layout!");
            return;
        }
        for(int i = 0; i < GParam.sensorColors.length; i++)
        {
            if(e.getSource() == sensorList[i])
            {
                if(sensorList[i].isSelected())
                {
                    // Only one sensor can wait for placement. Checking sensor 2 while sensor 0
                    // still waits unchecks box 0, and sensor 2 becomes the pending one.
                    if(GParam.sensorToPlace != GParam.NONE)
                    {
                        sensorList[GParam.sensorToPlace].setSelected(false);
                    }
                    logText += "Click the image to set sensor location on body!\n";
                    // The next mouse press on the canvas places sensor i.
                    GParam.sensorToPlace = i;
                }
                else
                {
                    // reset sensor pozition
                    GParam.sensorPosition[i] = null;
                    // Unchecking a sensor cancels its own pending placement, not another sensor's.
                    if(GParam.sensorToPlace == i)
                        GParam.sensorToPlace = GParam.NONE;
                }
            }
        }
    }
}
/** EOF **/
