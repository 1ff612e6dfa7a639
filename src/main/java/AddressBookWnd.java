/*
 * Shows an address book as a movable window drawn over a background image. A tab strip picks one
 * of eight letter ranges, a column of seven name rows lists one page of the matching addresses,
 * and a set of detail labels shows the selected entry. Entries come from CalendarDataBase through
 * getSubAddrs. The tab index, m_offset and the selected row together decide which entry is shown.
 * Paging, tab clicks and the dialog buttons listened to here refresh the view through
 * displayAddress or displayAddresses, and dragging the title canvas moves the window while child
 * painting is suppressed until release.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.Collator;
import java.util.Locale;
import java.util.Vector;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;

/**
 * Owned by a Frame. The constructor builds every child and both dialogs up front, while the label
 * bounds are only assigned in init on the first show or update.
 */
class AddressBookWnd extends Window
{
   Font       m_font;
   Font       m_labelFont;
   MediaTracker m_tracker;
   Image       m_backImg;
   /**
    * Entry shown in the detail labels and highlighted in the list when it lies in the current tab;
    * null when the current tab has no entries.
    */
   Address     m_currentAddress;
   /**
    * Index, within the current tab's subset, of the entry in the top name row; every assignment
    * keeps it a multiple of NUMBER_OF_NAMES, such as 0, 7 or 14.
    */
   int         m_offset;

   /**
    * Rows per page. Paging, offset rounding and row lookup all use it, and NLL's row matching
    * assumes exactly seven rows.
    */
   static final int NUMBER_OF_NAMES = 7;

   /**
    * Set by whichever of show or update runs first, so init and the first load are not skipped.
    */
   boolean                 m_initialized = false;
   /**
    * Negated mouse position within the title canvas at press time, added to each drag event so the
    * grab point stays under the cursor.
    */
   int curX, curY;
   Point p;
   /**
    * True between press and release on the title canvas; show, update and paint check it to skip
    * child work while moving.
    */
   boolean dragging = false;
   LabelCanvas moveAreaCnv;
   private PositionLayout    m_posLayout = new PositionLayout();
   ImageButton     m_closeAdrBtn;
   ImageButton     m_leftAdrBtn;
   ImageButton     m_rightAdrBtn;
   ImageButton     m_newAdrBtn;
   ImageButton     m_editAdrBtn;
   ImageButton     m_sortAdrBtn;
   TabbedImageButton m_abcBtn;

   /**
    * Seven name rows sharing one group, whose selected index plus m_offset locates the selected
    * entry.
    */
   TransparentLabel m_namesLabel[];
   TransparentLabelGroup  m_namesGroup;

   TransparentLabel m_nameLabel;
   TransparentLabel m_orgLabel;
   TransparentLabel m_addressLabel;
   TransparentLabel m_wphoneLabel;
   TransparentLabel m_hphoneLabel;
   TransparentLabel m_faxLabel;
   TransparentLabel m_emailLabel;
   TransparentLabel m_notesLabel;

   AddressDlg           m_addressDlg;
   SortDlg              m_sortDlg;
   /**
    * One listener serves the four address dialog buttons and the sort dialog's OK button, telling
    * them apart by source.
    */
   ADAL                 m_addressDlgActionListener = new ADAL();
   ABL                  m_addressBtnListener = new ABL();
   NLL                  m_namesLabelMouseListener = new NLL();
   CalendarDataBase     m_calDataBase;

   public AddressBookWnd(Frame f, CalendarDataBase db)
   {
      super(f);
      // The wait cursor covers the blocking image load below and is reset once all children exist.
      f.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      m_calDataBase =  db;
      m_backImg = Toolkit.getDefaultToolkit().getImage("images/backAdrs.gif");
      m_tracker = new MediaTracker(this);
      m_labelFont = new Font("Dialog", Font.PLAIN, 11);

      // Blocks until the background is loaded, because its width and height size the window
      // further down; an interrupt only prints a message and carries on.
      m_tracker.addImage(m_backImg,0);
      try
      {
         m_tracker.waitForAll();
      } catch (InterruptedException e) {
         System.out.println("Error waiting for image to load");
         }

      m_addressDlg = new AddressDlg(f, false, m_calDataBase);
      m_sortDlg = new SortDlg(f, false, m_calDataBase);
      m_sortDlg.okJCButton.addActionListener(m_addressDlgActionListener);

      // The window size equals the background image size, which is why the image had to finish
      // loading first.
      resize(m_backImg.getWidth(null),m_backImg.getHeight(null));
      setLayout(m_posLayout);

      // Eight tabs, matching the eight letter ranges in getSubAddrs and tabIndex.
      m_abcBtn = new TabbedImageButton("images/abc.gif", 8);
      m_abcBtn.addMouseListener(new TBML());
      add("399 38", m_abcBtn);

      m_closeAdrBtn = new ImageButton("images/closeadrsup.gif",
                                      "images/closeadrsdwn.gif");
      m_closeAdrBtn.addActionListener(m_addressBtnListener);
      add("397 0", m_closeAdrBtn);
      CSToolTip.setToolTip(new CSToolTip("Close Address Book", 
                                          m_closeAdrBtn));

      m_leftAdrBtn = new ImageButton("images/leftadrsup.gif",
                                     "images/leftadrsdwn.gif");
      m_leftAdrBtn.addActionListener(m_addressBtnListener);
      add("0 271", m_leftAdrBtn);
      CSToolTip.setToolTip(new CSToolTip("Previous Page", m_leftAdrBtn));

      m_rightAdrBtn = new ImageButton("images/rightadrsup.gif",
                                      "images/rightadrsdwn.gif");
      m_rightAdrBtn.addActionListener(m_addressBtnListener);
      add("176 272", m_rightAdrBtn);
      CSToolTip.setToolTip(new CSToolTip("Next Page", m_rightAdrBtn));

      m_newAdrBtn = new ImageButton("images/newadrsup.gif",
                                    "images/newadrsdwn.gif");
      m_newAdrBtn.addActionListener(m_addressBtnListener);
      add("31 278", m_newAdrBtn);
      CSToolTip.setToolTip(new CSToolTip("Edit new person", m_newAdrBtn));

      m_editAdrBtn = new ImageButton("images/editadrsup.gif",
                                     "images/editadrsdwn.gif");
      m_editAdrBtn.addActionListener(m_addressBtnListener);
      add("87 278", m_editAdrBtn);
      CSToolTip.setToolTip(new CSToolTip("Edit selected person", m_editAdrBtn));

      m_sortAdrBtn  = new ImageButton("images/sortadrsup.gif",
                                      "images/sortadrsdwn.gif");
      m_sortAdrBtn.addActionListener(m_addressBtnListener);
      add("132 278", m_sortAdrBtn);
      CSToolTip.setToolTip(new CSToolTip("Sort Address Book", m_sortAdrBtn));

      m_namesGroup = new TransparentLabelGroup();

      m_namesLabel = new TransparentLabel[NUMBER_OF_NAMES];

      // Each row gets its index as id and joins m_namesGroup, whose getSelectedIndex is read as
      // the row number throughout.
      for(int i =0; i < NUMBER_OF_NAMES; i++)
      {
         m_namesLabel[i] = new TransparentLabel(100,30,i,"",m_namesGroup);
         m_namesLabel[i].addMouseListener(m_namesLabelMouseListener);
         m_namesLabel[i].setTextPos(4,15);
         m_namesLabel[i].setFont(m_labelFont);
         m_namesLabel[i].borderOn();

         add("10 10",m_namesLabel[i]);
      }

       // Starts with the top row selected, so the selected index plus m_offset points at the first
       // entry of a page.
       m_namesLabel[0].select();

      m_nameLabel = new TransparentLabel(0,0,1000,"");
      m_nameLabel.setTextPos(4,13);
      m_nameLabel.setFont(m_labelFont);

      add("0 0",m_nameLabel);

      m_orgLabel = new TransparentLabel(0,0,1010,"");
      m_orgLabel.setTextPos(4,13);
      m_orgLabel.setFont(m_labelFont);

      add("0 0", m_orgLabel);

      m_addressLabel = new TransparentLabel(0,0,1020,"");
      m_addressLabel.setTextPos(4,13);
      m_addressLabel.setFont(m_labelFont);

      add("0 0",m_addressLabel);
      m_addressLabel.addText("");

      m_wphoneLabel = new TransparentLabel(0,0,1030,"");
      m_wphoneLabel.setTextPos(4,9);
      m_wphoneLabel.setFont(m_labelFont);

      add("0 0", m_wphoneLabel);

      m_hphoneLabel = new TransparentLabel(0,0,1040,"");
      m_hphoneLabel.setTextPos(4,9);
      m_hphoneLabel.setFont(m_labelFont);

      add("0 0", m_hphoneLabel);

      m_faxLabel = new TransparentLabel(0,0,1050,"");
      m_faxLabel.setTextPos(4,9);
      m_faxLabel.setFont(m_labelFont);

      add("0 0", m_faxLabel);

      m_emailLabel = new TransparentLabel(0,0,1060,"");
      m_emailLabel.setTextPos(4,9);
      m_emailLabel.setFont(m_labelFont);

      add("0 0", m_emailLabel);

      m_notesLabel = new TransparentLabel(0,0,1060,"");
      m_notesLabel.setTextPos(4,9);
      m_notesLabel.setFont(m_labelFont);

      add("0 0", m_notesLabel);

      // The dialog's buttons report back through ADAL, so the list is refreshed after add, update
      // or remove.
      m_addressDlg.addJCButton.addActionListener(m_addressDlgActionListener);
      m_addressDlg.addAnotherJCButton.addActionListener(m_addressDlgActionListener);
      m_addressDlg.updateJCButton.addActionListener(m_addressDlgActionListener);
      m_addressDlg.removeJCButton.addActionListener(m_addressDlgActionListener);

      m_offset = 0;
      f.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

      // The title canvas doubles as the drag handle: MABL starts and ends the move, and MMABL
      // moves the window.
      moveAreaCnv = new LabelCanvas(175, 35, "Address Book", Color.white, Color.black, false);
      moveAreaCnv.setFont(new Font("Arial", Font.BOLD, 18));
      moveAreaCnv.addMouseMotionListener(new MMABL());
      moveAreaCnv.addMouseListener(new MABL());
      add("0 0", moveAreaCnv);
      CSToolTip.setToolTip(new CSToolTip("Click here & drag to move Address Book View", moveAreaCnv));

      SymFocus aSymFocus = new SymFocus();
      addFocusListener(aSymFocus);
   }

   /**
    * Centres the window over its parent once the native peer exists, using the size set in the
    * constructor; parent bounds (0,0,800,600) and a 420 by 310 window give location (190,145).
    */
   public void addNotify()
   {
      super.addNotify();
      Rectangle grect = getParent().bounds();
      Rectangle myRect = bounds();
      move(grect.x + (grect.width - myRect.width)/2,
          grect.y + (grect.height - myRect.height)/2);
   }

   /**
    * Places the detail labels at fixed spots on the background and stacks the seven 21-pixel name
    * rows 32 pixels apart from y=50, so row 6 sits at y=242.
    */
   protected void init()
   {
         m_nameLabel.setBounds(210,68,144,18);
        m_orgLabel.setBounds(230,88,160,18);
        m_addressLabel.setBounds(230,110,160,58);
        m_wphoneLabel.setBounds(254,166,138,11);
        m_hphoneLabel.setBounds(254,176,138,11);
        m_faxLabel.setBounds(254,186,138,11);
        m_emailLabel.setBounds(254,196,138,11);
        m_notesLabel.setBounds(210,224,188,65);

        int heightFill = 0;
        for(int i=0;i<NUMBER_OF_NAMES;i++)
        {
          m_namesLabel[i].setBounds(15,50+heightFill,181,21);
          heightFill += 32;
        }

   }

   /**
    * Lays out the children and shows either the remembered entry or the database's first address.
    * With no first address it falls back to displayAddresses for the current tab.
    */
   public void show()
   {
        // Ignored while dragging, so a move does not re-run layout or reload the entry.
        if(!dragging)
        {
	   super.show();
 
   	   init();
	   m_initialized = true;

	   if(m_currentAddress != null)
	         displayAddress(m_currentAddress);
	   else
	   {
	      m_currentAddress = m_calDataBase.getFirstAddress();

	      if(m_currentAddress != null)
	         displayAddress(m_currentAddress);
	      else
     	 displayAddresses();
	   }
        }
   }

   /**
    * Calls paint directly instead of the inherited update, and performs the first-time layout and
    * load here when show was not the entry point.
    */
   public void update(Graphics g)
   {
        if(!dragging)
        {
	   if(m_initialized == false)
   	   {
	      init();
	      m_initialized = true;

	      m_currentAddress = m_calDataBase.getFirstAddress();

	         if(m_currentAddress == null)
		 displayAddresses();
	      else
	         displayAddress(m_currentAddress);
	   }

	   paint(g);
        }
   }

   /**
    * The background is drawn on every paint, but children are painted only when not dragging, so a
    * moving window shows just the background image.
    */
   public void paint(Graphics g)
   {
      g.drawImage(m_backImg, 0, 0, this);
        if(!dragging)
	   super.paint(g);

   }

   /**
    * Jumps the view to the tab and page holding ad. The first letter of the sort field picks the
    * tab, and the entry's position in that tab's subset, rounded down to a page start, becomes
    * m_offset. A null ad resets to the first tab and top row.
    */
   public void displayAddress(Address ad)
   {
      if(ad == null)
      {
         m_abcBtn.setTabIndex(0);
         m_namesLabel[0].select();
         displayAddresses();
         return;
      }

      String s = new String();

      m_currentAddress = ad;
      // The sort type decides which field's first letter chooses the tab, matching the field the
      // list is ordered by. An empty field leaves s empty, which tabIndex sends to the last tab.
      switch(m_calDataBase.getSortType())
      {
	 case CalendarDataBase.SORTFIRST:
	    if(m_currentAddress.firstName.compareTo("") != 0)
	       s = m_currentAddress.firstName.substring(0,1);
	    break;
	 case CalendarDataBase.SORTLAST:
	    if(m_currentAddress.lastName.compareTo("") != 0)
	       s = m_currentAddress.lastName.substring(0,1);
	    break;
	 case CalendarDataBase.SORTORG:
	    if(m_currentAddress.organization.compareTo("") != 0)
	       s = m_currentAddress.organization.substring(0,1);
	    break;
	 default:
	    if(m_currentAddress.lastName.compareTo("") != 0)
	       s = m_currentAddress.lastName.substring(0,1);
	    break;
      }

      m_abcBtn.setTabIndex(tabIndex(s));

      Vector v = getSubAddrs(m_abcBtn.getTabIndex());
      // Integer division rounds the position down to a page start: position 10 gives 10 / 7 * 7 =
      // 7. If ad is missing, indexOf gives -1 and the offset becomes 0.
      if(v != null)
         m_offset = v.indexOf(ad) / NUMBER_OF_NAMES * NUMBER_OF_NAMES;
      
      displayAddresses();
   }

   /**
    * Rebuilds all labels from the tab index, m_offset and the selected row. It fills up to seven
    * rows from m_offset, moves the selection to m_currentAddress's row when that entry is on this
    * tab, then fills the detail labels from the selected row's entry.
    */
   protected void displayAddresses()
   {
        clearLabels();

	    int index = 0;
	    Vector v = getSubAddrs(m_abcBtn.getTabIndex());

	    // The tab has no subset, so the labels stay cleared.
	    if(v == null)
	    {
	       repaint();
	       return;
	    }
	    Address ad;

	    for(int i = m_offset;
	        i < NUMBER_OF_NAMES + m_offset && i < v.size();
		   i++)
	    {
           ad = (Address)v.elementAt(i);
	       String name;

	       // Rows with an organization append it, or lead with it under organization sorting. Rows
	       // without one show the last name first except under first-name sorting.
	       if(ad.organization.compareTo("") != 0)
	       {
	       switch(m_calDataBase.getSortType())
	       {
	          case CalendarDataBase.SORTFIRST:
	             name = ad.firstName + " " + ad.lastName + ", " + ad.organization;
	    	 break;
	          case CalendarDataBase.SORTLAST:
	             name = ad.lastName + " " + ad.firstName + ", " + ad.organization;
	    	 break;
	          case CalendarDataBase.SORTORG:
	             name = ad.organization + ", " + ad.firstName + " " + ad.lastName;
	    	 break;
	          default:
	             name = ad.lastName + " " + ad.firstName + ", " + ad.organization;
	    	 break;
	       }
	       }
	       else
	       {
	       switch(m_calDataBase.getSortType())
	       {
	          case CalendarDataBase.SORTFIRST:
	             name = ad.firstName + " " + ad.lastName;
	    	 break;
	          case CalendarDataBase.SORTLAST:
	             name = ad.lastName + " " + ad.firstName;
	    	 break;
	          case CalendarDataBase.SORTORG:
	             name = ad.lastName + " " + ad.firstName;
	    	 break;
	          default:
	             name = ad.lastName + " " + ad.firstName;
	    	 break;
	       }
	       }

	       // Row text is cut to at most 22 characters by getSubstring.
	       m_namesLabel[index++].setText(getSubstring(name, 0, 22));
	    }

	   // index2 % 7 turns the entry's subset position into its row on the page, so position 9 goes
	   // to row 2. This relies on m_offset being the page that contains the entry, as
	   // displayAddress and the paging methods arrange.
	   if(m_currentAddress != null)
	      if(v.contains(m_currentAddress))
	      {
	         int index2 = v.indexOf(m_currentAddress);
	         index2 = index2 % NUMBER_OF_NAMES;
	         if(index2 < v.size())
    	           m_namesLabel[index2].select();
	         else
	    	     m_namesLabel[0].select();
	      }

	   // The detail entry is whatever row is selected, so the selection set above decides what the
	   // lower labels show.
	   ad = (Address)v.elementAt(m_namesGroup.getSelectedIndex() + m_offset);

	   // The first name is cut to 22 characters and the last name to 27 before joining.
	   String name = new StringBuffer().append(getSubstring(ad.firstName,
     		          0, 22)).append(" ").append(getSubstring(ad.lastName, 0, 27)).toString();

	   m_nameLabel.setText( String.valueOf(name));

	   m_orgLabel.setText( String.valueOf(getSubstring(ad.organization, 0, 27)));

	   // Address and notes are wrapped to 30 and 35 columns instead of truncated.
	   m_addressLabel.setText( String.valueOf(giftWrap(ad.address, 30)));

	   m_wphoneLabel.setText( String.valueOf(getSubstring(ad.workPhone, 0, 22)));

	   m_hphoneLabel.setText( String.valueOf(getSubstring(ad.homePhone, 0, 22)));

	   m_faxLabel.setText( String.valueOf(getSubstring(ad.faxPhone, 0, 22)));

	   m_emailLabel.setText( String.valueOf(getSubstring( ad.email, 0, 22)));

	   m_notesLabel.setText( String.valueOf(giftWrap(ad.notes, 35)));

        repaint();

   }

   // Inserts line breaks so lines fit in maxNumCols columns, breaking at spaces where possible.
   protected String giftWrap(String s, int maxNumCols)
   {
	  int spot = -1;
	  String result = "";
	  String temp = "";

 	  int isNewLine = 0;
	  int hasSpaces = 0;

	  // The scan stops at the first newline, so hasSpaces only notes spaces before it. It is only
	  // consulted when there is no newline, and in that case the whole string was scanned.
	  for(int i=0;
	      i<s.length() && isNewLine == 0;
	      i++)
	  {
	      if(s.charAt(i) == '\n')
		 isNewLine = 1;
	      if( s.charAt(i) == ' ')
		 hasSpaces = 1;
	  }

	  // Newline path: each line before a newline is wrapped on its own, always at width 30
	  // whatever maxNumCols is, and followed by a newline. The text after the last newline is
	  // appended unwrapped.
	  if(isNewLine == 1)
	  {
   	      for(int i=0;
	          i<s.length();
		     i++)
	          if(s.charAt(i) != '\n')
	          {
	             temp = new StringBuffer(String.valueOf(temp)).append(String.valueOf(s.charAt(i))).toString();
		     if(i == s.length() - 1)
		        result = new StringBuffer(String.valueOf(result)).append(String.valueOf(temp)).toString();
		  }
	          else
		  {
		    result = new StringBuffer(String.valueOf(result)).append(String.valueOf(giftWrap(temp, 30))).append(String.valueOf("\n")).toString();
		    temp = "";
		  }

   	      return result;
	   }

	  // No spaces: a newline goes after every maxNumCols characters, since (i + maxNumCols + 1) %
	  // maxNumCols is zero exactly when i + 1 is a multiple of it. With width 30, breaks follow
	  // indices 29, 59 and so on.
	  if(hasSpaces == 0)
	  {
	      for(int i=0;
	          i<s.length();
		     i++)
	      {
		 temp = new StringBuffer(String.valueOf(temp)).append(String.valueOf(s.charAt(i))).toString();
                 if((i+maxNumCols + 1)%maxNumCols == 0)
  		    temp = new StringBuffer(String.valueOf(temp)).append(String.valueOf("\n")).toString();
	      }

   	      return temp;
	   }

	  // Spaces present: spot remembers the latest space, and at a column boundary that falls
	  // inside a word the loop cuts back to just after that space.
	  for(int i=0;
	      i<s.length();
	      i++)
	  {
	      if(s.charAt(i) == ' ')
		 spot = i;

  		 temp = new StringBuffer(String.valueOf(temp)).append(String.valueOf(s.charAt(i))).toString();

	      // Boundaries count on the absolute index i, not from the last break. With width 10 and
	      // "hello wonderful", at i=9 ('d' then 'e') spot is 5, so difference 4 drops "wond", a
	      // newline follows "hello ", and the scan resumes at index 6, giving "hello \nwonderful".
	      // No break is added when the boundary or next character is a space, or no space was seen
	      // since the last break.
	      if((i+maxNumCols + 1)%maxNumCols == 0)
  		 if(spot != -1)
		    if(s.charAt(i) != ' ' && i + 1 < s.length() && s.charAt(i+1) != ' ')
		    {
		       int difference = i - spot;
		       i = i - difference;

		       temp = temp.substring(0, temp.length() - difference);
		       spot = -1;
		       temp = new StringBuffer(String.valueOf(temp)).append(String.valueOf("\n")).toString();
		    }
	   }

	   return temp;
   }

   /**
    * With start 0 this truncates s to at most length characters, treating the third argument as an
    * end index clipped to the string's length. ("Alexander", 0, 5) gives "Alexa", ("Ann", 0, 22)
    * gives "Ann", and an empty s gives "".
    */
   protected String getSubstring(String s, int start, int length)
   {
        String temp = s;
	    int strlen = temp.length();

        if(strlen == 0)
	       return "";

        if(length > strlen)
	       return temp.substring(start, strlen);
	    return temp.substring(start, length);
   }

   /**
    * Maps the selected row back to its entry through selected index plus m_offset in the current
    * tab's subset. Returns null when the tab has no subset or the row lies past the subset's end,
    * as on a partly filled last page.
    */
   protected Address getSelectedAddress()
   {
        int tab = m_abcBtn.getTabIndex();
	int index = m_namesGroup.getSelectedIndex() + m_offset;

	Vector v = getSubAddrs(tab);

	if(v == null)
	   return null;

	if(index >= v.size())
	   return null;

	return (Address)v.elementAt(index);
   }

   /**
    * Turns a tab index from 0 to 7 into a letter range for the database query: seven three-letter
    * ranges, then V to Z for the last tab. Any other index yields null, and callers treat null as
    * an empty tab.
    */
   protected Vector getSubAddrs(int tabIndex)
   {
       Vector v = null;

       switch(tabIndex)
        {
	      case 0:
	         v = m_calDataBase.getAddrsBetween("A", "C");
	         break;
	      case 1:
	         v = m_calDataBase.getAddrsBetween("D", "F");
	         break;
	      case 2:
	         v = m_calDataBase.getAddrsBetween("G", "I");
	         break;
	      case 3:
	         v = m_calDataBase.getAddrsBetween("J", "L");
	         break;
	      case 4:
	         v = m_calDataBase.getAddrsBetween("M", "O");
	         break;
	      case 5:
	         v = m_calDataBase.getAddrsBetween("P", "R");
	         break;
	      case 6:
	         v = m_calDataBase.getAddrsBetween("S", "U");
	         break;
	      case 7:
	         v = m_calDataBase.getAddrsBetween("V", "Z");
	         break;
	      default:
	         break;
	   }

  	   return(v);
   }

   protected int tabIndex(String s)
   {
      // A US collator at primary strength ignores case and accents, so "B" and "b" both land in
      // tab 0. Anything ordering below "a" or above "z", such as a digit or the empty string,
      // falls to the final else and tab 7.
      Collator coll = Collator.getInstance(Locale.US);
      coll.setStrength(Collator.PRIMARY);

      if(coll.compare(s, "a") >= 0 &&
            coll.compare(s, "c") <= 0)
	 return 0;
      else if(coll.compare(s, "d") >= 0 &&
            coll.compare(s, "f") <= 0)
	 return 1;
      else if(coll.compare(s, "g") >= 0 &&
            coll.compare(s, "i") <= 0)
	 return 2;
      else if(coll.compare(s, "j") >= 0 &&
            coll.compare(s, "l") <= 0)
	 return 3;
      else if(coll.compare(s, "m") >= 0 &&
            coll.compare(s, "o") <= 0)
	 return 4;
      else if(coll.compare(s, "p") >= 0 &&
            coll.compare(s, "r") <= 0)
	 return 5;
      else if(coll.compare(s, "s") >= 0 &&
            coll.compare(s, "u") <= 0)
	 return 6;
      else if(coll.compare(s, "v") >= 0 &&
            coll.compare(s, "z") <= 0)
	 return 7;
      else
	 return  7; // number sign or something

   }

   protected void clearLabels()
   {
        for(int i=0;i<NUMBER_OF_NAMES;i++)
	       m_namesLabel[i].clear();

        m_nameLabel.clear();
	m_orgLabel.clear();
	m_addressLabel.clear();
	m_wphoneLabel.clear();
	m_hphoneLabel.clear();
	m_faxLabel.clear();
	m_emailLabel.clear();
	m_notesLabel.clear();
   }

   /**
    * Advances one page within the tab, or moves to the next tab when this tab has no subset, fits
    * on one page, or its last page is passed. On tab 7 the last page wraps back to offset 0 of the
    * same tab: with 16 entries, offset 14 + 7 = 21 >= 16 resets to 0.
    */
   protected  void nextPage()
   {
        int tab = m_abcBtn.getTabIndex();

	    Vector v = getSubAddrs(tab);

	    if(v == null)
	    {
           if(tab >= 7)
              return;
           nextTab(tab);
	       return;
	    }

	   if(v.size() <= NUMBER_OF_NAMES)
	   {
       nextTab(tab);
	      return;
	   }

	   m_offset = m_offset + NUMBER_OF_NAMES;
	   if(m_offset >= v.size())
	   {
   	      m_offset = 0;
	 	  nextTab(tab);
	 	  if(tab < 7)
	 	     return;
	   }

       // The new page's top entry becomes current, so displayAddresses highlights row 0, since
       // m_offset % 7 is 0.
       m_currentAddress = (Address)v.elementAt(m_offset);

       displayAddresses();

   }

   /**
    * Moves to the first page of tab+1 with its first entry current, or no current entry when that
    * tab has no subset; it does nothing from the last tab.
    */
   protected  void nextTab(int tab)
   {
       if(tab>=7)
         return;

       clearLabels();

       m_abcBtn.setTabIndex(tab+1);

       Vector v = getSubAddrs(tab+1);

       if(v != null)
	   {
	      m_namesLabel[0].select();
          m_currentAddress = (Address)v.elementAt(0);
       }
    else
	   {
	      m_namesLabel[0].deselect();
	      m_currentAddress = null;
       }

    m_offset = 0;

       displayAddresses();
   }

   /**
    * Steps back one page, or to the previous tab's last page when this tab has no subset, fits on
    * one page, or is already at offset 0.
    */
   protected  void prevPage()
   {
       int tab = m_abcBtn.getTabIndex();

       Vector v = getSubAddrs(tab);

       if(v == null)
       {
          if(tab<=0)
      	     return;
          prevTab(tab);
	       return;
       }

       if(v.size() <= NUMBER_OF_NAMES)
       {
          if(tab<=0)
              return;
          prevTab(tab);
          displayAddresses();
	       return;
       }

       m_offset = m_offset - NUMBER_OF_NAMES;
       if(m_offset < 0)
       {
   	      m_offset = 0;
          prevTab(tab);
          if(tab > 0)
             return;
       }

       m_currentAddress = (Address)v.elementAt(m_offset);

       displayAddresses();
   }

   /**
    * Opens the last page of tab-1. ((size - 1) / 7) * 7 is the start of the final page, so 16
    * entries give 14, and that page's first entry becomes current. The tab index is set before the
    * tab - 1 < 0 check, so that check only skips the reload.
    */
   protected  void prevTab(int tab)
   {
	  m_abcBtn.setTabIndex(tab - 1);

          if(tab - 1 < 0)
		 return;

      clearLabels();

	  Vector v = getSubAddrs(tab - 1);

	  if(v != null)
	  {
	    m_offset = ((v.size() - 1) / NUMBER_OF_NAMES)*
		           NUMBER_OF_NAMES;

	    m_namesLabel[0].select();
            m_currentAddress = (Address)v.elementAt(m_offset);
	  }
	  else
	  {
	    m_namesLabel[0].deselect();
	    m_offset = 0;
	    m_currentAddress = null;
	  }

	  displayAddresses();
   }

   void AddressBookWnd_FocusGained(FocusEvent event)
   {
   }

   class SymFocus extends FocusAdapter
   {
      public void focusGained(FocusEvent event)
      {
         Object object = event.getSource();
         if (object == AddressBookWnd.this)
            AddressBookWnd_FocusGained(event);
      }
   }

   /**
    * Hides the six buttons while the title canvas is held and restores them with a repaint on
    * release. On press it records the negated press point inside the canvas.
    */
   class MABL extends MouseAdapter {
      public void mousePressed(MouseEvent e)
      {
          m_closeAdrBtn.setVisible(false);
          m_leftAdrBtn.setVisible(false);
          m_rightAdrBtn.setVisible(false);
          m_newAdrBtn.setVisible(false);
          m_editAdrBtn.setVisible(false);
          m_sortAdrBtn.setVisible(false);
          dragging = true;
          curX = -e.getX();
          curY = -e.getY();
      }
      public void mouseReleased(MouseEvent e)
      {
          m_closeAdrBtn.setVisible(true);
          m_leftAdrBtn.setVisible(true);
          m_rightAdrBtn.setVisible(true);
          m_newAdrBtn.setVisible(true);
          m_editAdrBtn.setVisible(true);
          m_sortAdrBtn.setVisible(true);
          dragging = false;
          repaint();
      }
   }

   /**
    * Event coordinates are relative to the canvas, which moves with the window, so adding them to
    * the negated press point gives the pointer's movement. A press at (20,10) and a drag to
    * (25,13) move the window by (5,3).
    */
   class MMABL extends MouseMotionAdapter {
      public void mouseDragged(MouseEvent e)
      {
          p = getLocation();
          setLocation(p.x + curX + e.getX(), p.y + curY + e.getY());
      }
   }

   /**
    * A single click on a selected row shows that row's entry. A double click opens the address
    * dialog: it edits the row's entry when the row has text and opens in add mode when the row is
    * empty.
    */
   protected class NLL extends MouseAdapter
   {
      public void mouseClicked(MouseEvent event)
      {
         TransparentLabel sel;
         sel = (TransparentLabel)event.getSource();

    	 if(sel.isSelected() )
	         displayAddress(getSelectedAddress());
	
     int pos = 0;

	 if(event.getClickCount() > 1)
	 {
	    if(sel.getText().length() > 0)
	    {
	    // The clicked label is matched to its row by identity against the seven rows.
	    if(event.getSource() == m_namesLabel[0])
	        pos = 0;
	    else if(event.getSource() == m_namesLabel[1])
	         pos = 1;
	    else if(event.getSource() == m_namesLabel[2])
	         pos = 2;
	    else if(event.getSource() == m_namesLabel[3])
	         pos = 3;
	    else if(event.getSource() == m_namesLabel[4])
	         pos = 4;
	    else if(event.getSource() == m_namesLabel[5])
	         pos = 5;
	    else if(event.getSource() == m_namesLabel[6])
	         pos = 6;

	    int tab = m_abcBtn.getTabIndex();
	    Vector v = getSubAddrs(tab);
	    // Row plus m_offset indexes the current tab's subset, the same mapping getSelectedAddress
	    // uses.
	    m_currentAddress = (Address)v.elementAt(pos + m_offset);
	    m_addressDlg.updateMode(m_currentAddress);
	    m_addressDlg.show();
	 }
	 else
	 {
	    m_addressDlg.addMode();
	    m_addressDlg.show();
	 }

	 }
         super.mouseClicked( event );
      }

   }

  /**
   * After a tab click, reads the tab index the button now reports and shows that tab's first page
   * with its first entry current, or no entry when the tab has no subset.
   */
  protected class TBML extends MouseAdapter
  {
     public void mouseClicked(MouseEvent event)
     {
       int tab = m_abcBtn.getTabIndex();

       Vector v = getSubAddrs(tab);

       if(v != null)
       {
          m_namesLabel[0].select();
          m_currentAddress = (Address)v.elementAt(0);
       }
       else
       {
          m_namesLabel[0].deselect();
          m_currentAddress = null;
       }

       m_offset = 0;

       displayAddresses();
     }
  }

   protected class ABL implements ActionListener
   {
      public void actionPerformed(ActionEvent event)
      {
	 Object object = event.getSource();
         if (object == m_closeAdrBtn)
            {
		     Preferences pref = new Preferences();
		     // Close plays a sound only when the database preferences enable it, then hides the
		     // window without disposing of it, so a later show restores the remembered
		     // m_currentAddress.
		     if(m_calDataBase.getPreferences().playSound)
   		           SunAudioClip.playClip("assets/audio/cedco.au");
	         setVisible(false);
	    }
         else if (object == m_leftAdrBtn)
	         prevPage();
         else if (object == m_rightAdrBtn)
		   nextPage();
         else if (object == m_newAdrBtn)
	   {
	           m_addressDlg.addMode();
	           m_addressDlg.show();
	   }
         else if (object == m_editAdrBtn)
	   {
	      // Edit needs a current entry; with none, the click does nothing.
	      if(m_currentAddress != null)
	      {
	         m_addressDlg.updateMode(m_currentAddress);
	         m_addressDlg.show();
	      }
	   }
         else if (object == m_sortAdrBtn)
            m_sortDlg.show();

      }

   };


   /**
    * Refreshes the view after the address and sort dialogs act.
    */
   protected class ADAL implements JCActionListener
   {
      public void actionPerformed(JCActionEvent e)
      {
        Object o = e.getSource();

	    // After adding, the view jumps through displayAddress to the tab and page of the address
	    // entered last.
	    if(o == m_addressDlg.addJCButton)
	        displayAddress(m_calDataBase.getLastAddressEntered());
  	    else if(o == m_addressDlg.addAnotherJCButton)
	    {
	    	displayAddress(m_calDataBase.getLastAddressEntered());
	    }
	    else if(o == m_addressDlg.updateJCButton)
	    {
	      // An update may change the sort key, so the vector is resorted before the current
	      // entry's page is recomputed.
	      m_calDataBase.sortAddressVec();
          displayAddress(m_currentAddress);
	    }
	    else if(o == m_addressDlg.removeJCButton)
	    {
	       // After removal the selection moves up one row, with row 0 staying put. If the page has
	       // become empty, m_offset steps back a page and the last row is selected: with 8 entries
	       // at offset 7, removing the 8th leaves 7, so offset 7 >= 7 becomes 0 and row 6 is
	       // selected.
	       int sel = m_namesGroup.getSelectedIndex();
	       if(sel != 0)
		      sel--;
	       Vector v = getSubAddrs(m_abcBtn.getTabIndex());
	       if(v != null && m_offset >= v.size())
	       {
	          m_offset = m_offset - NUMBER_OF_NAMES;
	          sel = NUMBER_OF_NAMES - 1;
	       }

	       m_namesLabel[sel].select();
	       // The entry under the new selection becomes current, or null if that row lies past the
	       // subset's end.
	       m_currentAddress = getSelectedAddress();
	       displayAddresses();
	    }
	    else if(o == m_sortDlg.okJCButton)
	       displayAddress(m_currentAddress);

      }

   }


}
