/*
 * Menu bar with two menus: File holds Exit, bound to Alt+F4, which calls the owner's
 * exitGracefully, and Help holds About, which shows the owner's about text in a dialog. The menus
 * are also kept in a map by title so they can be looked up later.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

class CustomMenu extends JMenuBar
{
    private static final long serialVersionUID = 449185584601867436L;
    
    public Map<String, JMenu> menuCollection;
    
    MainClass owner;

    CustomMenu(MainClass owner)
    {
        this.owner = owner;                
        buildInstance();
    }
    
    /**
     * Build Menu Instance
     */
    private void buildInstance()
    {
        // Each menu is stored under its title before being filled, so the map and the bar hold the
        // same JMenu objects.
        menuCollection = new HashMap<String, JMenu>();
        menuCollection.put("File", new JMenu("File"));
        JMenu source = menuCollection.get("File");
        /* Exit */
        JMenuItem item = source.add(new JMenuItem("Exit"));
        // Alt+F4 triggers the same listener as clicking Exit.
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK));
        item.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                owner.exitGracefully();
            }
        });    
        add(source);
        
        menuCollection.put("Help", new JMenu("Help"));
        source = menuCollection.get("Help");
        item = source.add(new JMenuItem("About"));
        item.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // The dialog is centred on the owner frame.
                JOptionPane.showMessageDialog(owner, owner.getAboutInformation());
            } 
        });
        add(source);
    }
}
/** EOF **/
