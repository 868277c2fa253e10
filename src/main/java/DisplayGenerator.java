/*
 * Canvas that draws the body image with a coloured dot and a temperature label for each placed
 * sensor, and places the pending sensor where the mouse is pressed. MainClass creates two of them:
 * Animatie paints one into an off-screen image and copies that image onto the other, which is the
 * one shown in the frame. Of the mouse callbacks, only mousePressed does anything.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class DisplayGenerator extends Canvas implements MouseListener
{
    private static final long serialVersionUID = 1L;
    
    MainClass owner;
 
    /**
     * Class constructor
     * @param owner - A parent class reference
     */
    public DisplayGenerator(MainClass owner)
    {
        /* parent class pointer */
        this.owner = owner;

        addMouseListener(this);
    } 
    
    /* (non-Javadoc)
     * @see java.awt.Canvas#paint(java.awt.Graphics)
     */
    @Override
    public void paint(Graphics g)
    {
        /* paint background */
        g.setColor(Color.white);
        g.clearRect(0,0,GParam.FRAME_WIDTH,GParam.FRAME_HEIGHT);
        
        /* draw background */
        g.drawImage(MainClass.sprite.get(GParam.availableTextures[0]), 0,0,null);

        /* draw any available sensors */
        for(int i = 0; i < GParam.sensorPosition.length; i++)
        {
            if(GParam.sensorPosition[i] != null)
            {
                g.setColor(GParam.sensorColors[i]);
                // The Coordinates fields width and height hold the click's x and y; the 5×5 dot
                // starts at the click point and the label starts 5 pixels right and down from it.
                g.fillOval(GParam.sensorPosition[i].width, GParam.sensorPosition[i].height, 5, 5);
                // The Show average checkbox chooses between the last reading and the session
                // average for every label.
                if(MainClass.buttons.showAverage.isSelected() == false)
                    g.drawString("" + GParam.currentTemp[i], GParam.sensorPosition[i].width+5, GParam.sensorPosition[i].height+5);
                else
                    g.drawString("" + GParam.averageTemp[i], GParam.sensorPosition[i].width+5, GParam.sensorPosition[i].height+5);
            }
        }
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseClicked(MouseEvent e)
    {
        /* do nothing */
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseEntered(MouseEvent e)
    {
        /* do nothing */
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseExited(MouseEvent e)
    {
        /* do nothing */
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    @Override
    public void mousePressed(MouseEvent e)
    {
        // A press only counts while a sensor waits to be placed. Clearing sensorToPlace afterwards
        // makes later presses do nothing until another sensor is checked.
        if(GParam.sensorToPlace != GParam.NONE)
        {
            GParam.sensorPosition[GParam.sensorToPlace] = new Coordinates(e.getX(), e.getY());
            GParam.sensorToPlace = GParam.NONE;
        }
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseReleased(MouseEvent e)
    {
        /* do nothing; leave empty */
    }
}

/** EOF **/
