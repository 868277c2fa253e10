import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Main window. Its static fields are shared by the UI, Animatie and reading threads.
 */
public class MainClass extends JFrame 
{
    private static final long serialVersionUID = 1L;
    
    /* main visual components */
    static Canvas        depiction;
    static Canvas        displayBuffer;
    
    /* stats label */
    static JLabel        stats;

    /* other panels */
    static StatsPanel    statsPanel;
    
    /* button bar */
    static ButtonBar     buttons;

    /* animation Thread */
    Thread               animatie;

    /* run simulation Thread */
    static Thread        run;

    /* already simulated steps counter */
    static int           lastSimulatedStep;

    /* possible sprites */
    public static Map<String, Image>    sprite;
    
    /**
     * Class constructor
     */
    public MainClass()
    {
        super("PM - Data Viewer");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        
        buildInstance();    
    }
    
    /**
     * Build main display.    
     */
    public void buildInstance()
    {
        /* menu bar */
        setJMenuBar(new CustomMenu(this));
        /* set layout for main frame */
        getContentPane().setLayout(new BorderLayout());

        /* add button bar */
        buttons = new ButtonBar(this);
        getContentPane().add(buttons, BorderLayout.NORTH);
        
        /* add simulation panel */
        depiction = new DisplayGenerator(this);
        // Never added to the window; it only paints into Animatie's off-screen image.
        depiction.setSize(new Dimension(GParam.FRAME_WIDTH,GParam.FRAME_HEIGHT));    
               
        // The visible canvas; Animatie draws the finished image onto its Graphics.
        displayBuffer = new DisplayGenerator(this);
        displayBuffer.setSize(new Dimension(GParam.FRAME_WIDTH,GParam.FRAME_HEIGHT));
        
        /* launch animation thread */
        animatie = new Animatie();
        // Starts before statsPanel, stats and the sprites exist. The refresh loop swallows the
        // resulting exceptions, so early frames fail until buildInstance finishes.
        animatie.start();

        add(displayBuffer, BorderLayout.CENTER);

        // add stats panel
        statsPanel = new StatsPanel(this);
        getContentPane().add(statsPanel, BorderLayout.EAST);
        
        /* step counter */
        lastSimulatedStep = GParam.NONE;

        /* model textures */
        loadSprites();
        
        stats = new JLabel("Stats: ");
        getContentPane().add(stats, BorderLayout.SOUTH);
        
        /* display all frame elements */
        setPreferredSize(new Dimension(GParam.WIDTH,GParam.HEIGHT));
        pack();

        /*
         * place frame in the middle of the screen
         */
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the frame. On a 1920x1080 screen an 800x600 frame goes to (560, 240).
        setLocation(new Point((screenSize.width - getSize().width) / 2,(screenSize.height - getSize().height) / 2));

        /* display frame */
        setVisible(true);
    }
       
    /**
     * Load human model to be used
     */
    public void loadSprites()
    {
        // Keyed by texture name; paint looks up availableTextures[0].
        sprite = new TreeMap<String, Image>();

        try 
        {
            /* neutral filter leaves the pixels unchanged */
            NeutralFilter filter = new NeutralFilter();
             
            String resource = null;
            
            InputStream istream = null;

            for (int i=0; i < GParam.availableTextures.length; ++i)
            { 
                // The path is relative to this class's package, e.g. "Img/HumanModel.png".
                resource = "Img/" + GParam.availableTextures[i] + ".png";
                istream = this.getClass().getResourceAsStream(resource);

                // A missing resource gives a null stream, and ImageIO.read throws on null; the
                // catch below handles it.
                FilteredImageSource fis = new FilteredImageSource(ImageIO.read(istream).getSource(), filter);
                sprite.put(GParam.availableTextures[i], createImage(fis));
                istream.close();
            }
              
        }
        catch(Exception e) 
        {
            // Without the body image nothing can be drawn, so the program ends with status 0.
            JOptionPane.showMessageDialog(null, "Error! Missing texture files!\n" + e.getMessage());
            /* kill Java's VM */
            System.exit(0);
        }  
    }
    
    /** 
     * Custom method to quit program.
     */
    public void exitGracefully()
    {
        System.exit(0);
    }

    /**
     * Display about information 
     */
    public String getAboutInformation()
    {
        return "PM - Data Viewer:\n\nAuthors:\n* Jane Doe, 332CC\n* John Roe, 331CC";
    }

    /**
     * Main program function
     */
    public static void main(String[] args) 
    {
        new MainClass();
    }
}
/** EOF **/
