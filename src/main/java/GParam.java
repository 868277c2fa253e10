import java.awt.Color;

/**
 * Shared global state. Every per-sensor array is indexed 0-5 and must match sensorColors' length,
 * which drives all the loops.
 */
class GParam
{
    /* NONE: marks that nothing is selected. */
    public static final int NONE          =  -1;
     
    /* Frame information. */
    public static final int WIDTH         =  800;
    /**
     * Preferred size of the whole window.
     */
    public static final int HEIGHT        =  600;
    /* Size of the display area. */
    public static final int FRAME_WIDTH   =  400;
    /**
     * Size of the display area, the off-screen image and both canvases.
     */
    public static final int FRAME_HEIGHT  =  400;

    /* Human Model used */
    public static String[] availableTextures    = {"HumanModel"};

    /* Sensor location colors */
    public static Color[] sensorColors        = {Color.RED,
                                                 Color.blue,
                                                 Color.GREEN,
                                                 Color.PINK,
                                                 Color.CYAN,
                                                 Color.MAGENTA};
    
    /* Sensor color names */
    public static String[] sensorColorNames   = {"red", "blue", "green",
                                                        "pink", "cyan", "magenta"};
    
    /* List with sensor position. Maximum 6 sensors */
    public static Coordinates[] sensorPosition  = {null,null,null,null,null,null};
    
    /* Sensor to place */
    public static int sensorToPlace = NONE;
    
    /* List with sensor temperature readings */
    public static float[] currentTemp  = {0,0,0,0,0,0};
    /**
     * totalTemp sums the readings since Start; averageTemp is totalTemp divided by the reading
     * count.
     */
    public static float[] totalTemp    = {0,0,0,0,0,0};
    public static float[] averageTemp  = {0,0,0,0,0,0};
}

/** EOF **/
