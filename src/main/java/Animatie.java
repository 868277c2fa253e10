import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Thread that periodically refreshes the display and the stats panel.
 *
 */
class Animatie extends Thread 
{
    /**
     * Off-screen image of display-area size; the depiction canvas paints into it first, then it is
     * copied in one draw onto the visible canvas.
     */
    Image img;

    /**
     * Constructor
     */
    public Animatie()
    {
        super();
        /* create off-screen image */
        img = new BufferedImage(GParam.FRAME_WIDTH, GParam.FRAME_HEIGHT, BufferedImage.TYPE_INT_ARGB);
    }
    
    /**
     * Main UI refreshing method.
     */
    public void run() 
    {
        // Runs until the program exits. Every exception, interrupts included, is swallowed, so one
        // failed frame never stops the refresh.
        for (;;) 
        {
            try 
            {
                // 75 ms per frame, about 13 refreshes per second (1000 / 75 ≈ 13.3).
                Thread.sleep(75);
           
                /* display image on screen */
                
                /* 
                 * off-screen:
                 */
                MainClass.depiction.paint(img.getGraphics());
                
                /* repaint */
                MainClass.displayBuffer.getGraphics().drawImage(img, 0, 0, null);
                
                // GParam.NONE means no session is running; otherwise this is the number of
                // readings taken.
                if(MainClass.lastSimulatedStep != GParam.NONE)
                {
                    MainClass.statsPanel.readNumber.setText("Reading number: " + MainClass.lastSimulatedStep);
                    MainClass.stats.setText("You must click 'Reset' before starting a new monitorization session!");
                }
                else
                {
                    MainClass.statsPanel.readNumber.setText("Reading number: -");
                    MainClass.stats.setText("You must click 'Start' to start a new monitorization session!");
                }
                
                MainClass.statsPanel.log.setText(MainClass.statsPanel.logText);
                // Moving the caret to the end keeps the log scrolled to the newest line.
                MainClass.statsPanel.log.setCaretPosition(MainClass.statsPanel.logText.length());
            } 
            catch (InterruptedException ie) 
            {           
            }
            catch (Exception e) 
            {
            }
        }
    }

}
/** EOF **/
