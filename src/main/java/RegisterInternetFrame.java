/*
 * Shows an embedded browser bean that loads a fixed registration page, with an OK button beneath
 * it. addNotify sizes the frame to 80% of the screen, and setVisible(true) computes the same size
 * to center the frame on the screen. resizeComponents fills the frame with the browser and puts
 * the button at the bottom center, and SymComponent reruns it on every resize. Closing the window
 * stops the browser and disposes the frame. OK by mouse stops the browser and hides the frame; OK
 * by Enter only hides it.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class RegisterInternetFrame extends Frame
{

   /**
    * Lets addNotify size the frame and shift the components only on its first call.
    */
   boolean fComponentsAdjusted = false;
        sunw.hotjava.bean.HotJavaBrowserBean browser;
        Button btnOK;

        
   // constructor

  public RegisterInternetFrame()
  {
        super();
        setLayout(null);
        // Stays hidden until setVisible(true) has computed the centered position.
        setVisible(false);
        setSize(323,238);
        browser = new sunw.hotjava.bean.HotJavaBrowserBean();
        // A malformed URL is ignored, leaving the browser without a document.
        try { browser.setDocumentURL (new java.net.URL("http://www.maplewood.example/emakerreg.asp")); }
        catch (java.net.MalformedURLException e) {}
        // These bounds last only until resizeComponents runs from addNotify.
        browser.setBounds(12,12,96,84);
        add(browser);
        btnOK = new Button();
        btnOK.setLabel("OK");
        btnOK.setBounds(132,204,84,24);
        btnOK.setBackground(new Color(12632256));
        add(btnOK);

        setTitle("Register Maplewood Calendar");
        SymWindow aSymWindow = new SymWindow();
        this.addWindowListener(aSymWindow);
        SymMouse aSymMouse = new SymMouse();
        btnOK.addMouseListener(aSymMouse);
        SymKey aSymKey = new SymKey();
        btnOK.addKeyListener(aSymKey);
        addComponentListener(new SymComponent());
  }

  // A version with a title in it
  public RegisterInternetFrame(String title)
  {
        this();
        setTitle(title);
  }


  // Overide the default setVisible,  Center the frame in the users's screen.
  public void setVisible(boolean b) 
  {
    if (b) {
      Dimension screenSize = this.getToolkit().getScreenSize();
      // Uses the same 80% size as addNotify. For a 1024x768 screen: width = 1024 - 204 = 820,
      // height = 768 - 153 = 615, so the location is (512 - 410, 384 - 307) = (102, 77).
      int width = screenSize.width - (int)(screenSize.width * .20);
      int height = screenSize.height - (int)(screenSize.height * .20);
    
      setLocation(screenSize.width / 2 - width / 2,
          screenSize.height / 2 - height / 2);
    }
    super.setVisible(b);
  }


  // Main method
  static public void main(String args[])
  {
        // Create and show the component
        RegisterInternetFrame createdFrame = new RegisterInternetFrame();
        createdFrame.setVisible(true);
  }

  public void addNotify()
  {

        // Record the size of the window prior to calling parents addNotify.
        Dimension size = getSize();


        super.addNotify();

        // Returning here keeps the frame from being resized to 80% again and the components from
        // being shifted twice.
        if (fComponentsAdjusted)
        {
              return;
        }
         // Size the frame to 80% of the screen.

         Dimension frameSize = getToolkit().getScreenSize();
         setSize(frameSize.width - (int)(frameSize.width * .20),
                 frameSize.height - (int)(frameSize.height * .20));

        // Shift the components by the insets.
        Component components[] = getComponents();
        for (int i = 0; i < components.length; i++)
        {
              Point p = components[i].getLocation();
              p.translate(insets().left, insets().top);
              components[i].setLocation(p);
        }

        fComponentsAdjusted = true;

     // Lays out the browser and button against the new frame size right away.
     resizeComponents();
  }

  void Frame1_WindowClosing(WindowEvent event)
  {
	// The browser is stopped before the frame is disposed.
	browser.stopLoading();
	browser.stop();
	setVisible(false);
	dispose();
  }


  // SymWindow  Used to handle window events
  class SymWindow extends WindowAdapter
  {
    public void windowClosing(WindowEvent event)
    {
      Object object = event.getSource();
      if (object == RegisterInternetFrame.this)
	 Frame1_WindowClosing(event);
    }
  }

        public void resizeComponents() {
                Dimension frameSize = getSize();
                Rectangle frameRect = getBounds();
                int rgx = 20;
                int rgy = 39;
                // Margins are fixed: 20 px on each side and 39 px at the top, leaving 115 px below
                // the browser for the button. For an 820x615 frame, the browser gets
                // (20,39,780,500) and the button gets (360,565,100,40).
                int rgwidth = frameRect.width - 40;
                int rgheight = frameRect.height - 115;
                browser.reshape(rgx, rgy, rgwidth, rgheight);

                rgx = frameRect.width / 2 - 50;
                rgy = frameRect.height - 50;
                rgwidth = 100;
                rgheight = 40;
                btnOK.reshape(rgx, rgy, rgwidth, rgheight);

        }

        void btnOK_MouseClicked(MouseEvent event) {
                if(browser!=null) {
                        browser.stopLoading();
                        browser.stop();
                }
                setVisible(false);
        }

        /**
         * This path only hides the frame and does not stop the browser.
         */
        void btnOK_KeyPressed(KeyEvent event) {
                setVisible(false);
        }

  // SymMouse Used to handle mouse events.
  class SymMouse extends MouseAdapter
  {
    public void mouseClicked(MouseEvent event)
    {
      Object object = event.getSource();
      if (object == btnOK)
	 btnOK_MouseClicked(event);
    }
  }

  // SymKey Used to handle user pressing the Enter key.
  class SymKey extends KeyAdapter
  {
    public void keyPressed(KeyEvent event)
    {
      Object object = event.getSource();
      // Only Enter on the OK button is acted on.
      if (object == btnOK && event.getKeyChar() == '\n')
	 btnOK_KeyPressed(event);
    }
  }

  // SymComponent Used for resizing the panel so components will be moved
  class SymComponent extends ComponentAdapter
  {
     public void componentResized(ComponentEvent event)
     {
        Object object = event.getSource();
        if (object == RegisterInternetFrame.this)
           RegisterInternetFrame_ComponentResized(event);
     }
  }

  /**
   * After the browser and button are moved, repaint redraws the frame.
   */
  void RegisterInternetFrame_ComponentResized(ComponentEvent event)
  {
        resizeComponents();
        repaint();
  }

}
