package com.klg.jclass.swing;

import com.klg.jclass.swing.util.LayoutButton;
import com.klg.jclass.swing.util.LayoutButtonBox;
import com.klg.jclass.swing.util.ShrinkWrapLayout;
import com.klg.jclass.swing.util.UserMenuItem;
import com.klg.jclass.swing.util.WindowMenuItem;
import com.klg.jclass.util.JCLocaleManager;
import com.klg.jclass.util.swing.JCAction;
import com.klg.jclass.util.swing.JCIconCreator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.DesktopManager;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.MenuElement;
import javax.swing.RootPaneContainer;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * JCMDIPane is a subclass of JDesktopPane and is used in conjunction with
 * the JCMDIFrame.  JCMDIPane acts as the pane containing the MDI internal
 * frames, or children.  The JCMDIPane implements the "client-area" of the
 * MDIFrame.
 * @see com.klg.jclass.swing.JCMDIFrame
 */
public class JCMDIPane
            extends JDesktopPane
{
    /**
     * frame manipulation values for <B>default</B> frame manipulation style
     * @see #setFrameManipulationStyle
     */
    public static final int DEFAULT     = 2;
    /**
     * frame manipulation values for <B>wireframe</B> (resize in place)
     * frame manipulation style
     * @see #setFrameManipulationStyle
     */
    public static final int WIREFRAME	= 1;

    /** 
     * The Windows Layout Horizontal tile setting for the
     * {@link #setInitialLayout} method.
     */
    public static final int TILE_HORIZONTAL = 1;
    /** 
     * The Windows Layout Vertical tile setting for the
     * {@link #setInitialLayout} method.
     */
    public static final int TILE_VERTICAL = 2;
    /** 
     * The Windows Layout Cascade tile setting for the
     * {@link #setInitialLayout} method.
     */
    public static final int CASCADE = 3;
                                            
    /** 
     * Stores the initial layout for MDI windows.
     * {@link #setInitialLayout}
     */
    protected int initialLayout = 0;

    /** 
     * Set by addNotify: a frame is selected on the next paint, once the pane shows.
     */
    protected boolean selectOnPaint = false;

    /** 
     * A reference to the MDIPane's parent MDIFrame menubar.
     */
    protected JMenuBar menubar = null;
    /** 
     * A reference to the MDIPane's parent MDIFrame toolbar.
     */
    protected JToolBar toolbar = null;
    /** 
     * An instance of an internal listener for this class.
     */
    protected Listener listener = new Listener();
    /** 
     * An instance of an internal frame listener for this class.
     * @see javax.swing.event.InternalFrameListener
     */
    protected FrameListener frameListener = new FrameListener();
    /** 
     * An instance of an menu item action listener for this class.
     * @see WindowsMenuListener
     */
    protected ActionListener menuListener = new WindowsMenuListener();
    
    /** 
     * Used when the MDIFrame is in a maximized state (flag).
     */
    protected boolean	maximized = false;

    /** 
     * A reference to the custom layout buttonbox component.
     * @see com.klg.jclass.swing.util.LayoutButtonBox
     */
    protected LayoutButtonBox	layoutButtonBox = null;
    /** 
     * Stores the title of the JCMDIFrame upon a maximize event.
     */
    protected String savedTitle = null;
    /** 
     * flag for tracking if the title has been saved (needed for maximization).
     */
    protected boolean titleIsSaved = false;

    /** 
     * An instance of an Action used in the the MDIFrames' Window Menu.
     * @see MaxMinAction
     */
    protected JCAction maxMinAction = null;
    /** 
     * An instance of a JMenuItem used in the the MDIFrames' Window Menu.
     * @see MaxMinAction
     */
    protected JMenuItem maxMinItem = null;

    /** 
     * An instance of an Action used in the the MDIFrames' Window Menu.
     * @see CascadeAction
     */
    protected JCAction cascadeAction = null;
    /** 
     * An instance of an Action used in the the MDIFrames' Window Menu.
     * @see TileHAction
     */
    protected JCAction tileHorizAction = null;
    /** 
     * An instance of an Action used in the the MDIFrames' Window Menu.
     * @see TileVAction
     */
    protected JCAction tileVertAction = null;
    /** 
     * An instance of an Action used in the the MDIFrames' Window Menu.
     * @see ArrangeAction
     */
    protected JCAction arrangeIconsAction = null;

    /** 
     * frameManipulationStyle has a default of WIREFRAME and can be DEFAULT;
     * DEFAULT beeing dragging and resizing smooth like the component would
     * behave in a layout; WIREFRAME beeing a ghost rectangle outline of the
     * component during a drag.
     * @see #DEFAULT
     * @see #WIREFRAME
     * @see #setFrameManipulationStyle
     */
    protected int frameManipulationStyle = WIREFRAME;

    /** 
     * Stores a reference to a MDIFrame's JToolBar that has been explicitly added
     * to the MDIFrames' parent JRootPane's JContentPane.
     * @see #setMenuAndToolBarsToRootPane
     */
    protected JToolBar lastToolBarSetToRoot = null;

    /** 
     * An icon for use in the Window Menu.
     * @see com.klg.jclass.swing.util.WindowMenuItem
     */
    protected Icon selectedIcon;

    /** 
     * An icon for use in the Window Menu.
     * @see com.klg.jclass.swing.util.WindowMenuItem
     */
    protected Icon nonSelectedIcon;

    /** 
     * A reference to the currentMenuBar needed for Maximized Frames.
     */
    protected JMenuBar currentMenuBar = null;
    /** 
     * A reference to an activating frame needed to differentiate internal
     * frame activation.
     */
    protected JInternalFrame activatingFrame = null;

    private static final String selectedIconPixels[] =
    {"             ",
     "             ",
     "         bbb ",
     "        bbb  ",
     "       bbb   ",
     "bbbb  bbb    ",
     " bbb bbb     ",
     "  bbbbb      ",
     "   bbb       ",
     "    b        ",
     "             ",
     "             ",
     "             "};
    private static final String nonSelectedIconPixels[] =
    {"             ",
     "             ",
     "             ",
     "             ",
     "             ",
     "             ",
     "             ",
     "             ",
     "             ",
     "             ",
     "             ",
     "             ",
     "             "};

    /** 
     * An instance of a locale manager.
     */
    protected static JCLocaleManager li = JCLocaleManager.getDefault();

    /** 
     *  The currently active frame.
     */
    protected JInternalFrame activeFrame = null;
    /** 
     *  This JPanel is used to visually replace a maximized JInternalFrame.  When the JCMDIFrame
     *  is restored the JPanel is used to gather's the JInternalFrame's information prior to being
     *  restored.
     */
    protected JPanel maximizedPanel = new JPanel(new ShrinkWrapLayout());
    /** 
     *  The JInternalFrame that is currently shown maximized.
     */
    protected JInternalFrame maximizedFrame = null;

    /**
     *  Creates an empty MDI pane with the default Window Menu icons.
     */
    public JCMDIPane() {
        // The 300x200 minimum is also the preferred size when the pane is not in a scroll pane or
        // has no children.
        setMinimumSize(new Dimension(300, 200));
        addContainerListener(listener);
        setSelectedIcon(makeImage(selectedIconPixels));
        setNonSelectedIcon(makeImage(nonSelectedIconPixels));
    }

    /** 
     *  Ignored; the about text is fixed.
     */
    public void setAbout(String s) {
    }
    /**
     * @return the version string of this product
     */
    public String getAbout() {
	return JCVersion.getVersionString();
    }
    /**
     * Gets method to retrieve frame manipulation style.
     * @see #setFrameManipulationStyle
     * @return The frame manipulation style
     */
    public int getFrameManipulationStyle() {
	return frameManipulationStyle;
    }

    /**
     * Sets the style in which JInternalFrames are manipulated.  
     * Options are <B>default</B> and <B>wireframe</B>.
     * @param style  One of DEFAULT or WIREFRAME
     * @see #getFrameManipulationStyle
     */
    public void setFrameManipulationStyle( int style ) {

        if( style != JCMDIPane.DEFAULT &&
            style != JCMDIPane.WIREFRAME ) {
	    throw new IllegalArgumentException("invalid parameter: " + style);
        }
        
	// No change necessary?
	//
	if( style == frameManipulationStyle ) {
	    return;
        }
	frameManipulationStyle = style;
    }


    /** 
     * Returns a reference to the MDIPane's MDIFrame's toolBar. 
     */ 
    public JToolBar getMDIToolBar() {
        return toolbar;
    }


    /**
     * Installs the menubar and toolbar of the selected JCMDIFrame, or the
     * pane's own ones, on the root pane.  Does nothing while the pane is
     * not displayable.
     */
    protected void checkIfMenuOrToolBarsNeeded() {

        JToolBar tb = null;
        JMenuBar mb = null;
        JCMDIFrame frame = null;

        // Before addNotify there is no root pane to install the bars on; addNotify calls this
        // again once the pane is displayable.
        if(isDisplayable() == false)
        {
            return;
        }
        
        Component child[];
        int count;

        /*
         * Only the JCMDIFrame that is selected supplies its toolbar
         * and menubar.
         */
	child	= getComponents();
        count	= child.length;

        for( int i = 0; i < count; i++ )
        {
            if(child[i] instanceof JCMDIFrame)
            {
                frame = (JCMDIFrame)child[i];
                if(frame.isSelected())
                {
                    mb = frame.getMDIMenuBar();
                    tb = frame.getMDIToolBar();
                    break;
                }
             }
        }

        // When no selected JCMDIFrame supplies a bar, the pane's own bars are used below; frame is
        // not passed on, since null is always given.
        if(mb == null && tb == null)
            frame = null;

        if(mb == null)
            mb = menubar;
        if(tb == null)
            tb = toolbar;
    
        setMenuAndToolBarsToRootPane(null, mb, tb);
    }


    /**
     * A method to support JCMDIFrames with toolbars.
     * @param mdiFrame the JCMDIFrame that callled this method.
     * @return The MDIFrame's tool bar otherwise returns the MDIFrame's parent's toolbar.
     */
    public JToolBar getMDIToolBar( JInternalFrame mdiFrame ) {
        if(mdiFrame == null)
            return toolbar;

        if(mdiFrame instanceof JCMDIFrame)
        {
            JToolBar tb =  ((JCMDIFrame)mdiFrame).getMDIToolBar();
            if(tb != null)
                return tb;
        }

        return toolbar;
    }

    /**
     * Sets a JToolBar that will be shown by the parent MDIFrame when this MDIPane
     * is the selected view.
     */
    public void setMDIToolBar(JToolBar tb) {
        toolbar = tb;
        checkIfMenuOrToolBarsNeeded();
    }
    
    /**
     * Returns a reference to the MDIPane's MDIFrame's menuBar
     *
     */
    public JMenuBar getMDIMenuBar() {
        return menubar;
    }

    /**
     * A method to support JCMDIFrames with menubars.
     * @return The MDIFrame's menubar otherwise returns the parent MDIPanes's menubar.
     */
    public JMenuBar getMDIMenuBar( JInternalFrame mdiFrame ) {
        if(mdiFrame == null)
            return menubar;

        if(mdiFrame instanceof JCMDIFrame)
        {
            JMenuBar mb =  ((JCMDIFrame)mdiFrame).getMDIMenuBar();
            if(mb != null)
                return mb;
        }

        return menubar;
    }

    /**
     * Sets a JMenuBar that will be shown by the parent MDIFrame when this MDIPane
     * is the selected view and when no MDIFrame within is selected.
     */
    public void setMDIMenuBar(JMenuBar mb) {
        menubar = mb;
        checkIfMenuOrToolBarsNeeded();
    }

    /** 
     * Does nothing; setting the layout of the MDIPane is not supported.
     */
    public void setLayout() {}

    /**
     *  Selects a frame and installs the menubar and toolbar once the pane
     *  becomes displayable.
     */
    public void addNotify() {
        // A frame can be selected only once the pane shows, which is after addNotify, so the
        // selection is left to the first paint; meanwhile checkIfMenuOrToolBarsNeeded installs
        // the bars.
        selectOnPaint = true;
        super.addNotify();
        checkIfMenuOrToolBarsNeeded();
        updateWindowsMenu();
    }

    /** 
     *  Returns the top frame in the JDesktopPane.
     *  @return a JInternalFrame reference for the top frame
     */
    public JInternalFrame getTopFrame() {
	// return the first frame on the DEFAULT_LAYER
	JInternalFrame array[] = this.getAllFramesInLayer(JLayeredPane.DEFAULT_LAYER);
	if (array.length > 0) {
	    return array[0];
	} else {
	    return null;
	}
        
    }

     /**
     * Returns the union of the children's bounds when the pane is inside a
     * JScrollPane and has children, otherwise the minimum size.
     * @return the preferred size.
     */
    public Dimension getPreferredSize() {

	JScrollPane sp = (JScrollPane)SwingUtilities.getAncestorOfClass(JScrollPane.class, this);
        // Outside a scroll pane, or with no children, the preferred size is the 300x200 minimum
        // set in the constructor.
        if(sp == null || getComponentCount() == 0)
            return getMinimumSize();

        Rectangle bounds = new Rectangle();

	for(int i = 0; i < getComponentCount(); i++)
        {
            Component comp = getComponent(i);
            // The union starts from an empty rectangle at 0,0, so the result covers from the
            // origin to the farthest child edge.
            bounds = bounds.union(comp.getBounds());
        }

        return bounds.getSize();
    }

     /**
     * Returns the maximum size of the container.
     * @return a fixed 100x100 Dimension.
     */
    public Dimension getMaximumSize() {
        return new Dimension(100,100);
    }
    
    /** 
     * Internal update call for updating Windows menu components.
     * @see JCMDIWindowMenu
     */
    protected void updateWindowsMenu() {
        JMenu wm = null;

        if( (wm = getWindowsMenuFromMenuBar()) != null)
           buildWindowsMenu(wm);
    }

    /**
     * Used to get a reference to current MenuBar. Returns the cached
     * menuBar if there is one, otherwise the menuBar of the JRootPane,
     * which is then cached.
     */
    protected JMenuBar getJMenuBar(){
        // The cached bar wins over the root pane's bar; setMenuAndToolBarsToRootPane replaces the
        // cache when it installs a new bar.
        if(currentMenuBar != null)
        {
            return currentMenuBar;
        }

        JRootPane rootPane = getRootPane();

        if(rootPane == null) {
            return null;
        }
        else {
            JMenuBar mbar = rootPane.getJMenuBar();
            currentMenuBar = mbar;
            return mbar;
        }

    }
    /** 
     * Returns a reference to the MDIFrame's MenuBar's Windows Menu,
     * adding one to the MenuBar if it has none.
     * @see JCMDIFrame
     * @return The JMenu reference to the Windows Menu
     */
    public JMenu getWindowsMenuFromMenuBar() {

        JMenuBar mb = getJMenuBar();

        if(mb == null) 
            return null;

        MenuElement components[] = mb.getSubElements();

        for(int i=0; i < components.length; i++) {
            if(components[i] instanceof JCMDIWindowMenu) {
                return (JMenu)components[i];
            }
        }

        // A missing Windows Menu is created and appended, so every call with a menubar returns a
        // menu.
        JMenu windowMenu = new JCMDIWindowMenu();
        mb.add(windowMenu);
        return windowMenu;
    }

    /** 
     * Rebuilds the Windows Menu: the layout actions followed by one item
     * per frame.
     */
    protected void buildWindowsMenu(JMenu menu) {

        if(menu.getMenuComponentCount() != 0)
            menu.removeAll();

        //initialize the frame count
        int frameCount = getOpenInternalFrameCount();

        //create the cascade menu item
        cascadeAction = new CascadeAction(this);
        JMenuItem cascade = cascadeAction.createMenuItem();
        menu.add(cascade);
        if(frameCount == 0)
            cascade.setEnabled(false);

        //create the max/min menu item
        maxMinAction = new MaxMinAction(this);
        JMenuItem mm = maxMinAction.createMenuItem();
        if(maximized) {
            mm.setText(li.getString("ActionUndomax"));
        }
        else {
            mm.setText(li.getString("ActionMaximize"));
        }
        maxMinItem = mm;
        menu.add(mm);


        // Max/min is disabled with no open frames, or while a frame being activated cannot be
        // maximized.
        if(frameCount == 0 || 
           (activatingFrame != null && 
            !activatingFrame.isMaximizable()))
            mm.setEnabled(false);

        //create the tile hoizontal menu item
        tileHorizAction = new TileHAction(this);
        JMenuItem th = tileHorizAction.createMenuItem();
        menu.add(th);
        if(frameCount == 0) 
            th.setEnabled(false);

        //create the tile vertical menu item
        tileVertAction = new TileVAction(this);
        JMenuItem tv = tileVertAction.createMenuItem();
        menu.add(tv);
        if(frameCount == 0) 
            tv.setEnabled(false);

        //create the arrage icons menu item
        arrangeIconsAction = new ArrangeAction(this);
        JMenuItem ai = arrangeIconsAction.createMenuItem();
        menu.add(ai);
        if(getIconifiedFrameCount() == 0)
            ai.setEnabled(false);

        //add an separator
        JSeparator separator = new JSeparator();
        menu.add(separator);

        Component children[] = getComponents();
        int index=0;

        for(int i=0; i < children.length; i++) {
            JInternalFrame frame = null;

            if((children[i] instanceof JInternalFrame))
            {
                frame = (JInternalFrame)children[i];
            }
            else if(children[i] instanceof JInternalFrame.JDesktopIcon)
            {
                frame = ((JInternalFrame.JDesktopIcon)children[i]).getInternalFrame();
                // An icon whose frame still has a parent is skipped, so the frame is not listed
                // twice.
                if(frame.getParent() != null)
                {
                    //Skip over iconified items whose frame still has a parent.
                    frame = null;
                }
            }

            if(frame != null) {
                // Entries are numbered from 0 in menu order; the mnemonic is the first digit of
                // the entry's number, so 10 and up give '1' again.
                String number = "" + index++;
                WindowMenuItem w = new WindowMenuItem( number + " ", 
			number.charAt(0), frame);
			// Only the first listed entry gets the selected icon, whatever frame is actually
			// active.
			if(index==1) {
			    w.setIcon(getSelectedIcon());
			} else {
			    w.setIcon(getNonSelectedIcon());
			}
                w.addActionListener(menuListener);
                menu.add(w);
            }// end if
        } // end for
    } // end buildWindowsMenu( )


    /**
     *  The moveChildren method moves the content given a source and
     *  destination container.  For a JCMDIFrame source its content pane is
     *  moved, otherwise the first child of the source (or of its content
     *  pane).  A JCMDIFrame destination restores the content, otherwise it is
     *  added to the destination (or to its content pane).
     *
     *  @param source The container containing components you want to transfer
     *  to another container.
     *  @param destination the container that is the final parent of the
     *  components.
     */
    protected void moveChildren(Container source, Container destination) {
        
        Component sourceContent;

        // A JCMDIFrame gives up its whole content pane; any other source gives only its first
        // child, and an empty source moves nothing.
        if(source instanceof JCMDIFrame)
        {
            sourceContent = ((JCMDIFrame)source).getContentPane();
        }
        else
        {
            if(source instanceof RootPaneContainer) {
                source = ((RootPaneContainer)source).getContentPane(); 
            } 

            if(source.getComponentCount() < 1) { 
                return;
            } 
            else {
                sourceContent = source.getComponent(0);
            }
        } 

        if(destination instanceof JCMDIFrame)
        {
            ((JCMDIFrame)destination).restoreContainer((Container)sourceContent);
        }
        else
        {
            if(destination instanceof RootPaneContainer) {
		destination = ((RootPaneContainer)destination).getContentPane(); 
	    }
	    
	    destination.add(sourceContent);
        }
	// The destination is revalidated even when restoreContainer did the move, so the restored
	// content is laid out at once.
	destination.invalidate();
	destination.validate();
    }

    /**
     * maximizeFrame is an internal method used to maximize child frames.
     * @param frame is the JCMDIFrame that is being maximized.
     * @see #maximize
     */
    protected void maximizeFrame(JInternalFrame frame) {

        activeFrame = frame;

        //only want to do this upon maximization of a different frame
        if(maximizedFrame == frame)
            return;

        if(maximizedFrame != null) {
            try {
                // Clearing setMaximum on the previous frame is part of the switch; a veto from it
                // is ignored.
                maximizedFrame.setMaximum(false);
            } catch(PropertyVetoException e) {}
        }

        //set the selected frame
        if(frame != null) {
            try {
                frame.setSelected(true);
            } catch(PropertyVetoException e) {}
        }

        Frame ancestor = (Frame)SwingUtilities.getAncestorOfClass(Frame.class, this);

        // The frame's own title is saved only on the first maximization, so later switches do not
        // save a title that already has " - child" appended.
        if(ancestor != null && titleIsSaved == false){
            savedTitle = ancestor.getTitle();
	    titleIsSaved = true;
        }      

	if((maximizedFrame != null) && (maximizedPanel.getComponentCount() != 0)) {
            // The previous maximized frame's content is moved back before the new frame's content
            // goes in, because maximizedPanel holds at most one content pane at a time.
            moveChildren(maximizedPanel, maximizedFrame); 
	} 
	
	if(frame != null)
        {
	    // The frame's content pane is moved into maximizedPanel, which then covers the whole
	    // visible area on top of every other child.
	    moveChildren(frame, maximizedPanel);

	    // The panel is added only once; later maximizations of other frames reuse it in place.
	    if(maximizedPanel.getParent() == null) {

                //hide the scrollbars of an enclosing JScrollPane while maximized
                if(getParent() != null && 
                   getParent().getParent() != null && 
                   getParent().getParent() instanceof JScrollPane) {
                    JScrollPane sp = (JScrollPane)getParent().getParent();
                    // Scrollbars are hidden while maximized so the panel fills exactly the visible
                    // size; unmaximizeFrame sets them back to AS_NEEDED.
                    sp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
                    sp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
                    sp.revalidate();
                }

                add(maximizedPanel);
            }

	    // maximizedPanel covers the visible area from 0,0; doLayout keeps it that size while the
	    // pane is maximized.
	    maximizedPanel.setBounds(0, 0, getVisibleSize().width, getVisibleSize().height);
            moveToFront(maximizedPanel);
	}
       	else
	{
            if(maximizedPanel.getParent() != null)
            {
                remove(maximizedPanel);
            }
	}

        maximizedFrame = frame;


        if(titleIsSaved && ancestor != null)
        {
            String title = (savedTitle == null ) ? "" : savedTitle;
            // Example: saved title "Editor" with maximized child "Doc1" gives "Editor - Doc1";
            // with no maximized frame the saved title alone is used.
            title = (maximizedFrame == null ? title : title + " - " + maximizedFrame.getTitle());
            // titleIsSaved can be true from an earlier call while the pane is no longer inside a
            // Frame; then there is no title to set.
            ancestor.setTitle(title);
        }


        checkIfMenuOrToolBarsNeeded();
	updateIconsInMenuBar(frame);

	if(maximizedFrame != null)
	    maximizedFrame.grabFocus();
    }

      /**
     * Unmaximizes the JCMDIFrame.
     * @see #unmaximize
     */
    protected void unmaximizeFrame() {
        if(maximizedFrame == null)
            return;

        if(maximizedPanel.getParent() != null) {

            if(getParent() != null && 
               getParent().getParent() != null && 
               getParent().getParent() instanceof JScrollPane) {
                JScrollPane sp = (JScrollPane)getParent().getParent();
                sp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                sp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
                sp.revalidate();
            }

            remove(maximizedPanel);
        }

	// The content goes back to the JCMDIFrame, which restores it through restoreContainer; see
	// moveChildren.
	moveChildren(maximizedPanel, maximizedFrame);

        //restore the focus if maximized frame is available
        if(maximizedFrame != null)
            maximizedFrame.grabFocus();

        // maximizedFrame is cleared only after the content is back, since moveChildren above needs
        // it as the destination.
        maximizedFrame = null;

        //restore the saved title.
        Frame ancestor = (Frame)SwingUtilities.getAncestorOfClass(Frame.class, this);

        if(ancestor != null && titleIsSaved)
            ancestor.setTitle(savedTitle);     
    }
    /**
     * Unmaximizes the JCMDIFrame.
     * @see #unmaximizeFrame
     * @see #maximize
     */
    public void unmaximize()
    {
	// The flag is cleared first, so updateIconsInMenuBar(null) below removes the layout button box
	// from the menubar.
	maximized = false;
	
        if(maximizedFrame != null) {
            try {
                maximizedFrame.setMaximum(false);
            } catch(PropertyVetoException e) {}
        }

	unmaximizeFrame();

	if(maxMinItem != null)
	    maxMinItem.setText(li.getString("ActionMaximize"));

	updateIconsInMenuBar(null);
	repaint();
    }

    /**
     * Updates the Icons in the JMenu to their appropriate components.  This
     * is necessary when maximizing the JCMDIFrame with active JMenus.
     */
    protected void updateIconsInMenuBar(JInternalFrame f) {
        LayoutButtonBox buttonBox = getLayoutButtonBox();  
	// The layout button box (restore, iconify, close) is in the menubar only while the pane is
	// maximized and a frame is given; in every other case it is removed from its parent.
	if(f != null && maximized)
	{
		JMenuBar jmb = getJMenuBar();

		// Without a menubar there is nowhere to show the box, so it stays wherever it was.
		if(jmb == null) {
		    return;
		} else {
                    buttonBox.setMaximizedFrame(f);
		    // The box is added only if it is not already there, so repeated activations do not
		    // move it around.
		    if(buttonBox.getParent() != jmb) {
			jmb.add(buttonBox);
			jmb.validate();
			jmb.repaint();
		    }
		}
	} else {
	    Container pp = buttonBox.getParent();
	    if(pp != null) {
		pp.remove(buttonBox);
		pp.repaint();
	    }
	}
    }
    /** 
     * doLayout lays out the children of this JPane.
     */
    public void doLayout()
    {
        if(maximized) 
        {
            maximizedPanel.setBounds(0, 0, getVisibleSize().width, getVisibleSize().height);
        }

	super.doLayout();
    }

    /**
     * Method to trap the initial layout for MDIFrames.
     * {@link #setInitialLayout}
     */
    public void paint(Graphics g)
    {
	super.paint(g);
        
        // The layout is applied once on the first paint after setInitialLayout, when the pane has
        // a real size; it is then reset to 0.
        switch(initialLayout)
        {
            case TILE_HORIZONTAL:
		tileWindowsHorizontally();
		break;
            case TILE_VERTICAL:
		tileWindowsVertically();
		break;
            case CASCADE:
		cascadeWindows();
		break;
            default:
		break;
        }

	initialLayout = 0;

        // A frame the program has selected since keeps its selection.
        if(selectOnPaint && getSelectedFrame() == null)
            selectNextFrame();
        selectOnPaint = false;
    }

    /**
     * Used to toggle the maximized state of JCMDIFrame.
     * @param flag To set or reset maximized state.
     */
    public void setMaximized(boolean flag)
    {
	if(maximized == flag)
	    return;

	if(flag)
	{
	    // With no active frame the flag alone is set; the next activation then maximizes the frame
	    // in MDIDesktopManager.activateFrame.
	    if(activeFrame != null)
	        maximize(activeFrame);
	    else
		maximized = true;
	}
	else
	{
	    unmaximize();
	}
    }

    /**
     * Method call to determine the MDIFrames' maximized state.
     * @return the maximized boolean state of the MDIFrame.
     */
    public boolean isMaximized() {
	return maximized;
    }

    /**
     * Maximizes the JCMDIFrame.
     * @see #unmaximizeFrame
     * @see #unmaximize
     */
    public void maximize(JInternalFrame frame) {
        // A frame that cannot be maximized leaves the maximized flag and the view unchanged.
        if(frame.isMaximizable())
        {
	    maximized = true;
            maximizeFrame(frame);
        }
    }

     /**
     * Method to set the initial layout of JInternalFrames within an MDI environment.
     * @param layout is the setting.  Valid options are:
     * TILE_HORIZONTAL, TILE_VERTICAL, CASCADE.
     */
    public void setInitialLayout(int layout) {
        initialLayout = layout;
    }

    /** 
     * This setTitleBar()'s function is to both save the ancestor's title and 
	 * set the correct corresponding title when Windows are maximized and
	 * restored.
     */
    protected void setTitleBar()
    {
	Frame ancestor = (Frame)SwingUtilities.getAncestorOfClass(Frame.class, this);
        if(ancestor == null)
        {
	    return;
        }
	else
	{
	    String newTitle = null;
	    if(maximized){
		savedTitle = ancestor.getTitle();
		newTitle = savedTitle == null ? "" : savedTitle;
		// The maximized flag can be set while maximizedFrame is still null (see setMaximized), so
		// this reads maximizedFrame without a check.
		newTitle = newTitle + " - " + maximizedFrame.getTitle();
	    }
	    else {

		newTitle = savedTitle;
	    }

	    ancestor.setTitle(newTitle);
	}
    }

    /**
     * Returns the LayoutButtonBox, creating it on first use.  Subclasses may
     * override this to supply a customized one.
     * @return a reference to the layoutButtonBox
     */
    protected LayoutButtonBox getLayoutButtonBox() {
        // The box is created once and shared; its listener sends button presses to this pane.
        if(layoutButtonBox == null)
            layoutButtonBox = new LayoutButtonBox ( new LayoutListener() );
        return layoutButtonBox;
    }

    /**
     * getAllNonIconifiedAndNonPaletteFrames() puts all the JInternalFrame
     * of the JDesktopPane that are not on the palette layer in an array.
     * This is currently used by the cascade and tile windows methods.
     * @see #cascadeWindows
     * @see #tileWindowsHorizontally
     * @see #tileWindowsVertically
     * @return Array of all the noniconified and non-palette frames
     */
    public JInternalFrame[] getAllNonIconifiedAndNonPaletteFrames() {
        Vector v = new Vector(getComponentCount());

        for(int i = 0; i < getComponentCount(); i++) {
            if(getComponent(i) instanceof JInternalFrame) { 
                JInternalFrame f = (JInternalFrame)getComponent(i); 
                // Palette frames are never tiled or cascaded, and iconified frames are left out
                // because their JInternalFrame is not a child.
                if(f.getLayer() == JLayeredPane.PALETTE_LAYER.intValue()) {
                    //shouldn't ever tile it
                } else {
                    v.addElement(f);
                }
            }
        }
        JInternalFrame[] retval = new JInternalFrame[v.size()];
        v.copyInto(retval);
        return retval;
    } 

    //
    // Returns the desktop icons of the iconified frames; subclasses may
    // override how iconified frames are found.
    public JInternalFrame.JDesktopIcon[] getAllIconifiedFrames() {
        Vector v = new Vector(getComponentCount());

        for(int i = 0; i < getComponentCount(); i++) {
            Component c = getComponent(i);
            if(c instanceof JInternalFrame.JDesktopIcon) 
            {
                // Icons with no internal frame are left out, so every returned icon has a frame.
                if(((JInternalFrame.JDesktopIcon)c).getInternalFrame() != null)
                    v.addElement(c);
            } 
        }

        JInternalFrame.JDesktopIcon[] retval = 
            new JInternalFrame.JDesktopIcon[v.size()];
        v.copyInto(retval);
        return retval;
    }

    /**
     * Using a percentage of the JDesktopPane, this method will pick the correct
     * size for the cascaded windows.
     * @return Dimension containing the calculated cascade size.
     */
    protected Dimension calcCascadeSize() {
	// Each cascaded frame is 80% of the pane: 500x400 gives 400x320. The shared cascadeSize object
	// is overwritten on every call.
	cascadeSize.width = (int)(0.80 * getSize().width);
	cascadeSize.height= (int)(0.80 * getSize().height);
	return cascadeSize;
    }

    /**
     * Cascades a single frame using the defined percentage.  Window
     * location is based on the previous increment values and the cascadeX/Y values.
     * @param frame The frame to be cascaded.
     * @see #cascadeWindows
     * @see #calcCascadeSize
     * @see #cascadeXIncrement
     */
    protected void cascadeFrame( JInternalFrame frame ) {

	// Without a displayable pane the size is not final, so cascading is skipped and the offsets do
	// not advance.
	if(isDisplayable() == false)
	    return;

	Dimension cascadeSize = calcCascadeSize();
	frame.setBounds(cascadeX, cascadeY, 
	    cascadeSize.width, cascadeSize.height);

	// Each frame is offset by 15 horizontally and 20 vertically from the one before; the offsets
	// are reset only by cascadeWindows.
	cascadeX += cascadeXIncrement;
	cascadeY += cascadeYIncrement; 

    }

    /**
     * Used to cascade a single frame using the calculated height and width found
     * from {@link JInternalFrame#getPreferredSize}.
     * @param frame The frame that will be cascaded.
     * @see #cascadeWindows
     * @see #calcCascadeSize
     * @see #cascadeXIncrement
     */
    protected void cascadeFrameByPreferredSize( JInternalFrame frame ) {
        // This is used for new frames added with empty bounds, and the position continues from the
        // last cascade offsets.
        Dimension calc = frame.getPreferredSize();
        frame.setBounds(cascadeX, cascadeY, calc.width,  calc.height);

        cascadeX += cascadeXIncrement;
        cascadeY += cascadeYIncrement;
    }

    /**
     * Internal method that revalidates the pane when it is inside a
     * JScrollPane.  Used after a frame has been dragged.
     */
    protected void resizingScrollPane() {
        JScrollPane sp = (JScrollPane)SwingUtilities.getAncestorOfClass(JScrollPane.class, this);
        if(sp != null) {
            revalidate();
        }
    }
    /**
     * Revalidates the pane when it is inside a JScrollPane.  Used in
     * conjunction with the cascadeWindows, tileWindowsHorizontally and
     * tileWindowsVertically methods.
     * @see #resizingScrollPane
     */
    protected void sizingToScrollPane() {
        JScrollPane sp = (JScrollPane)SwingUtilities.getAncestorOfClass(JScrollPane.class, this);
        if(sp != null) {
            revalidate();
        }
    }
    /**
     * The cascadeWindows method of an MDIPane cascades all MDIPane child windows.
     */
    public void cascadeWindows()
    {
       JInternalFrame f[] = getAllNonIconifiedAndNonPaletteFrames();

        if(f.length == 0) {
            return;
        }

        cascadeX = 0;
        cascadeY = 0;

        // Frames are placed last to first, so the last frame in the array sits at 0,0 and the
        // first ends at the largest offset.
        for(int i = f.length - 1; i >= 0; i--) {
            cascadeFrame(f[i]);
        }

        sizingToScrollPane();
    }
    /**
     * The getVisibleSize method is used in resizing JCMDIFrames by the
     * tileWindowsHorizontally and tileWindowsVertically methods.  This
     * makes it possible to constrain windows to an enclosing JScrollPane's
     * size.  Otherwise it will use the MDIPane's current size.
     */
    protected Dimension getVisibleSize() {

	if(getParent() != null &&
	    getParent().getParent() instanceof JScrollPane)
	{
	    // Inside a JScrollPane the viewport size is used and small margins are subtracted by the
	    // tiling code; outside one the margins are zero.
	    fullSideMargin = 3;
	    splitSideMargin = 1;
	    return getParent().getParent().getSize();
	}
	else 
	{
	    fullSideMargin = 0;
	    splitSideMargin = 0;
	    return getSize();
	}
    }

    /**
     * Tiles the JCMDIFrames horizontally.
     */
    public void tileWindowsHorizontally()
    {
        JInternalFrame f[] = getAllNonIconifiedAndNonPaletteFrames();

        if(f.length == 0) {
            return;
        }

        JInternalFrame.JDesktopIcon fs[] = getAllIconifiedFrames();

        // The height of the first desktop icon is kept free for the icon row at the bottom; only
        // the first icon's height is used.
        int h = (fs.length > 0)  ? fs[0].getHeight() : 0;
        // getVisibleSize must run before fullSideMargin and splitSideMargin are read, because it
        // sets them for the scroll-pane case.
        int height = getVisibleSize().height - h - splitSideMargin;
        // Example: a height of 600 shared by 4 frames gives 600/4-1 = 149 per frame with remainder
        // 0. The -1 and +1 make rows overlap by at most one pixel instead of leaving gaps.
        int newHeight = height / f.length - 1;
        // The remainder counts the frames that get one extra pixel; these are the first frames in
        // array order.
        int left      = height % f.length;

        for(int i = 0; i < f.length; i++) {

            if(i < left) {
            	f[ i ].setBounds(0, i * newHeight, 
			getVisibleSize().width - fullSideMargin, newHeight + 1);
            }
            else {
            	f[ i ].setBounds(0, i * newHeight,
				 getVisibleSize().width - fullSideMargin, newHeight);
            }
        }

	repaint();
	sizingToScrollPane();
    }

    /**
     *  Tiles the JCMDIFrames vertically.
     */
    public void tileWindowsVertically()
    {
        JInternalFrame f[] = getAllNonIconifiedAndNonPaletteFrames();

        if(f.length == 0) {
            return;
        }

        JInternalFrame.JDesktopIcon fs[] = getAllIconifiedFrames();

        int h = (fs.length > 0) ? fs[0].getHeight() : 0;
        int width = getVisibleSize().width - splitSideMargin;
        // Same split as the horizontal tiling: 800 wide with 3 frames gives 800/3-1 = 265 per
        // column, and the first 800%3 = 2 columns are 266 wide.
        int newWidth = width / f.length - 1;
        int left = width % f.length;
        for(int i = 0; i < f.length; i++) {

            if(i< left) {
            	f[i].setBounds(i * newWidth, 0, 
				newWidth + 1, getVisibleSize().height - h - fullSideMargin);
            }
            else
            {
            	f[ i ].setBounds(i * newWidth, 0,
			    newWidth, getVisibleSize().height - h - fullSideMargin);
            }
        }

	sizingToScrollPane();
        repaint();
    }

    /**
     *  Arranges the icons of the iconified frames along the bottom edge.
     */
    public void arrangeIcons() {
        int x = 0;

        JInternalFrame.JDesktopIcon array[] = getAllIconifiedFrames();

        if(array.length==0)
            return;

        for(int i=0; i<array.length; i++) {
            int w = array[ i ].getWidth();
            int h = array[ i ].getHeight();
            // Icons are lined up left to right along the bottom edge at their current sizes,
            // without wrapping.
            array[ i ].setBounds(x, getHeight() - h, w, h);
            x+=array[ i ].getWidth();
        }
        repaint();
    }

    /**
     *  Internal method for accumulating the current number of open
     *  JInternalFrames in the JDesktopPane.  This method excludes palette frames.
     */
    protected int getOpenInternalFrameCount() {

        Component childs[] = getComponents();
        int frameCount = 0;

        for(int i = 0; i < childs.length; i++) {
            if(childs[ i ] instanceof JInternalFrame) {
                JInternalFrame f = (JInternalFrame)childs[ i ];
                // Closed frames and palette frames do not count, so the layout actions are
                // disabled when only palettes remain.
                if(!f.isClosed()) {
                    if(f.getLayer() == JLayeredPane.PALETTE_LAYER.intValue()) {
                        // we should not include palettes in the results!
                    } else {
                        frameCount = frameCount + 1;
                    }
                }
            }
        }
        return frameCount;
    }
    /**
     *  Internal method for accumulating the number of iconified frames in the 
     *  JDesktopPane.
     */
    protected int getIconifiedFrameCount() {
        Component childs[] = getComponents();
        int frameCount = 0;

        for(int i = 0; i < childs.length; i++) {
            if(childs[ i ] instanceof JInternalFrame.JDesktopIcon) {
                frameCount = frameCount + 1;
            }
        }
        return frameCount;
    }

    /** 
     *  Sets the selected icon for the JWindowMenu.
     *  @param selIcon The icon that was selected for the selected menu item
     *  @see com.klg.jclass.swing.util.WindowMenuItem
     */
    public void setSelectedIcon(Icon selIcon) {
	selectedIcon = selIcon;	
    }

    /** 
     *  Returns the selected icon.
     *  @see com.klg.jclass.swing.util.WindowMenuItem
     *  @return The selected icon
     */
    public Icon getSelectedIcon() {
        return selectedIcon;
    }

    /** 
     *  Sets the nonselected icon for the JWindowMenu.
     *  @param nonselIcon The icon that was selected for the non-selected menu item
     *  @see com.klg.jclass.swing.util.WindowMenuItem
     */
    public void setNonSelectedIcon(Icon nonselIcon) {
        nonSelectedIcon = nonselIcon;
    }

    /**
     *  Returns the non-selected icon.
     *  @see com.klg.jclass.swing.util.WindowMenuItem
     *  @return The non-selected icon
     */
    public Icon getNonSelectedIcon() {
	return nonSelectedIcon;
    }

    /**
     *  Creates a 13x13 icon from the given pixel rows.
     *  @see com.klg.jclass.swing.util.WindowMenuItem
     *  @return The created icon
     */
    protected static Icon makeImage(String[] image) {
        // Icons are 13x13; each character of the pixel rows picks a color set below, and other
        // characters are left to JCIconCreator.
        JCIconCreator ic = new JCIconCreator(13, 13);
	ic.setColor('g', Color.green);
	ic.setColor('l', Color.blue);
	ic.setColor('X', Color.lightGray);
	ic.setColor('w', Color.white);
	ic.setColor('b', Color.black);
	ic.setColor('r', new Color(220, 50, 0));
        ic.setPixels(image);
        ImageIcon icon = ic.getIcon();
        ic.clear();
	return icon;
    }
        /**
     * Selects the first maximizable frame, or installs the pane's own
     * menubar and toolbar when there is none.
     */
    protected void selectNextFrame(){
	Component child[];
	int index,i;

        // Nothing is done while a frame activation is in progress, so its choice of bars is not
        // overwritten.
        if(activatingFrame != null)
            return;

	child = getComponents();
        index = 0;
        i     = child.length;

        JInternalFrame frame = null;

        if(i != 0)
        {
	    for(index = 0; index < i; index++) {
                // Only maximizable frames are selected here; if none is found the pane's own
                // menubar and toolbar are installed.
                if ((child[index] instanceof JInternalFrame) && 
                    ((JInternalFrame)child[index]).isMaximizable())
	        {
                    frame = (JInternalFrame)child[index];
		    break;
	        }
            }
        }
        else {
            // With no children the active frame is cleared, so the Windows Menu and the bars no
            // longer refer to a removed frame.
            activateFrame(null);
        }

        if(frame != null)	
        {
            try
            {
                frame.setSelected(true);
            } catch(PropertyVetoException e) {} 
        }
        else
        {
            setMenuAndToolBarsToRootPane(null, menubar, toolbar);
        }
    }

    /**
     * this method provides us with a controlled call environment in which to 
     * perform certain operations requring the JRootPane of the ancestor.  
     * when mb is null, we are not installing a menubar, when tb is null, we do
     * not install a toolbar.
     */
    protected void setMenuAndToolBarsToRootPane(JInternalFrame frame, JMenuBar mb, JToolBar tb)
    {
        // With neither bar given nothing changes, and the root pane is not revalidated.
        if(mb == null && tb == null) {
            return;
        }

        JRootPane rootPane = getRootPane();
        if(rootPane == null)
        {
            return;
        }

        if(mb != null)
        {
            // The menubar is cached before the Windows Menu is rebuilt, so getJMenuBar returns the
            // new bar and not the one still on the root pane.
            currentMenuBar = mb;
            updateWindowsMenu();
	    updateIconsInMenuBar(frame);

            // The Windows Menu is rebuilt both before and after the bar is installed on the root
            // pane; the second rebuild runs once the bar is in place.
            rootPane.setJMenuBar(mb);

            updateWindowsMenu();
        }

        if(tb != null)
        {
            // A toolbar already installed is not added again; a different one replaces the
            // previous one in the content pane's NORTH slot.
            if(tb != lastToolBarSetToRoot)
            {
                if(lastToolBarSetToRoot != null)
                {
                    Object rootFrame =
                    SwingUtilities.getAncestorOfClass(JFrame.class, rootPane);

                    Object toolBarFrame =
                    SwingUtilities.getAncestorOfClass(JFrame.class, lastToolBarSetToRoot);
                    
                    // The old toolbar is removed only when it sits under the same JFrame as this
                    // root pane; one that has moved to another window keeps its place.
                    if(rootFrame == toolBarFrame) { 
                    	lastToolBarSetToRoot.getParent().remove(lastToolBarSetToRoot); 
                    }
                }
                rootPane.getContentPane().add(tb, BorderLayout.NORTH);
                lastToolBarSetToRoot = tb;
            }
        }

        rootPane.invalidate();
        rootPane.validate();
        rootPane.repaint();
    }

    public void activateFrame( JInternalFrame f ) {
        // Activating the frame that is already active is skipped, so the menus are not rebuilt on
        // every repeated activation event.
        if(activeFrame == f)
            return;

        // activatingFrame stays set until internalFrameActivated clears it; while it is set,
        // selectNextFrame and closeFrame leave the bars alone.
        activatingFrame = f;

        if(f instanceof JCMDIFrame) {
	    JCMDIFrame frame = (JCMDIFrame)f;
            JMenuBar mb = (getMDIMenuBar(frame));
            JToolBar tb = (getMDIToolBar(frame));
	    setMenuAndToolBarsToRootPane(frame, mb, tb);
	}

	if(maximized)
	    updateIconsInMenuBar(f);

        updateWindowsMenu();
        activeFrame = f;
    }

    public void deactivateFrame( JInternalFrame f ) {
        activeFrame = null;
    }

    public void closeFrame( JInternalFrame f ) {
        int openFrameCount = getOpenInternalFrameCount();

        // Closing a frame that is not maximized only needs the pane's bars back when no open frame
        // is left and no activation is running.
        if(f != maximizedFrame) {
           if(openFrameCount == 0 && 
              activatingFrame == null)
                checkIfMenuOrToolBarsNeeded();
            return;
        }

        // The count includes the closing frame, since this runs before the wrapped manager closes
        // it; the loop therefore skips f.
        if(openFrameCount >= 1) {

            //select and maximize the next frame in component order
            Component children[] = getComponents();

            for(int j = 0; j < children.length; j++) {
                if(children[j] != f && children[j] instanceof JInternalFrame) {
                    try {
                        JInternalFrame nextOne = (JInternalFrame)children[j];
                        nextOne.setSelected(true);
			updateIconsInMenuBar(nextOne);
                        // A frame that cannot be maximized is selected but not maximized, so the
                        // previously maximized content stays until another maximize or restore.
                        if(nextOne.isMaximizable()) {
                            maximizeFrame( nextOne );
                        }
                        break;
                    } catch(PropertyVetoException e) {} 
                }
            }
        }
        else {
            // maximizeFrame(null) moves the content back, removes maximizedPanel and sets the
            // title back to the saved one.
            maximizeFrame(null);
        }

        repaint();
    }

    protected int cascadeX = 0;
    protected int cascadeY = 0;
    protected int cascadeXIncrement = 15;
    protected int cascadeYIncrement = 20;

    private Dimension cascadeSize = new Dimension(0,0);

    /**
     *  Internal Workaround for MDIFrames using JScrollPanes: taken off the
     *  side that the tiles share out.
     */
    private int splitSideMargin = 0;
    /**
     *  Internal Workaround for MDIFrames using JScrollPanes: taken off the
     *  side that each tile spans in full.
     */
    private int fullSideMargin = 0;

    /**
     *  The MDIDesktopManager wraps the original DesktopManager of the pane.
     *  In the <b>wireframe</b> style it draws an outline while dragging or
     *  resizing, otherwise it delegates to the wrapped manager.
     */
    public class MDIDesktopManager
        implements DesktopManager,
        java.io.Serializable
    {
        DesktopManager manager;

        /**
         *  Constructs a MDIDesktopManager class.
         *  @param manager The DesktopManager for the associated Object
         */
        public MDIDesktopManager( DesktopManager manager )
        {
	    super();
	    setDesktopManager( manager );
        }

        /**
         *	Returns the desktop manager.
         *	@return the wrapped DesktopManager
         */
        public DesktopManager getDesktopManager()
        {
 	    return manager;
        }

        /**
         *  Sets the DesktopManager for the associated Object.
         *  @param manager The DesktopManager for the associated Object
         */
        public void setDesktopManager( DesktopManager manager )
        {
	    this.manager = manager;
        }

        /**
         *  Opens the specified JInternalFrame through the wrapped manager.
         *  @param frame The JInternalFrame to be opened
         */
        public void openFrame(JInternalFrame frame) {
	    manager.openFrame( frame );
        }

        /**
         *  Closes the specified JInternalFrame.
         *  @param frame The JInternalFrame to be closed
         *  Note: will call JCMDIPane.closeFrame to recalc necessary items like
         *  the 'counter' for updating the Window Menu
         */
        public void closeFrame(JInternalFrame frame) {
	    // The pane's closeFrame runs first, while the closing frame is still a child, so the next
	    // frame can be picked and maximized in its place.
	    JCMDIPane.this.closeFrame( frame );
	    manager.closeFrame( frame );
        }

        /**
         *  Does nothing; maximization is handled by the JCMDIPane.
         *  @param frame The JInternalFrame to be maximized
         */
        public void maximizeFrame(JInternalFrame frame) {
        }

        /**
         *  Minimizes the specified JInternalFrame through the wrapped manager.
         *  @param frame The JInternalFrame to be minimized
         */
        public void minimizeFrame(JInternalFrame frame) {
	    manager.minimizeFrame( frame );
        }

        /**
         *  Iconifies the specified JInternalFrame through the wrapped manager.
         *  @param frame The JInternalFrame to be iconified
         */
        public void iconifyFrame(JInternalFrame frame) {
	    manager.iconifyFrame( frame );
        }

        /**
         *  De-iconifies the specified JInternalFrame through the wrapped manager.
         *  @param frame The JInternalFrame to be de-iconified
         */
        public void deiconifyFrame(JInternalFrame frame) {
	    manager.deiconifyFrame( frame );
        }

        /**
         *  Activates the specified frame and maximizes it when the pane is
         *  maximized.
         *  @param frame the JInternalFrame to be activated
         */
        public void activateFrame(JInternalFrame frame) {
	    // The pane updates menus and toolbars before the wrapped manager activates the frame, so
	    // the pane's bookkeeping is current when the manager's listeners run.
	    JCMDIPane.this.activateFrame(frame);
	    manager.activateFrame( frame );
	    // setMaximum(true) is vetoed by FrameListener, which routes it to maximize(); this is how
	    // a newly activated frame takes over the maximized view.
	    if(maximized && frame.isMaximizable()) {
		try {
		    frame.setMaximum(true);
		} catch(java.beans.PropertyVetoException e) {}
	    }
        }

        /**
         *  Deactivates the specified JInternalFrame.
         *  @param frame The JInternalFrame to be deactivated
         */
        public void deactivateFrame(JInternalFrame frame) {
	    JCMDIPane.this.deactivateFrame(frame);
	    manager.deactivateFrame( frame );
        }

	/**
	 * -999 marks the outline as not drawn.
	 */
	final int INVALID_X = -999;
        private Rectangle rect = new Rectangle(INVALID_X, 0,0,0);


        private void drawRect( boolean cleardraw, JComponent f,
	int x, int y, int width, int height) 
	{	// XOR drawing: drawing the same rectangle again erases it
	    if (!cleardraw) 
            {
	        rect.setBounds(x,y,width,height);
	    } 
            else if(rect.x == INVALID_X)
            {
	        return;
            }

	    // the container to draw on
	    JComponent coa;

		if(f instanceof JInternalFrame) {
		    coa = ((JInternalFrame)f).getDesktopPane();
		} else if(f instanceof JInternalFrame.JDesktopIcon) {
		    coa = ((JInternalFrame.JDesktopIcon)f).getDesktopPane();
		} else {
		    return;
		}

	    Graphics g_draw;
	    g_draw = coa.getGraphics();
            // XOR against the background makes a second identical draw restore the pixels, so
            // every outline must be drawn an even number of times to leave no trace.
            g_draw.setXORMode(coa.getBackground());

            g_draw.drawRect(rect.x, rect.y,
                        rect.width - 1, rect.height - 1);
	    g_draw.dispose();
	}

 	boolean dragging = false;

        private void setBounds(JComponent f, int newX, int newY,int newWidth, 
								    int newHeight) 
	{	
	    // erase the last outline drawn
	    drawRect( true, f, 0 , 0, 0, 0);
	    // draw the outline for the new bounds
            drawRect( false, f, newX, newY, newWidth, newHeight);
        }

        /**
         *  Begins dragging the specified component; the wireframe style
         *  needs no preparation.
         *  @param f The component to be dragged
		 */
        public void beginDraggingFrame( JComponent f ) {
            // In the wireframe style the wrapped manager never sees the drag; only the outline
            // moves until endDraggingFrame.
            if( frameManipulationStyle != JCMDIPane.WIREFRAME )
            {
                manager.beginDraggingFrame( f );
	    }
        }

        /**
         *  Drags the specified component, drawing only an outline in the
         *  wireframe style.
         *  @param f The component to be dragged
         *	@param newX The destination X point
		 *	@param newY The destination Y point
		 */
        public void dragFrame(JComponent f, int newX, int newY) 
	{
            if( frameManipulationStyle != JCMDIPane.WIREFRAME )
            {
                manager.dragFrame(f, newX, newY);
	    }
	    else
	    {
	        // dragging records that an outline exists, so endDraggingFrame applies bounds only if
	        // dragFrame actually ran.
	        dragging = true;
                setBounds( f, newX,newY, f.getWidth(), f.getHeight() );
	    }

	}

        /**
         *  Ends dragging the specified component, applying the outline
         *  bounds in the wireframe style.
         *  @param f The component that was dragged
		 */
        public void endDraggingFrame( JComponent f ) {
            if( frameManipulationStyle != JCMDIPane.WIREFRAME )
            {
                manager.endDraggingFrame( f );
	    }
	    else if(dragging) {
	    	// The final outline is erased before the real bounds are applied, so no XOR trace is
	    	// left on the repainted frame.
	    	drawRect( true, f, 0 , 0, 0, 0);
	        dragging = false;
		setBoundsForFrame(f, rect.x, rect.y, rect.width, rect.height );
	    }
	    resizingScrollPane();
        }

        /**
         *  Begins a resize action on the specified component.
         *  @param f The component to be resized
         *  @param direction The direction of the resize
         */
        public void beginResizingFrame( JComponent f, int direction ) {
            if( frameManipulationStyle != JCMDIPane.WIREFRAME )
            {
                manager.beginResizingFrame( f, direction );
	    }
        }

        /**
         *  Resizes the specified component, drawing only an outline in the
         *  wireframe style.
         *  @param f The component to be resized
         *  @param newX the top left point x coord of the resized JInternalFrame.
         *	@param newY the top left point y coord of the resized JInternalFrame.
         *  @param newWidth the new width of the JInternalFrame.
         *  @param newHeight the new height of the JInternalFrame.
         */
        public void resizeFrame(JComponent f,
				int newX, int newY, int newWidth,
				int newHeight) 
	{
            if( frameManipulationStyle != JCMDIPane.WIREFRAME )
            {
                manager.resizeFrame(f,newX, newY, newWidth, newHeight);
	    }
	    else
	    {
		// A resize shares the dragging flag and rect with a drag; both end methods read them.
		dragging = true;
                setBounds( f, newX, newY, newWidth, newHeight);
	    }
        }

        /**
         *  Ends a resize action on the specified component.
         *  @param f The component that was resized
         */
        public void endResizingFrame( JComponent f ) {
            if( frameManipulationStyle != JCMDIPane.WIREFRAME )
            {
                manager.endResizingFrame( f );
	    }
	    else if(dragging) {
	    	drawRect( true, f, 0 , 0, 0, 0);
	        dragging = false;
		setBoundsForFrame(f, rect.x, rect.y, rect.width, rect.height );
	    }
        }

        /**
         *  Sets the bounds of the specified component through the wrapped manager.
         *  @param f The component with the set bound.
         */
        public void setBoundsForFrame(JComponent f, int newX, int newY, 
                                      int newWidth, int newHeight) {
            manager.setBoundsForFrame( f, newX, newY, newWidth, newHeight);
	    // After bounds are applied the outline is marked as not drawn, so the next drag does not
	    // XOR a stale rectangle.
	    rect.x = INVALID_X; // invalidate the rectangle so dragging can still work after we are done
	    // In the wireframe style the revalidation below is skipped here; endDraggingFrame calls
	    // resizingScrollPane after a drag instead.
	    if( frameManipulationStyle == JCMDIPane.WIREFRAME )
	        return;
	    // we must notify the scroll pane if we are size off as a result of dragging with it
	    JScrollPane sp = (JScrollPane)SwingUtilities.getAncestorOfClass(JScrollPane.class, f);
	    if(sp != null) {
		f.revalidate();
	    }
        }
    } //end of MDIDesktopManager class

    /**
     *  The MDIPane's FrameListener for handling updates from Internal Frame events.
     *  @see javax.swing.event.InternalFrameListener
     *  @see java.beans.VetoableChangeListener
     *  @see com.klg.jclass.swing.JCMDIPane.Listener
     */
    class FrameListener 
        implements InternalFrameListener, 
                   VetoableChangeListener,
                   java.io.Serializable
    {
        public void internalFrameOpened(InternalFrameEvent e) { updateWindowsMenu(); }
        public void internalFrameClosing(InternalFrameEvent e) { }
        public void internalFrameClosed(InternalFrameEvent e) { updateWindowsMenu(); }
        public void internalFrameIconified(InternalFrameEvent e) { }
        public void internalFrameDeiconified(InternalFrameEvent e) { 
            ((JInternalFrame)e.getSource()).moveToFront();
        }
        public void internalFrameActivated(InternalFrameEvent e) { 
            activateFrame((JInternalFrame)e.getSource());
            // Clearing this after activateFrame ends the window in which selectNextFrame and
            // closeFrame leave the bars alone.
            activatingFrame = null;
        }
        public void internalFrameDeactivated(InternalFrameEvent e) { }

        public void vetoableChange(PropertyChangeEvent e) 
	throws PropertyVetoException 
	{ 
            // Only the "maximum" property is taken over; other vetoable changes pass through.
            if(e.getPropertyName().equals("maximum")) 
	    {
                maximize((JInternalFrame)e.getSource());
                // Vetoing "maximum" keeps the JInternalFrame itself unmaximized; the pane shows it
                // maximized by moving its content into maximizedPanel, so maximize must run before
                // the veto is thrown.
                throw new PropertyVetoException("MDI Override", e);
            }
        }
    }

    /**
     *  The MDIPane's container listener.  It hooks added JInternalFrames
     *  up to the frame listener and the MDIDesktopManager, gives them
     *  default bounds when they have none, and keeps the Windows Menu
     *  up to date.
     *  @see com.klg.jclass.swing.JCMDIPane.FrameListener
     */
    class Listener
        implements ContainerListener,
        java.io.Serializable
    {
        public void componentAdded(ContainerEvent e) {
            Component adding = e.getChild();
            if(adding instanceof JInternalFrame) {
                JInternalFrame frame = (JInternalFrame)e.getChild();
	        frame.addInternalFrameListener(frameListener);
	        frame.addVetoableChangeListener(frameListener);
                // Every added frame makes sure the desktop uses an MDIDesktopManager, wrapping
                // whatever manager was set before; the instanceof check keeps it from being
                // wrapped twice.
                DesktopManager manager = frame.getDesktopPane().getDesktopManager();
                if(!(manager instanceof MDIDesktopManager)) {
                    frame.getDesktopPane().setDesktopManager( 
                        new MDIDesktopManager(manager) );
                }

                //if bounds are empty then set a default
                Rectangle curSize = frame.getBounds(); 
                // A frame added with all-zero bounds gets its preferred size at the next cascade
                // position; any other bounds are kept.
                if(curSize.x == 0 && 
                   curSize.y == 0 && 
                   curSize.width == 0 && 
                   curSize.height == 0) {
			       cascadeFrameByPreferredSize(frame);
                }

                // Selecting needs a displayable pane; frames added earlier are selected through
                // addNotify.
                if( isDisplayable() )
                {
                    try{
                        frame.setSelected(true);
                    } catch(PropertyVetoException ex) {}
                }
            }

            updateWindowsMenu();
        }

        public void componentRemoved(ContainerEvent e) {
	    Component removing = e.getChild();
	    if(removing instanceof JInternalFrame) {
                // Removal goes through the same close logic, so removing the maximized frame hands
                // maximization to another frame.
                closeFrame((JInternalFrame)removing);
		selectNextFrame();
                updateWindowsMenu();
            }

	}
    }

    //Listens to the LayoutButtonBox, so that the events are handled using
    //JCMDIPane's logic for the particular action.
    class LayoutListener
	implements ActionListener, java.io.Serializable
    {
	public void actionPerformed(ActionEvent ae)
	{
	    // The frame is read before unmaximize clears maximizedFrame, so iconify and close still
	    // reach it.
	    JInternalFrame frame = maximizedFrame;

	    LayoutButton button   = (LayoutButton)ae.getSource();

	    switch(button.getControlType()) {
	    case LayoutButton.RESTORE:
                unmaximize();
		break;
	    case LayoutButton.ICONIFY:
		unmaximize();
		if(frame != null) {
		    try {
			frame.setIcon(true);
		    } catch(java.beans.PropertyVetoException ev) {}
		}
	        break;
	    case LayoutButton.CLOSE:
		if(frame != null) {
		    try {
			frame.setClosed(true);
		    } catch(java.beans.PropertyVetoException ev) {
		    }
		}
		break;
	    default:
		break;
	    }
	}
    }
    /** 
     *  The MDIPane's CascadeAction which specifieds what will take place 
     *  should someone "cascade" an MDIFrame's internal windows.
     *  @see #cascadeAction
     */
    static class CascadeAction extends JCAction implements java.io.Serializable {
	private final JCMDIPane owner;
        public CascadeAction( JCMDIPane owner ) {
	    super(li.getString("ActionCascade"), 
                  li.getMnemonic("ActionCascadeMnemonic"), null);
	    this.owner = owner;
        }
        public void actionPerformed(ActionEvent e) {
	    if(owner.maximized)
		owner.unmaximize();
            owner.cascadeWindows();
        }
    }

    /** 
     *  The MDIPane's MaxMinAction which specifieds what will take place 
     *  should someone maximize or restore an MDIFrame's internal windows.
     *  @see #maxMinAction
     */
    static class MaxMinAction extends JCAction implements java.io.Serializable {
        private final JCMDIPane owner;
        public MaxMinAction( JCMDIPane owner ) {
            super(li.getString("ActionMaximize"), 
                  li.getMnemonic("ActionMaximizeMnemonic"), null);
            this.owner = owner;
        }
        public void actionPerformed(ActionEvent e) {
            if(owner.maximized)
                owner.unmaximize();
	    else
	        if(owner.activeFrame != null)
                    owner.maximize(owner.activeFrame);
    	}
    }

    /** 
     *  The MDIPane's TileHAction which specifieds what will take place 
     *  should someone "tile" an MDIFrame's internal windows - in the horizontal
     *  mode.
     *  @see #tileHorizAction
     */
    static class TileHAction extends JCAction implements java.io.Serializable {
	private final JCMDIPane owner;
        public TileHAction( JCMDIPane owner ) {
	    super(li.getString("ActionTileh"), 
                  li.getMnemonic("ActionTilehMnemonic"), null);
	    this.owner = owner;
        }
        public void actionPerformed(ActionEvent e) {
	    if(owner.maximized)
		owner.unmaximize();
            owner.tileWindowsHorizontally();
        }
    }

    /** 
     *  The MDIPane's TileVAction which specifieds what will take place 
     *  should someone "tile" an MDIFrame's internal windows - in the vertical
     *  mode.
     *  @see #tileVertAction
     */
    static class TileVAction extends JCAction implements java.io.Serializable {
	private final JCMDIPane owner;
        public TileVAction( JCMDIPane owner ) {
	    super(li.getString("ActionTilev"), 
                  li.getMnemonic("ActionTilevMnemonic"), null);
	    this.owner = owner;
        }
        public void actionPerformed(ActionEvent e) {
	    if(owner.maximized)
		owner.unmaximize();
            owner.tileWindowsVertically();
        }
    }

    /** 
     *  The MDIPane's ArrangeAction which specifieds what will take place 
     *  should someone "arrange" the iconified MDIFrame's internal windows.
     *  @see #arrangeIconsAction
     */
    static class ArrangeAction extends JCAction implements java.io.Serializable {
	private final JCMDIPane owner;
        public ArrangeAction( JCMDIPane owner ) {
            super(li.getString("ActionArrange"), 
                  li.getMnemonic("ActionArrangeMnemonic"), null );
	    this.owner = owner;
        }
        public void actionPerformed(ActionEvent e){
            owner.arrangeIcons();
        }
    }

    /** 
     *  The MDIPane's WindowsMenuListener which specifieds what will take place 
     *  should someone click on an item in the window menu.
     *  @see #menuListener
     */
    class WindowsMenuListener
        implements ActionListener,
        java.io.Serializable
    {
        public void actionPerformed(ActionEvent e) {

            UserMenuItem source = (UserMenuItem)e.getSource();
            JInternalFrame frame = (JInternalFrame)source.getUserData();

	    // In the maximized state, picking a window from the menu shows it maximized in place of
	    // the current one; otherwise it is de-iconified if needed and selected.
	    if(maximized && frame.isMaximizable()) {
		try{
		    frame.setSelected(true);
		} catch (java.beans.PropertyVetoException ev) { }
		maximizeFrame(frame);
	    }
	    else {
                if(frame.isIcon()) {
                    try {
                        frame.setIcon(false);
                    } catch(java.beans.PropertyVetoException ve) {}
                }
                try {
                    frame.setSelected(true);
                } catch(java.beans.PropertyVetoException ve) { }
            }
        }
    }
}
