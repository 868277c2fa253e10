import java.awt.Dimension;

/**
 * Position of a placed sensor on the display. Its width and height hold x and y.
 */
class Coordinates extends Dimension
{
    private static final long serialVersionUID = 1L;

    /**
     * Class constructor
     * @param x - Horizontal position on the display
     * @param y - Vertical position on the display
     */
    public Coordinates(int x, int y)
    {
        super(x, y);
    }
}
/** EOF **/
