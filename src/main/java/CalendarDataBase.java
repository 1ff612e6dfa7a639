/*
 * Keeps one calendar user's data in memory and moves it to and from disk. Themes come from
 * cedcocal.ini and each theme's .txt file, and holiday categories, holiday events and moon phases
 * come from Holiday.ini. User events are stored under "month/date/year" keys, beside recurring
 * events, to-do items with one level of sub-items, JGL-sorted addresses, puzzle cut data, the user
 * list and trivia progress. The constructor reads themes, the CD letter, the icon sheet and the
 * holiday categories; load() needs lastUser already set, because it reads lastUser + ".cud" and
 * then holiday and moon events. save() writes user.cuf, rewrites LastTheme in the ini file, then
 * writes the gzip user file in the exact order load() reads it back.
 */
import COM.objectspace.jgl.BinaryPredicate;
import COM.objectspace.jgl.adapters.VectorArray;
import COM.objectspace.jgl.algorithms.Sorting;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageObserver;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.Collator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Extends Component so the instance can act as the MediaTracker target, image observer and
 * createImage source when the icon sheet is cut up.
 */
class CalendarDataBase extends Component{

	/**
	 * Set to the current time by save() and written first to user.cuf; loadUsers() reads it back
	 * in the same position.
	 */
	protected transient Date lastUsedDate;

	protected transient String id = "CEDCO";
	protected transient int version = 400;							//File version number

	protected transient String curUser;						//Current owner of file
														
	/**
	 * Each Holiday.ini reader points this at the same file again.
	 */
	protected transient File eventFile;						//File that stores global daily events

	protected transient ImageObserver imageObs;

	/**
	 * Each Holiday.ini reader overwrites this with the file's length, cast to int.
	 */
	protected transient int fileSize;						//Size of data file
	protected transient int bytesRead;						//# of bytes read during read of file
	protected transient int eventPos;						//Position where the holiday list resides
	protected transient int moonPos;						//Position where the moon phases resides

	protected static transient boolean on = true;

	/**
	 * The first line of Holiday.ini; getHolidaySet stops early unless it is exactly "[Holidays]".
	 */
	protected transient String chHdr = "";					//Identifier for Holiday (Holidays ...)
	/**
	 * Parsed from the second line of Holiday.ini after skipping six characters; it sets the length
	 * of holidayStr and how many entries getHolidays copies.
	 */
	protected transient int numch;							//Number of Holidays stored in database
	/**
	 * Holds one less than the count read from a section, so the reading loops use i <= numevent;
	 * readEvents and readMoonEvents both overwrite it.
	 */
	protected transient int numevent;						//Number of Events stored in database
	
	public transient String[] holidayStr;					//Array of valid holiday categories
	/**
	 * Keys come from getKey: zero-based month, day of month and years since 1900, so 25 Dec 1999
	 * is stored under "11/25/99". Each key holds one event, and a later line with the same date
	 * replaces the earlier one.
	 */
	protected transient Hashtable calEventsH;				//Hashtable containing all events
	/**
	 * Filled by readMoonEvents with the same key format; getMoonPhase looks up exact dates only.
	 */
	protected transient Hashtable moonEventsH;				//Hashtable containing all moon phase events

	/**
	 * Built once from addressVec the first time sortAddressVec runs, then reused; getAddrsBetween
	 * walks it in sorted order.
	 */
	protected transient VectorArray addrVecArray;			//Contains Vector of Addresses for sorting

	/**
	 * Maps getKey strings to Vectors of one-off CalendarEvents, which addUserEvent keeps ordered;
	 * it is written to and read from the per-user file.
	 */
	Hashtable userHashTable;								//Contains all of the users data
	/**
	 * Holds every event whose recur is above zero, unordered; the getRecurEvents family tests each
	 * one against the requested day.
	 */
	protected transient Vector recurringEventsVec;			//Will store all the recurring events for the user
	Vector toDoVector;										//Will contain all user entered toDo's
	Vector addressVec;										//Will contain all the users addresses
	Vector userVec;											//Will contain a vector of all the users
    /**
     * Names the per-user file that load() and save() use; the empty string means there is no
     * current user and both skip that file.
     */
    String lastUser="";								      //Stores the last user who logged in.
	Preferences m_preferences;								//Will contain all the users preferences
	/**
	 * Holds strings of the form "user:index", one per user as added by addTriviaUser.
	 */
	Vector lastTriviaQuestion;								//Will contain the last trivia question that a user answered

	Vector imageDescVec;									//Will contain the captions for the current Theme
	Vector imageTitleVec;									//Will contain the titles for the images for the
															//current Theme

	protected transient Collator strCollator = Collator.getInstance();

	/**
	 * Less-than predicate for Sorting.sort. It returns true only when a's key sorts strictly
	 * before b's, so equal keys give false. Keys are field pairs joined with no separator and
	 * chosen by the outer sortType, compared by a US collator at primary strength, which ignores
	 * case and accents. With SORTLAST, "Smith"+"Ann" against "Smith"+"Bob" compares "SmithAnn" to
	 * "SmithBob" and returns true.
	 */
	protected class MyLessString implements BinaryPredicate {
		public boolean execute(Object a, Object b) {
			Address aAddress = (Address)a;
			Address bAddress = (Address)b;

   			// A new collator is made for every comparison, so sorting n addresses creates one per
   			// compare call.
   			Collator myCollator = Collator.getInstance(Locale.US);
			myCollator.setStrength(Collator.PRIMARY);

			switch (sortType) {
				case SORTFIRST:
					if (myCollator.compare( (aAddress.firstName + aAddress.lastName), (bAddress.firstName + bAddress.lastName)) >= 0)
						return false;
					else
						return true;
				case SORTLAST:
					if (myCollator.compare((aAddress.lastName + aAddress.firstName), (bAddress.lastName + bAddress.firstName)) >= 0)
						return false;
					else
						return true;
				case SORTORG:
					if (myCollator.compare((aAddress.organization + aAddress.lastName), (bAddress.organization + bAddress.lastName)) >= 0)
						return false;
					else
						return true;
				// Any sortType other than the three constants sorts as SORTLAST does.
				default:
					if (myCollator.compare( (aAddress.lastName + aAddress.firstName), (bAddress.lastName + bAddress.firstName)) >= 0)
						return false;
					else
						return true;
			}
		}
   		MyLessString() {
			super();
		}
	};

	/**
	 * Sized for splitImage(8,4): 8 columns by 4 rows give 32 tiles, stored row by row, so the tile
	 * at row r, column c is at index r*8+c.
	 */
	protected transient Image[] iconImg = new Image[32];	//Will contain an array of icons

	protected transient Vector themesVec;					//Contains a vector of the available themes
	/**
	 * One-based index into themesVec, as loadTheme expects; save() writes it back into the
	 * LastTheme= line.
	 */
	protected transient int lastThemeIndex = 1;				//Will store the last theme index used so that it
															//can be written to the ini file upon program
															//termination
	protected transient Theme curTheme;						//Current Theme being used

	protected transient Vector themesRegisteredVec;			//Will contain a vector of Themes that the user has
															//registered

	public transient boolean m_curThemeRegistered;

	/**
	 * Kept in the per-user file; it stays -1 until a caller sets it.
	 */
	protected transient int lastImageIndex = -1;			//Will store the last image number that was used for the
															//photo of the day

	public final static transient int SORTFIRST = 1;
	public final static transient int SORTLAST = 2;
	public final static transient int SORTORG = 3;
	/**
	 * Holds one of SORTFIRST, SORTLAST or SORTORG; setSort only stores values 1 to 3.
	 */
	protected transient int sortType = SORTLAST;
	
	public transient boolean searchAddrs = true;
	public transient boolean searchToDo = true;
	public transient boolean searchUser = true;

	protected transient Address lastAddressAdded;

	/**
	 * Holds the single character that readCD takes after the "=" of the CDLetter line.
	 */
	public transient String CdromDrive = "";

	/**
	 * Each element is itself a Vector describing one cut; save() sets these to null when
	 * puzzleExists() is false.
	 */
	protected Vector m_horizCutsVec = new Vector();
	protected Vector m_vertCutsVec = new Vector();
	/**
	 * A zero in either dimension makes puzzleExists() return false.
	 */
	protected int m_maxRows;
	protected int m_maxCols;
	boolean m_activePuzzle=false;
	boolean m_cutPuzzle=false;
	boolean m_playPuzzle=false;
	protected Vector m_puzzlePiecesVec= new Vector();

	/**
	 * The order of steps matters. themesRegisteredVec must exist before readThemes, because
	 * readThemes calls loadTheme, which calls themeIsRegistered on it. m_preferences must exist so
	 * getPreferences never returns null before load(). getHolidaySet fills holidayStr, which
	 * readEvents indexes later.
	 */
	public CalendarDataBase() {
		super();
		userHashTable = new Hashtable();
		recurringEventsVec = new Vector();
		m_preferences = new Preferences();
		themesVec = new Vector();
		themesRegisteredVec = new Vector();		

		readThemes();
		readCD();

		strCollator.setStrength(Collator.PRIMARY);
		// Cuts the icon sheet into 8 columns and 4 rows, filling all 32 slots of iconImg.
		splitImage(8,4);
		getHolidaySet();

		addComponentListener(new SymComponent());
	}

	/**
	 * Reads the [Theme Packs] section of cedcocal.ini, turning each line of the form
	 * "ThemeN=Name,path" into a Theme, where str is "Name" and fileStr is "path". After the themes
	 * it reads the LastTheme value and loads that theme as the current one. Any IOException ends
	 * the process through System.exit(0).
	 */
	protected void readThemes() {
		Theme pTheme = null;
		FileReader fe = null;
		int i = 0;
		String temp = new String();
		try {
			File f = new File("cedcocal.ini");
			fe = new FileReader(f);
			BufferedReader ein = new BufferedReader(fe);
			int filesize = (int)f.length();

			// temp starts as "", so the loop reads at least one line before the header comparison
			// can succeed.
			while (temp.compareTo("[Theme Packs]") != 0)
			{
				temp = ein.readLine();
				temp.trim();
			}
			
			// Every line after the header up to and including the first one starting with "Theme1"
			// is parsed as a theme, so each of those lines needs both "=" and ",".
			while (temp.startsWith("Theme1") == false)
			{
				temp = ein.readLine();
				temp.trim();
				pTheme = new Theme();
				int b = temp.indexOf("=");
				int c = temp.indexOf(",");
				pTheme.str = temp.substring( (b+1),c);
				pTheme.fileStr = temp.substring(c+1,temp.length());
				
				themesVec.addElement(pTheme);
			}
			while (temp.startsWith("LastTheme=") == false)
			{
				temp = ein.readLine();
				temp.trim();
			}

			// Takes the text after the last "=", so "LastTheme=3" gives 3, a one-based index for
			// loadTheme.
			int b = temp.lastIndexOf("=");
			temp = temp.substring(b + 1,temp.length());
			temp.trim();
			lastThemeIndex = Integer.parseInt(temp); 

			// Any later line starting with "Theme" is added, so themes listed after LastTheme join
			// the vector in file order.
			while (temp != null)
			{
				temp = ein.readLine();
				if (temp != null)
				{
					if (temp.startsWith("Theme") == true)
					{
						temp.trim();
						pTheme = new Theme();
						int b1 = temp.indexOf("=");
						int c1 = temp.indexOf(",");
						pTheme.str = temp.substring((b1+1),c1);
						pTheme.fileStr = temp.substring(c1+1,temp.length());
						themesVec.addElement(pTheme);
					}
				}
			} 			
			// loadTheme also sets curTheme and lastThemeIndex, so the assignment here repeats what
			// it has already done.
			curTheme = loadTheme(lastThemeIndex);
			ein.close();
		}
		catch (IOException e2) {
			System.exit(0); } 		

	}

	/**
	 * Opens cedcocal.ini again and skips to "[Theme Packs]". Each later line then overwrites
	 * CdromDrive with the one character after its "=", and the loop stops once it has handled a
	 * line starting with "CDLetter". So "CDLetter=E" leaves CdromDrive as "E". An IOException ends
	 * the process.
	 */
	protected void readCD() {
		int i;
		String temp = "";
		FileReader fe = null;

		try {
			File f = new File("cedcocal.ini");
			fe = new FileReader(f);
			BufferedReader ein = new BufferedReader(fe);
			int filesize = (int)f.length();

			while (temp.compareTo("[Theme Packs]") != 0)
			{
				temp = ein.readLine();
				temp.trim();
			}

			while (temp.startsWith("CDLetter") == false)
			{
				temp = ein.readLine();
				temp.trim();
				int c = temp.indexOf("=");
				CdromDrive = temp.substring((c+1), (c+2));
			}
		}
			
		catch (IOException e2) {
			System.exit(0); } 		

	}



	public Vector getThemes() {
		if (themesVec != null)
			return themesVec;
		else
			return null;
	}
	
	/**
	 * index is one-based: 1 selects the first theme in themesVec. The theme's description file is
	 * fileStr + ".txt". The first pass reads [General] settings and looks for [Trivia]; the second
	 * pass re-reads the file for [Titles]; readAboutInfo then opens it a third time for [About].
	 * The theme becomes curTheme, and m_curThemeRegistered is updated.
	 */
	public Theme loadTheme(int index) {
		Theme pTheme;
		String temp = new String(),temp2;
		int numImages = 0;
		FileReader fe = null;

		// Set before any check, so save() writes the requested index even when the theme's
		// description file is missing.
		lastThemeIndex = index;

		if (themesVec == null)
			return (null);

		pTheme = (Theme)themesVec.elementAt(index-1);

		temp = pTheme.fileStr;
		temp = temp + ".txt";

		File f;
		BufferedReader ein;
		try {
			f = new File(temp);
			fe = new FileReader(f);
			ein = new BufferedReader(fe);

			pTheme.textFileExists = true;
		}
		catch (IOException e2) {
			// no description file for this theme
			pTheme.numImages = 1;
			pTheme.textFileExists = false;
			imageDescVec = null;
			imageTitleVec = null;
			curTheme = pTheme;
			return (pTheme);
		}

		try {
			while (temp != null)
			{
				temp = ein.readLine();
				if (temp != null)
				{
					// Inside [General], the expected order is a Type line, then the very next line
					// for Composite, then an ImagesExtension= line, then two coordinate lines
					// (composite themes only), then the about line and the URL line.
					if (temp.startsWith("[General]") == true)
					{
						while (temp.startsWith("Type") == false)
						{
							temp = ein.readLine();
							if (temp == null)
								break;
						}
						temp.trim();
						temp2 = temp.substring(temp.indexOf("=")+1,temp.length());
						// Only a Type value of exactly "Daily" marks the theme as daily; any other
						// value clears the flag.
						if (temp2.compareTo("Daily") == 0)
							pTheme.daily = true;
						else
							pTheme.daily = false;
						
						temp = ein.readLine();
						// Only a line exactly equal to "Composite=False" clears bComposite;
						// otherwise the theme's existing value stays.
						if (temp.compareTo("Composite=False") == 0)
							pTheme.bComposite = false;

						while (temp.startsWith("ImagesExtension=") == false)
							temp = ein.readLine();

						pTheme.extStr = temp.substring(temp.indexOf("=")+1, temp.length());

						if (pTheme.bComposite) {
							temp = ein.readLine();
							// Each coordinate line has the form "key=x,y", so "key=120,45" becomes
							// Point(120,45). The first line sets sunCoord and the second sets
							// weekCoord.
							int x = temp.indexOf("=") + 1;
							int y = temp.indexOf(",");
							String a = temp.substring(x,y);
							String b = temp.substring(y+1,temp.length());
							int c = Integer.parseInt(a);
							int d = Integer.parseInt(b);
							pTheme.sunCoord = new Point(c,d);

							temp = ein.readLine();
							x = temp.indexOf("=") + 1;
							y = temp.indexOf(",");
							a = temp.substring(x,y);
							b = temp.substring(y+1,temp.length());
							c = Integer.parseInt(a);
							d = Integer.parseInt(b);
							pTheme.weekCoord = new Point(c,d);
						}

						temp = ein.readLine();
						pTheme.aboutStr = temp.substring(temp.indexOf("=")+1, temp.length());

						temp = ein.readLine();
						pTheme.URLStr = temp.substring(temp.indexOf("=")+1, temp.length());

						// Scans forward for a [Trivia] header; if one is found anywhere after the
						// URL line, bTrivia is set.
						while (temp.startsWith("[Trivia]") == false)
						{
							temp = ein.readLine();
							if (temp == null)
								break;
							if (temp.startsWith("[Trivia]") == true)
							{
								pTheme.bTrivia = true;
								break;
							}
						}
						
						// Leaves the outer loop once [General] has been handled, so lines after it
						// are not looked at in this pass.
						break;
					}
					else 
						pTheme.daily = false;
				}
			}
		}
		catch (IOException e2) {
		}
		temp = "";
		try {
			// A BufferedReader cannot go back, so the file is closed and opened again to search
			// for [Titles] from the top.
			fe.close();
			fe = new FileReader(f);
			BufferedReader ein2 = new BufferedReader(fe);

			pTheme.imageTitlesVec = new Vector();
			
			while (temp.startsWith("[Titles]") == false)
			{
				temp = ein2.readLine();
			}
			// A daily theme takes its image count from the TitleNum= value, such as 365, and
			// collects every later line starting with "Title" separately. So numImages and the
			// size of imageTitlesVec can differ.
			if (pTheme.daily) 
			{
				while(temp.startsWith("TitleNum=") == false)
					temp = ein2.readLine();
				temp.trim();
				temp2 = temp.substring(temp.indexOf("=") + 1, temp.length());
				numImages = Integer.parseInt(temp2);
				temp = ein2.readLine();
				while (temp != null) {
					if (temp.startsWith("Title") == true)
					{
						String temp3 = temp.substring(temp.indexOf("=")+1,temp.length());
						pTheme.imageTitlesVec.addElement(temp3);
					}
					temp = ein2.readLine();
				}
			}
			else 
			{
				// A non-daily theme counts its Title lines, so three such lines give numImages 3,
				// and each line's text after "=" is stored as a title.
				temp = ein2.readLine();
				while (temp != null)
				{
					if (temp.startsWith("Title") == true)
					{
						numImages++;
						temp2 = temp.substring(temp.indexOf("=") + 1, temp.length());
						if (temp2 != null)
							pTheme.imageTitlesVec.addElement(temp2);
					}
					temp = ein2.readLine();
				}
			}
		}
		catch (IOException e2) { }

		pTheme.numImages = numImages;

		readAboutInfo(f, pTheme);
		
		try {
			fe.close();
		}
		catch (IOException e2) { }

		curTheme = pTheme;

		// Registration is checked by theme name, so switching to a theme registered earlier sets
		// the flag again.
		m_curThemeRegistered = themeIsRegistered();

		return (pTheme);

	}	

	public int getLastImageIndex() {return lastImageIndex;}
	public void setLastImageIndex(int i) { lastImageIndex = i; }

	public Theme getCurrentTheme() {return curTheme;}

	/**
	 * Adds curTheme only when no registered theme has the same str; the list is saved in the
	 * per-user file.
	 */
	public void registerTheme() {
		if (themeIsRegistered() == false) {
			themesRegisteredVec.addElement(curTheme);
			m_curThemeRegistered = true;
		}
	}

	/**
	 * Compares by the theme name str, not by object identity. The match therefore still holds for
	 * themes that load() read back through serialization, which are separate objects from those in
	 * themesVec.
	 */
	public boolean themeIsRegistered() {

		Theme pTheme = curTheme;

		for (int i = 0; i < themesRegisteredVec.size(); i++) {
			Theme pTheme2 = (Theme)themesRegisteredVec.elementAt(i);
			if (pTheme.str.equals(pTheme2.str) )
				return true;
		}
		return false;
	}
	/**
	 * Removes entries from the end back to the start. m_curThemeRegistered is left as it was.
	 */
	public void clearRegisteredThemes() {
		int size = themesRegisteredVec.size();
		for (int i = size-1; i >= 0; i--)
			themesRegisteredVec.removeElementAt(i);
	}

	/**
	 * Reads the [About] section, expecting ProductName, E_MailAdress, TextBy, PhotoCount and
	 * AboutPerson on consecutive lines. It stops at the first line that does not start with the
	 * expected key, so later fields keep their earlier values. An exception from Integer.parseInt
	 * on PhotoCount is not caught by the IOException handler.
	 */
	protected void readAboutInfo(File f, Theme pTheme) {
	  
		String temp = "";
		FileReader fe = null;
		int index = 0;

		try {
			fe = new FileReader(f);
			BufferedReader ein4 = new BufferedReader(fe);	
		

			if (f == null)
				return;

			while (temp.startsWith("[About]") == false)
			{
				temp = ein4.readLine();
			}	
			
			temp = ein4.readLine();
			if (temp.startsWith("ProductName") == false)
				return;
			pTheme.productNameStr = temp.substring(temp.indexOf("=") + 1, temp.length());

			temp = ein4.readLine();
			if (temp.startsWith("E_MailAdress") == false)
				return;
			pTheme.emailStr = temp.substring(temp.indexOf("=") + 1, temp.length());

			temp = ein4.readLine();
			if (temp.startsWith("TextBy") == false)
				return;
			pTheme.textByStr = temp.substring(temp.indexOf("=") + 1, temp.length());

			temp = ein4.readLine();
			if (temp.startsWith("PhotoCount") == false)
				return;
			pTheme.photoCount = Integer.parseInt(temp.substring(temp.indexOf("=") + 1, temp.length()));

			temp = ein4.readLine();
			if (temp.startsWith("AboutPerson") == false)
				return;
			// "AboutPerson2" also passes the AboutPerson check above; this variant also sets a
			// portrait file name built from fileStr plus "photo.jpg".
			if (temp.startsWith("AboutPerson2") == true)
				pTheme.personImageStr = pTheme.fileStr + "photo.jpg";
			pTheme.aboutPersonStr = temp.substring(temp.indexOf("=") + 1, temp.length());

		}

		catch (IOException e2) { } 		
	}



	/**
	 * Reads the list of holiday categories from the head of Holiday.ini. The second line gives the
	 * count after skipping six characters, so a line whose six-character prefix is followed by 4
	 * sets numch to 4. Exactly that many following lines are then stored, one category each.
	 * Errors are ignored, which can leave holidayStr null.
	 */
	protected void getHolidaySet() {
		int i = 0; String temp = "";

		try
		{
			eventFile = new File("Holiday.ini");
			InputStreamReader inp = new FileReader(eventFile);
			BufferedReader ein = new BufferedReader(inp);

			fileSize = (int)eventFile.length();


			chHdr = ein.readLine();
			chHdr = chHdr.substring(0,(chHdr.length()));

			if (chHdr.compareTo("[Holidays]") != 0) return;

			temp = ein.readLine();
			numch = Integer.parseInt(temp.substring(6,temp.length()));

			holidayStr = new String[numch];

			for(i=0; i<numch; i++)
			{
				//Read in one holiday category per line
				temp = ein.readLine();
				holidayStr[i] = temp;
			}

			inp.close();
		}
		catch(IOException e) { }

		return; 
	}

	/**
	 * Loads the events of the holiday category chosen in the preferences into a new calEventsH,
	 * replacing the old table. The category string's first two characters are dropped before it is
	 * wrapped in brackets, so an entry "1 USA" searches for the header "[USA]". After the header
	 * one line is skipped; the next gives the event count after six characters. IOExceptions are
	 * caught here, while a malformed event line throws from parseEvent.
	 */
	protected void readEvents() throws IOException {
		int i = 0;
		String temp = "";

		try
		{
			eventFile = new File("Holiday.ini");
			InputStreamReader inp = new FileReader(eventFile);
			BufferedReader ein = new BufferedReader(inp);

			fileSize = (int)eventFile.length();

   			CalendarEvent cEvent = new CalendarEvent();

			// holidaySet is used directly as an index, so it must lie between 0 and numch-1.
			String curHoliday = holidayStr[getPreferences().holidaySet];
			String searchHoliday = curHoliday.substring(2, curHoliday.length());
			String searchStr = "[" + searchHoliday + "]";

			while (temp.compareTo(searchStr) != 0)
			{
				temp = ein.readLine();
				temp = temp.substring(0,(temp.length()));
			}
			temp = ein.readLine();

			temp = ein.readLine();
			// A count of 10 makes numevent 9, and the loop below runs for i = 0 to 9, reading all
			// 10 event lines.
			numevent = Integer.parseInt(temp.substring(6,temp.length())) - 1;
			calEventsH = new Hashtable(numevent);

			for(i=0; i<=numevent; i++) {
				cEvent = parseEvent(ein.readLine());
				String key = getKey(cEvent); 
				calEventsH.put(key, cEvent);
			}
			inp.close();
		}
		catch(IOException e) { }

		return; 
	}

	/**
	 * Same layout as readEvents, but always reads the [MOONS] section into a new moonEventsH; it
	 * also overwrites the shared numevent.
	 */
	protected void readMoonEvents() throws IOException {
		int i = 0;
		String temp = "";

		try
		{
			eventFile = new File("Holiday.ini");
			InputStreamReader inp = new FileReader(eventFile);
			BufferedReader ein = new BufferedReader(inp);
			fileSize = (int)eventFile.length();

			CalendarEvent cEvent = new CalendarEvent();

			temp = "";
			String temp2 = temp;
			String searchStr = "[MOONS]";

			while (temp2.compareTo(searchStr) != 0)
			{
				temp = ein.readLine();
				temp2 = temp.substring(0,(temp.length()));
			}

			temp = ein.readLine();

			temp = ein.readLine();
			numevent = Integer.parseInt(temp.substring(6,temp.length())) - 1;
			moonEventsH = new Hashtable(numevent);
			for(i=0; i<=numevent; i++) {
				cEvent = parseEvent(ein.readLine());
				String key = getKey(cEvent); 
				moonEventsH.put(key, cEvent);
			}

			inp.close();
		}
		catch(IOException e) { }

		return; 
	}		





	/**
	 * First looks for a same-month, same-day event stored under year value 95, then under 96. An
	 * event found there is returned whatever today's year is, but only when its recur is 6, which
	 * getRecurEvents treats as every year. A line dated 12/25/95 with recur 6 is stored as
	 * "11/25/95" and is returned for every 25 December. Otherwise it falls back to the key with
	 * today's exact year, which may give null.
	 */
	public CalendarEvent getHoliday(Date today) {
    	String key; 
    	CalendarEvent cEvent = null;

		if (calEventsH == null) return null;

		key = getKey(today.getMonth(), today.getDate(), 95);
	
		cEvent = (CalendarEvent)calEventsH.get(key);
	
		if (cEvent == null)
		{
			key = getKey(today.getMonth(), today.getDate(), 96);
			cEvent = (CalendarEvent)calEventsH.get(key);
		}

		if (cEvent != null)
		{
			if (cEvent.recur == 6)
			{
				return (cEvent);
			}
		}

		key = getKey(today.getMonth(), today.getDate(), today.getYear() );
		cEvent = (CalendarEvent)calEventsH.get(key);
		return cEvent;
	}

	/**
	 * Returns a new Vector: first the recurring events that fall on this day, then the day's
	 * one-off events in their stored order. Adding to it does not change the stored lists. It
	 * returns null only when userHashTable is null.
	 */
	public Vector getUserEvents(Date today) {

		String key;
		Vector cEventVec = new Vector();

		key = getKey(today);
		if (userHashTable == null) return null;

		cEventVec = (Vector)userHashTable.get(key);
		Vector recurEvents = getRecurEvents(today);
		
		if (cEventVec != null) {
			for (int j = 0; j < cEventVec.size(); j++) { 
				recurEvents.addElement((CalendarEvent)cEventVec.elementAt(j));
			}
			return recurEvents;
		} 
		else return recurEvents;
	}

	/**
	 * Keeps only events whose start hour equals hour, so hour 9 matches 9:00 to 9:59; recurring
	 * events come first. userHashTable must not be null.
	 */
	public Vector getUserEventsOnHour(Date today, int hour) {

		String key;
		Vector cEventVec = new Vector();

		key = getKey(today);

		cEventVec = (Vector)userHashTable.get(key);
		Vector recurEvents = getRecurEventsOnHour(today, hour);
		
		if (cEventVec != null) {
			for (int j = 0; j < cEventVec.size(); j++) { 
				CalendarEvent tempEvent = (CalendarEvent)cEventVec.elementAt(j);
				if (tempEvent.date.getHours() == hour)
					recurEvents.addElement(tempEvent);
			}
			return recurEvents;
		} 
		else return recurEvents;
	}

	/**
	 * Keeps only events starting in a later hour than hour, so hour 9 returns events from 10:00
	 * on.
	 */
	public Vector getUserEventsAfterHour(Date today, int hour) {

		String key;
		Vector cEventVec = new Vector();

		key = getKey(today);

		cEventVec = (Vector)userHashTable.get(key);
		Vector recurEvents = getRecurEventsAfterHour(today, hour);
		
		if (cEventVec != null) {
			for (int j = 0; j < cEventVec.size(); j++) { 
				CalendarEvent tempEvent = (CalendarEvent)cEventVec.elementAt(j);
				if (tempEvent.date.getHours() > hour)
					recurEvents.addElement(tempEvent);
			}
			return recurEvents;
		} 
		else return recurEvents;
	}

	
	/**
	 * Returns null when the preferences turn moon phases off or no moon events are loaded. The
	 * lookup uses the exact date, so moon entries must be stored under their actual year.
	 */
	public CalendarEvent getMoonPhase(Date today) {

		if (getPreferences().includeMoonPhase == false)
			return null;


		String key;
		CalendarEvent cEvent = null; 

		key = getKey(today);
		
		if (moonEventsH == null) return null;

		cEvent = (CalendarEvent)moonEventsH.get(key);

		return cEvent;
	}

	/**
	 * Returns false for null and for any event held as a value in the holiday or moon table
	 * (Hashtable.contains searches values using equals). Both tables must already be loaded.
	 * Otherwise the event counts as the user's when it appears among that date's user events,
	 * including recurring ones that fall on that day.
	 */
	public boolean isUserEvent(CalendarEvent cEvent) {
		Vector vEvent = new Vector();

		if (cEvent == null)
			return false;
		if (calEventsH.contains(cEvent) == true)
			return false;
		if (moonEventsH.contains(cEvent) == true)
			return false;

		vEvent = getUserEvents(cEvent.date);
		if (vEvent.contains(cEvent) == true)
			return (true);

		return false;
	}

	/**
	 * Events with recur above zero go to recurringEventsVec. One-off events are inserted into
	 * their day's Vector so the untimed events come first, ordered by eventStr with case-sensitive
	 * compareTo, followed by timed events in order of hour*100+minute. For example, a 9:30 event
	 * (930) is placed before a 10:15 one (1015).
	 */
	public void addUserEvent(CalendarEvent cEvent) {

		if (cEvent.recur > 0)
		{
			addRecurringEvent(cEvent);
			return;
		}

		String key = getKey(cEvent);
		Vector cEventVec;

		if (userHashTable.containsKey(key)) {
			cEventVec = (Vector)userHashTable.get(key); //get Vector
			if (cEventVec.size() == 0)
			{
				cEventVec.addElement(cEvent);
				return;
			}
			// Walks from the start: the new untimed event goes in front of the first timed event
			// or the first event whose name sorts after it. On an equal name it goes right after
			// that event.
			if (cEvent.untimed==true)
			{
				for (int i=0; i<cEventVec.size(); i++ )
				{
					CalendarEvent curEvent = (CalendarEvent)cEventVec.elementAt(i);
					if (curEvent.untimed == false)
					{
						cEventVec.insertElementAt(cEvent,i);
						return;
					}

					int returnVal = cEvent.eventStr.compareTo(curEvent.eventStr);
					if (returnVal<0)
					{
						cEventVec.insertElementAt(cEvent,i);
						return;
					}
					else if (returnVal==0)
					{
						cEventVec.insertElementAt(cEvent, i+1);
						return;
					}
				}		
			}	
			else
			{
				// Skips past the untimed group; when a timed event exists, j-1 is its index and
				// the time comparison below starts there.
				boolean gotOne = false;
				int j = 0;
				while ((gotOne == false) && (j < cEventVec.size()))
				{
					CalendarEvent curEvent = (CalendarEvent)cEventVec.elementAt(j++);
					if (curEvent.untimed==false)
						gotOne = true;
				}
				for (int k=j-1; k<cEventVec.size(); k++)
				{
					CalendarEvent curEvent = (CalendarEvent) cEventVec.elementAt(k);
					// Times are compared as hour*100+minute, so 14:05 becomes 1405; an equal time
					// puts the new event right after the one it matched.
					int evt = (cEvent.date.getHours()*100) + cEvent.date.getMinutes();
					int curEvt = (curEvent.date.getHours()*100) + curEvent.date.getMinutes();
					if (evt < curEvt)
					{
						cEventVec.insertElementAt(cEvent, k);
						return;
					}
					else if (evt == curEvt)
					{
						cEventVec.insertElementAt(cEvent, k+1);
						return;
					}
				}
			}
			// Appends when no earlier position was found, for example when the new event sorts
			// after everything already on that day.
			cEventVec.addElement(cEvent);
			return;
		}
		else { 
			// The first event on a date creates that date's Vector.
			cEventVec = new Vector();
			cEventVec.addElement(cEvent);
			userHashTable.put(key, cEventVec);
		} 
		return;
	}
	
	/**
	 * The old event is removed from the recurring list or from its original date's Vector. The new
	 * event is then added through the normal add path, which files it under the key of its own
	 * date. For example, moving an event from the 3rd to the 5th takes it out of the "m/3/y" list
	 * and puts it in the "m/5/y" list. If the old one-off event's date has no Vector, nothing is
	 * added.
	 */
	public void editUserEvent(CalendarEvent cEvent, CalendarEvent newCEvent) {
		//assuming that the ceevents don't cross days, 
		// if part or all of the date has changed, the eventhashtable key might change
		//Thus, we just do an add and remove...
			
		String key = getKey(cEvent.date);
		Vector cEventVec = (Vector)userHashTable.get(key);

		if (cEvent.recur > 0)
			removeRecurringEvent(cEvent);
		else {
			if (cEventVec == null)
				return;
			cEventVec.removeElement(cEvent);
		}

		if (newCEvent.recur > 0) {
			addRecurringEvent(newCEvent);
			return;
		}

		else addUserEvent(newCEvent);
		return;
	}

	/**
	 * A recurring event is taken out of recurringEventsVec and is also removed from its start
	 * date's Vector if it is there. Vector.removeElement removes only the first element equal to
	 * it.
	 */
	public void removeUserEvent(CalendarEvent cEvent) {
		String key = getKey(cEvent.date);
		Vector cEventVec = (Vector)userHashTable.get(key);

		if (cEvent == null)
			return;
		
		if (cEvent.recur > 0)
			removeRecurringEvent(cEvent);

		if (cEventVec == null)
			return;

		cEventVec.removeElement(cEvent);
		return;

	}

	/**
	 * Events with recur 0 are ignored, so only recurring events enter the list.
	 */
	protected void addRecurringEvent(CalendarEvent cEvent) {
		if (cEvent.recur == 0)
			return;
		recurringEventsVec.addElement(cEvent);
	}

	protected void removeRecurringEvent(CalendarEvent cEvent) {
		recurringEventsVec.removeElement(cEvent);
	}


	/**
	 * Builds a new Vector, in list order, of the recurring events that fall on today. Codes 1 to 6
	 * choose the rule, as the case labels say; any other code never matches.
	 */
	public Vector getRecurEvents(Date today) {

		CalendarEvent cEvent;
		Vector returnVec = new Vector();
		int todayYear = 0, todayMonth = 0, todayDate = 0, todayDay = 0;

		for (int i = 0; i < recurringEventsVec.size(); i++) {
			cEvent = (CalendarEvent)recurringEventsVec.elementAt(i);
			
			todayYear = today.getYear(); todayMonth = today.getMonth(); todayDate = today.getDate();
			todayDay = today.getDay();

			switch (cEvent.recur) {
				case 1: // every day
					if (recurEveryDay(cEvent.date, today))
						returnVec.addElement(cEvent);
					break;
				case 2: // every week
					if (recurEveryWeek(cEvent.date, today))
						returnVec.addElement(cEvent);
					break;
				case 3: // every two weeks
					if (recurEveryTwoWeeks(cEvent.date, today))
						returnVec.addElement(cEvent);
					break;
				case 4: // every month on the date
					if (recurEveryMonthOnDate(cEvent.date, today))
						returnVec.addElement(cEvent);
					break;
				case 5: // every month on the weekday
					if (recurEveryMonthOnDay(cEvent.date, today))
						returnVec.addElement(cEvent);
					break;
				case 6: // every year
					if (recurEveryYear(cEvent.date, today))
						returnVec.addElement(cEvent);
				default: break;
			}
		}
		return returnVec;	
	}

	/**
	 * Same as getRecurEvents, but an event is tested only when its start hour equals hour.
	 */
	public Vector getRecurEventsOnHour(Date today, int hour) {
		CalendarEvent cEvent;
		Vector returnVec = new Vector();
		int todayYear = 0, todayMonth = 0, todayDate = 0, todayDay = 0, todayHour = 0;

		for (int i = 0; i < recurringEventsVec.size(); i++) {
			cEvent = (CalendarEvent)recurringEventsVec.elementAt(i);
			
			todayYear = today.getYear(); todayMonth = today.getMonth(); todayDate = today.getDate();
			todayDay = today.getDay();

			if (hour == cEvent.date.getHours()) {
			
			switch (cEvent.recur) {
				case 1:
					if (recurEveryDay(cEvent.date, today))
						returnVec.addElement(cEvent);
					break;
				case 2:
					if (recurEveryWeek(cEvent.date, today))
						returnVec.addElement(cEvent);
					break;
				case 3:
					if (recurEveryTwoWeeks(cEvent.date, today))
						returnVec.addElement(cEvent);
					break;
				case 4:
					if (recurEveryMonthOnDate(cEvent.date, today))
						returnVec.addElement(cEvent);
					break;
				case 5: 
					if (recurEveryMonthOnDay(cEvent.date, today))
						returnVec.addElement(cEvent);
					break;
				case 6:
					if (recurEveryYear(cEvent.date, today))
						returnVec.addElement(cEvent);
				default: break;
			}
			}
		}
		return returnVec;
	}

	/**
	 * Same as getRecurEvents, but an event is tested only when its start hour is greater than
	 * hour.
	 */
	public Vector getRecurEventsAfterHour(Date today, int hour) {
		CalendarEvent cEvent;
		Vector returnVec = new Vector();
		int todayYear = 0, todayMonth = 0, todayDate = 0, todayDay = 0, todayHour = 0;

		for (int i = 0; i < recurringEventsVec.size(); i++) {
			cEvent = (CalendarEvent)recurringEventsVec.elementAt(i);
			
			todayYear = today.getYear(); todayMonth = today.getMonth(); todayDate = today.getDate();
			todayDay = today.getDay();

			if (cEvent.date.getHours() > hour) {
			
			switch (cEvent.recur) {
				case 1:
					if (recurEveryDay(cEvent.date, today))
						returnVec.addElement(cEvent);
					break;
				case 2:
					if (recurEveryWeek(cEvent.date, today))
						returnVec.addElement(cEvent);
					break;
				case 3:
					if (recurEveryTwoWeeks(cEvent.date, today))
						returnVec.addElement(cEvent);
					break;
				case 4:
					if (recurEveryMonthOnDate(cEvent.date, today))
						returnVec.addElement(cEvent);
					break;
				case 5: 
					if (recurEveryMonthOnDay(cEvent.date, today))
						returnVec.addElement(cEvent);
					break;
				case 6:
					if (recurEveryYear(cEvent.date, today))
						returnVec.addElement(cEvent);
				default: break;
			}
			}
		}
		return returnVec;
	}


	
    /**
     * All three overloads must build identical strings, because the tables are filled through one
     * overload and searched through another. Date gives a zero-based month and years since 1900,
     * so 1 Jan 2005 becomes "0/1/105".
     */
    protected String getKey(CalendarEvent cEvent) {
        return ("" + cEvent.date.getMonth() + "/" + cEvent.date.getDate() + "/" + cEvent.date.getYear());
	}

	protected String getKey(Date date) {
		return ("" + date.getMonth() + "/" + date.getDate() + "/" + date.getYear());
	}

	/**
	 * Takes values as they are, with no offset, so callers pass a zero-based month and a year
	 * counted from 1900, as getHoliday does.
	 */
	protected String getKey(int month, int date, int year) {
		return ("" + month + "/" + date + "/" + year);
	}
   
    /**
     * Expects a line of the form "key=M/D/Y,name,recur,icon". Years below 1000 have 1900 added, so
     * "X=12/25/95,Name,6,3" gives Date(95, 11, 25), eventStr "Name", recur 6 and icon 3.
     * Four-digit years are kept as they are. Spaces around each field are trimmed. A line with
     * missing separators or non-numeric fields throws a runtime exception, which the readers do
     * not catch.
     */
    protected CalendarEvent parseEvent (String temp) {  
        
		CalendarEvent rEvent = new CalendarEvent();

        String str = temp.substring(0, (temp.length()));
    
        temp = str.substring((str.indexOf("=") + 1), str.indexOf(","));
                        

        //parse the date 
    	int i = temp.indexOf("/");
        int month = Integer.parseInt(temp.substring(0,i).trim());

		int j = temp.indexOf("/",i+1);
		int day =  Integer.parseInt(temp.substring(i+1, j).trim());
			
        int k = temp.indexOf(",");
        int year = Integer.parseInt(temp.substring(j+1).trim());
        if (year < 1000)
            year = 1900 + year;

		Date eventDate = new Date(month,day,year);

        //get the holiday/event name
        int l = str.indexOf(",")+1;
        int m = str.indexOf(",", l);
        String name = str.substring(l,m).trim();
    
        //get the recur value; still in a string....
        int w = str.indexOf(",", m)+1;
        int x = str.indexOf(",", w);
        int recur = Integer.parseInt(str.substring(w,x).trim());
    
    	//get the image number
	    int image = Integer.parseInt(str.substring(x+1, str.length()).trim());
    
		// Date takes years since 1900 and a zero-based month, matching how getKey reads the fields
		// back.
		rEvent.date = new Date(year - 1900, month - 1, day);
        rEvent.eventStr= name;
        rEvent.recur= recur;
        rEvent.icon = image;
	
        return rEvent;
	}

	/**
	 * Loads images/eventimgs.gif, waits for it, then cuts it into cols*rows tiles of equal size,
	 * stored row by row in iconImg. Integer division drops leftover pixels: a 256x64 sheet split
	 * 8x4 gives 32x16 tiles, and tile 9 (row 1, column 1) starts at (32,16). cols*rows must not
	 * exceed the 32 slots.
	 */
	protected void splitImage(int cols, int rows) {
	
		MediaTracker mt = new MediaTracker(this);
	
		Image img = Toolkit.getDefaultToolkit().getImage(
			"images/eventimgs.gif");
	
		MediaTracker tracker = new MediaTracker(this);
	
		tracker.addImage(img, 0);
		try {
			tracker.waitForAll();
		} catch (InterruptedException e) {
			System.out.println("Error waiting for image to load");
		}
	
		int imageWidth = img.getWidth(this);
		int imageHeight = img.getHeight(this);
		
		int counter = 0;
	
		for (int ypos = 0; ypos < rows; ypos++) {
			for (int xpos = 0; xpos < cols; xpos++) {
				// create a filter for the image
				CropImageFilter cropFilter =
					new CropImageFilter(xpos
						* (imageWidth / cols), ypos
						* (imageHeight / rows ), imageWidth / cols,
						imageHeight / rows);
	
				FilteredImageSource filteredSource =
					new FilteredImageSource(
						img.getSource(),
						cropFilter);
    				iconImg[counter] = createImage(filteredSource);
				tracker.addImage(iconImg[counter], counter);
				counter++;
			}
		}
	
		// Waits again so the cropped tiles are fully built before the constructor goes on; an
		// interruption is only reported.
		try {
			tracker.waitForAll();
		} catch (InterruptedException e) {
			System.out.println("Error waiting for image to load");
		}
	}

	/**
	 * Takes the Date.getDay numbering, where 0 is Sunday; any value outside 0 to 6 gives "Sat".
	 */
	String dayOfWeek(int calDay)	{
		switch (calDay)	{
			case 0:
				return "Sun";
			case 1:
				return "Mon";
			case 2:
				return "Tue";
			case 3:
				return "Wed";
			case 4:
				return "Thu";
			case 5:
				return "Fri";
			case 6:
				return "Sat";
			default:
				return "Sat";
			}
		}

	/**
	 * Same numbering as dayOfWeek; values outside 0 to 6 give "Saturday".
	 */
	String fullDayOfWeek(int calDay) {
		switch (calDay) {
			case 0:
				return "Sunday";
			case 1:
				return "Monday";
			case 2:
				return "Tuesday";
			case 3:
				return "Wednesday";
			case 4:
				return "Thursday";
			case 5:
				return "Friday";
			case 6:
				return "Saturday";
			default:
				return "Saturday";
			}
		}

	/**
	 * month is zero-based, as Date.getMonth returns it; any value outside 0 to 11 gives
	 * "December".
	 */
	String monthName(int month) {
		switch (month) {
			case 0:
				return "January";
			case 1:
				return "February";
			case 2:
				return "March";
			case 3:
				return "April";
			case 4:
				return "May";
			case 5:
				return "June";
			case 6:
				return "July";
			case 7:
				return "August";
			case 8:
				return "September";
			case 9:
				return "October";
			case 10:
				return "November";
			case 11:
				return "December";
			default:
				return "December";
			}
		}

	/**
	 * month is zero-based and year is the full year. Any month value not listed, including
	 * out-of-range ones, is treated as February under the Gregorian rule: 1996 gives 29, 1900
	 * gives 28, 2000 gives 29. Callers add 1900 to Date.getYear before calling.
	 */
	int numberOfDaysInMonth(int month, int year) {
		
		switch (month) {
		case 0: // January
		case 2: // March
		case 4: // May
		case 6: // July
		case 7: // August
		case 9: // October
		case 11: // December
			return 31;
			
		case 3: // April
		case 5: // June
		case 8: // September
		case 10: // November
			return 30;

		default: // February

			if (year%4 != 0)
				return 28;
			else if (year%100 != 0)
				return 29;
			else if (year%400 != 0)
				return 28;
			else
				return 29;
		}
	}

	/**
	 * Gregorian rule on a full year: 2000 is a leap year, 1900 is not.
	 */
	boolean isLeapYear(int year) {
			if (year%4 != 0)
				return false;
			else if (year%100 != 0)
				return true;
			else if (year%400 != 0)
				return false;
			else
				return true;
	}

	/**
	 * Same rule as isLeapYear, giving 366 or 365 days.
	 */
	int getNumberOfDaysInYear(int year)	{
		if (year%4 != 0)
			return 365;
		else if (year%100 != 0)
			return 366;
		else if (year%400 != 0)
			return 365;
		else
			return 366;
	}

	/**
	 * True when start and today are the same calendar date, or when stepping start forward 14 days
	 * at a time lands on a Date equal to today. Date normalises an overflowing day, so 25 Jan plus
	 * 14 (day 39) becomes 8 Feb. Reassigning start does not change the caller's Date.
	 */
	boolean isEveryTwoWeeks(Date start, Date today)	{
		int day;
		int startDay, todayDay;

			startDay = start.getDate();
			todayDay = today.getDate();

				
			// check for today being the date itself
			if ( ((start.getMonth()) == today.getMonth()) && (startDay == todayDay) && (start.getYear() == today.getYear()) )
				return true;
	
				
			while (start.before(today) == true)	{
				day = start.getDate() + 14;
				start = new Date(start.getYear(), start.getMonth(), day); 
				if (start.equals(today) == true) return true;
				}

			return false;
	}

	/**
	 * Counts the days between two dates, in either order, with a non-negative result. It takes
	 * each date's day of the year, adds the lengths of the whole years from the earlier year
	 * onward, then adds the difference in day of year. For 30 Dec 1999 to 2 Jan 2000: days1 =
	 * 334+30 = 364, days2 = 2, and 365 + (2 - 364) = 3.
	 */
	int getNumberOfDays(Date date1, Date date2)
	{
		int year1,month1,day1,year2,month2,day2;
		int amountOfDays1 = 0, amountOfDays2 = 0;
		int days1 = 0, days2 = 0;

		if (date1.before(date2) == true)
		{
			year1 = 1900 + date1.getYear();
			month1 = date1.getMonth();
			day1 = date1.getDate();
			
			year2 = 1900 + date2.getYear();
			month2 = date2.getMonth();		
			day2 = date2.getDate();		  
		}
		else
		{
			year2 = 1900 + date1.getYear();
			month2 = date1.getMonth();
			day2 = date1.getDate();
			
			year1 = 1900 + date2.getYear();
			month1 = date2.getMonth();		
			day1 = date2.getDate();		
		}

		// from  ordinal date
		for (int i=0; i<month1; i++)
			amountOfDays1 += numberOfDaysInMonth(i, year1); 

		days1 = amountOfDays1 + day1;
		
		// to ordinal date

		for (int i=0; i<month2; i++)
			amountOfDays2 += numberOfDaysInMonth(i, year2);
		
		days2 = amountOfDays2 + day2;

		int numOfYears = year2 - year1;	
		int numberOfDays = 0;
	
		for (int i=0; i<numOfYears; i++)
			numberOfDays += getNumberOfDaysInYear(year1+i);

		numberOfDays += (days2-days1);		  
	
		return numberOfDays;
	}


    /**
     * Returns the one-based day of the year, so 1 March 2000 gives 31 + 29 + 1 = 61.
     */
    public int dayNumber(Date today) {

    	int i=0;
 		int days = 0;
 		int todayYear = 1900 + today.getYear();
    	int todayMonth = today.getMonth();
   		int todayDate = today.getDate();

    	for (i=0; i < todayMonth; i++)    
        	   days+=numberOfDaysInMonth(i,todayYear);
        	   
    	days+=todayDate;
        	 
    	return(days);
    }


	/**
	 * True on the start date and every later date, comparing year, then month, then day of month.
	 */
	boolean recurEveryDay(Date startDate, Date today)	{
		if ( 	(startDate.getYear() == today.getYear()) &&
				(startDate.getMonth() == today.getMonth()) &&
				(startDate.getDate() <= today.getDate() ))
			return true;
		else
			if ( 	(startDate.getYear() == today.getYear()) &&
					(startDate.getMonth() < today.getMonth()) )
				return true;
			else
			if ( (startDate.getYear() < today.getYear()) )
					return true;
		return false;
	}

	/**
	 * True on or after the start date when the weekday matches the start date's weekday.
	 */
	boolean recurEveryWeek(Date startDate, Date today)	{

	if ( 	(startDate.getYear() == today.getYear()) &&
				(startDate.getMonth() == today.getMonth()) &&
				(startDate.getDate() <= today.getDate()) &&
				(startDate.getDay() == today.getDay()))
		return true;
		else
			if ( 	(startDate.getYear() == today.getYear()) &&
					(startDate.getMonth() < today.getMonth()) &&
					(startDate.getDay() == today.getDay()) )
				return true;
		else
			if ( (startDate.getYear() < today.getYear()) &&
				 (startDate.getDay() == today.getDay()))
					return true;
		return false;
	}

	/**
	 * Adds a fortnight check to the weekly rule, through isEveryTwoWeeks.
	 */
	boolean recurEveryTwoWeeks(Date startDate, Date today)	{
	if ( 	(startDate.getYear() == today.getYear()) &&
				(startDate.getMonth() == today.getMonth()) &&
				(startDate.getDate() <= today.getDate() ) &&
				(startDate.getDay() == today.getDay()) &&
				isEveryTwoWeeks(startDate, today) )
			return true;
		else
			if ( 	(startDate.getYear() == today.getYear()) &&
					(startDate.getMonth() < today.getMonth()) &&
					(startDate.getDay() == today.getDay()) &&
					isEveryTwoWeeks(startDate, today) )
				return true;
		else
			if ( (startDate.getYear() < today.getYear()) && (startDate.getDay()==today.getDay()) &&
				isEveryTwoWeeks(startDate, today) )
				return true;
		return false;
	}

	/**
	 * True when the day of the month matches. In the start year or later, the month must not be
	 * earlier than the start month; in a later year any month matches. A start on 15 March matches
	 * 15 April of the same year and 15 January of the next year.
	 */
	boolean recurEveryMonthOnDate(Date startDate, Date today) {
	if ( (startDate.getYear() <= today.getYear()) &&
			(startDate.getMonth() <= today.getMonth()) && 
			(startDate.getDate() == today.getDate()))
			return true;
		else
		if ((startDate.getYear() < today.getYear()) && (startDate.getDate() == today.getDate()))
					return true;
		return false;
	}

	/**
	 * Matches the same weekday at the same position in the month. The position is the number of
	 * times 7 can be taken off before reaching zero or below, which is date/7 rounded up: day 15
	 * gives 3 and day 14 gives 2. A start on Tuesday the 15th therefore matches third Tuesdays.
	 */
	boolean recurEveryMonthOnDay(Date startDate, Date today) {
		int tempDate = startDate.getDate();
		int count = 0, dateCount = 0;
		
		// count which occurrence of the weekday in the month each date is
		while (tempDate > 0) {
			tempDate -= 7;
			count++;
		}

		tempDate = today.getDate();

		while (tempDate > 0) {
			tempDate -= 7;
			dateCount++;
		}
	
		if (startDate.getYear() <= today.getYear()) { 
			if ( (startDate.getMonth() <= today.getMonth()) &&
				(startDate.getDay() == today.getDay()) &&
				(count == dateCount ))
				return true;
			else
			if ((startDate.getYear() < today.getYear()) && 
				(startDate.getDay() == today.getDay()) &&
				(count == dateCount ))
					return true;
		}
		return false;
	}

	/**
	 * True on the start date's month and day in the start year or any later year; a 29 February
	 * start only matches leap years.
	 */
	boolean recurEveryYear(Date startDate, Date today) {
		if ( (startDate.getYear() <= today.getYear()) &&
				(startDate.getMonth() == today.getMonth()) && 
				(startDate.getDate() == today.getDate()))
				return true;
		return false;
	}

    /**
     * In 24-hour mode both parts are padded to two digits, so (9, 5) gives "09:05". In 12-hour
     * mode 0 becomes "12:..am", 12 stays as 12 with pm, and 13 gives "01:..pm"; hours 1 to 11 are
     * am.
     */
    public String createTimeString(int hours, int minutes, boolean twenty4) {

		String time = new String();
		boolean pm = false;

		if (twenty4)
		{
			//the time is in twenty-four hour format
			if (hours < 10)
				time =("0" + hours + ":");
			else
				time = (hours + ":");

			if (minutes < 10)
				time += ("0" + minutes);
			else 
				time += ("" + minutes);
		} 
		else 
		{
			if (hours == 12)
				pm = true;
			else if (hours == 0) 	{
				hours = 12;
				pm = false;
			}
			else {
				if (hours < 12)
					pm = false;
				if (hours > 12) {
					hours -= 12;
					pm = true;
					}
				}

			//create normal time format
			if (hours < 10)
				time =("0" + hours + ":");
			else
				time = (hours + ":");
	
			if (minutes < 10)
				time += ("0" + minutes);
			else 
				time += ("" + minutes);
			
			if (pm)
				time += ("pm");
			else
				time += ("am");
			}

		return time;	
	}
	
	
	//ToDo methods.
	public void addToDoItem(ToDo toDoItem) {
		
		if( toDoItem == null)
			return;

		if (toDoVector == null)
			toDoVector = new Vector();

    	if (toDoVector.size() == 0) {
			toDoVector.addElement(toDoItem);
			return;
	    }        
		
		//get the index for the inserted item.
		int vecSize = toDoVector.size();
	   	for (int i = 0; i < vecSize; i++) {
	    	ToDo currentItem = (ToDo) toDoVector.elementAt(i);
	    	if (toDoItem.priority == currentItem.priority) {
				toDoVector.insertElementAt(toDoItem, i);
				renumberPriorities();
				return;
        	}
	    }    
		
		//add to end
		toDoVector.addElement(toDoItem);
		renumberPriorities();
	}

	public void addSubToDoItem(ToDo mainItem, ToDo subItem) {

		if (toDoVector.contains(mainItem) == false)
			return;
		
		if (mainItem.subItemsVector == null)
			mainItem.subItemsVector = new Vector();

		mainItem.subItemsVector.addElement(subItem);
		subItem.subItemsVector = mainItem.subItemsVector;
	}

	/**
	 * Sets each top-level item's priority to its index plus one, so priorities always run 1, 2, 3
	 * with no gaps; sub-items are not renumbered.
	 */
	protected void renumberPriorities() {
		if (toDoVector == null)
			return;

		for (int i = 0; i < toDoVector.size(); i++)
		{
			ToDo currentItem = (ToDo)toDoVector.elementAt(i);
			currentItem.priority = i+1;
		}
	}

	/**
	 * Returns the item itself when it is top-level, the parent whose sub-list contains it when it
	 * is a sub-item, or null. Vector.contains compares with equals.
	 */
	public ToDo getMainToDoItem(ToDo someToDo) {
		if (toDoVector == null)
			return null;
	
		if (toDoVector.size() == 0)
			return null;
			
		if (toDoVector.contains(someToDo) == true) {
			return someToDo;
		}
	
		for (int i = 0; i < toDoVector.size(); i++) {
			ToDo currentItem = (ToDo)toDoVector.elementAt(i);
			if (currentItem.subItemsVector != null) {
				if (currentItem.subItemsVector.contains(someToDo) == true) {
					return currentItem;
				}
			}
		}
		return null;
	}
	
	public ToDo getToDoItem(int nthItem) {
		int index = 0;
		ToDo currentItem;

		if (toDoVector.size() == 0)
			return null;
			
		if (nthItem > totalNumOfToDoItems())
			return null;

		for (int i = 0; i < toDoVector.size(); i++)
		{
			currentItem = (ToDo)toDoVector.elementAt(i);
			if (index == nthItem)
				return (currentItem);
						
			if( currentItem.subItemsVector != null)
				for (int j = 0; j < currentItem.subItemsVector.size(); j++)
				{
					index++;
					if (index == nthItem)
					{
						ToDo returnTodo = (ToDo)currentItem.subItemsVector.elementAt(j);
						return (returnTodo);
					}
					
				}
			index++;
		}
		return null;		
	}
	
	/**
	 * True only when the item is not top-level but appears in some parent's sub-list.
	 */
	public boolean isToDoItemASubItem(ToDo someToDo) {
		if (toDoVector == null)
			return false;

		if (toDoVector.contains(someToDo) == true)
			return false;		

		for (int i=0; i < toDoVector.size(); i++)
		{
			ToDo currentItem = (ToDo)toDoVector.elementAt(i);
			if (currentItem.subItemsVector != null)
				if (currentItem.subItemsVector.contains(someToDo) == true)
					return true;
		}
		return false;
	}

	/**
	 * The reverse of getToDoItem, using the same flat order but matching by identity with ==; -1
	 * means the item was not found.
	 */
	public int getIndexOfToDoItem(ToDo someToDo) {
		if (toDoVector == null)
			return -1;
		
		int index = 0;
		for (int i = 0; i < toDoVector.size(); i++) {
			ToDo currentItem = (ToDo)toDoVector.elementAt(i);
			if (currentItem == someToDo)
				return (index);
			index++;
			if (currentItem.subItemsVector != null) {
				for (int j = 0; j < currentItem.subItemsVector.size(); j++) {
					ToDo subItem = (ToDo)currentItem.subItemsVector.elementAt(j);
					if (subItem == someToDo)
						return (index);
					index++;
				}
			}
		}

		return -1;
	}

	/**
	 * Counts top-level items plus every sub-item, which is the size of the flat order that
	 * getToDoItem and getIndexOfToDoItem use.
	 */
	protected int totalNumOfToDoItems() 
	{
		int size = 0;
		ToDo currentItem;
		
		if (toDoVector == null)
			return 0;
		
		int vecSize = toDoVector.size();
		size = vecSize;
		for (int i = 0; i < vecSize; i++) {
			currentItem = (ToDo)toDoVector.elementAt(i);
			if ( currentItem.subItemsVector != null)
				size += currentItem.subItemsVector.size();
		}
		return size;
	}

	public int numberOfMainToDoItems() {
		if (toDoVector == null)
			return 0;
		else
			return toDoVector.size();
	}

	/**
	 * A top-level item with no sub-items reports its own checked flag. Otherwise every entry in
	 * its subItemsVector must be checked, and the item's own flag is not consulted. For a sub-item
	 * that Vector is the shared parent list, so its siblings are checked. An empty list gives
	 * true.
	 */
	public boolean toDoItemAllChecked(ToDo someToDo) {
		
		if (toDoVector.contains(someToDo) == true)
			if(someToDo.subItemsVector == null)
				if (someToDo.checked == true)
					return true;
				else
					return false;
		
		Vector currentVector = someToDo.subItemsVector;
		for (int i=0; i < currentVector.size(); i++)
		{
			ToDo tempToDo = (ToDo)currentVector.elementAt(i);
			if (tempToDo.checked == false)
				return false;
		}
		return true;
	}
	
	public void removeToDoItem(ToDo someToDo) {
		if (toDoVector == null)
			return;
			
		if (toDoVector.size() == 0)
			return;
			
		if (toDoVector.contains(someToDo) == true) {
			int index = toDoVector.indexOf(someToDo);
			toDoVector.removeElementAt(index);
			renumberPriorities();
			return;
		}
		
		for (int i=0; i < toDoVector.size(); i++)
		{
			ToDo currentItem = (ToDo)toDoVector.elementAt(i);
			if (currentItem.subItemsVector != null)
				if (currentItem.subItemsVector.contains(someToDo) == true) {
					int index = toDoVector.indexOf(currentItem);
					toDoVector.removeElementAt(index);
					if (toDoVector.size() == 0)
						toDoVector = null;
					renumberPriorities();
					return;
				}
		}
		return;
	}

	//Address functions.
	public void setSort(int sortType) {
		if ( (sortType > 0) && (sortType < 4))
			this.sortType = sortType;
		else
			sortType = SORTLAST;

		sortAddressVec();
	}

	public int getSortType() {return sortType;}

	/**
	 * Remembers the address for getLastAddressEntered and re-sorts straight away.
	 */
	public void addAddress(Address theAddress) {
		if (addressVec == null)
			addressVec = new Vector();

		addressVec.addElement(theAddress);
		lastAddressAdded = theAddress;

		sortAddressVec();
	}

	/**
	 * Clears lastAddressAdded when that address is the one removed; no re-sort follows.
	 */
	public void removeAddress(Address theAddress) {
		if (addressVec == null)
			return;

		if (addressVec.contains(theAddress))
		{
			if (theAddress == lastAddressAdded)
				lastAddressAdded = null;
			addressVec.removeElement(theAddress);
		}
	}

	/**
	 * Compares only the first letter of the current sort field against first and last, inclusive,
	 * using a US primary-strength collator. So, under SORTLAST, "A" to "C" returns the last names
	 * starting with a, b or c in any case. An empty field is compared as "". The result follows
	 * the sorted order in addrVecArray and is null when nothing matches or no sort has happened
	 * yet.
	 */
	public Vector getAddrsBetween(String first, String last) {

		Collator myCollator = Collator.getInstance(Locale.US);
		myCollator.setStrength(Collator.PRIMARY);

			Address currentAddr;
			String testString;
			int tempCompare = 0;

			Vector foundAddresses = null;
			if (addrVecArray == null) {
				return null;
			}
		
			for (int i=0; i< addrVecArray.size(); i++) {
				currentAddr = (Address)addrVecArray.at(i);
				testString = "";
				switch (sortType) {
					case SORTFIRST:
						if (currentAddr.firstName.compareTo("") != 0)
						testString = currentAddr.firstName.substring(0,1);
						break;
					case SORTLAST:
						if (currentAddr.lastName.compareTo("") != 0)
						testString = currentAddr.lastName.substring(0,1);
						break;
					case SORTORG:
						if (currentAddr.organization.compareTo("") != 0)
						testString = currentAddr.organization.substring(0,1);
						break;
				}

				tempCompare = myCollator.compare(testString, first);
				
				if (tempCompare >= 0) {
					tempCompare = myCollator.compare(testString, last);
					
					if (tempCompare <= 0) {
						if (foundAddresses == null)
							foundAddresses = new Vector();
							 foundAddresses.addElement(currentAddr);
					}
				}
		
			}
	
			return foundAddresses;
	}
	
	public Address getFirstAddress() {
		if (addressVec == null)
			return null;
		
		if (addressVec.size() <= 0)
			return null;
		
		return (Address)addressVec.firstElement();
	}

	/**
	 * addressVec must not be null; the address is returned only while it is still in the list.
	 */
	public Address getLastAddressEntered() {
		if (addressVec.contains(lastAddressAdded))
			return lastAddressAdded;
		else
			return null;
	}

	/**
	 * Does nothing for a missing or empty list. The VectorArray is built from addressVec only the
	 * first time and then sorted with MyLessString under the current sortType.
	 */
	protected void sortAddressVec() {
		if( (addressVec == null) || (addressVec.size() == 0))
			return;

		if ((addrVecArray == null) && (addressVec.size() >= 1)) {
			addrVecArray = new VectorArray(addressVec);
			}

		Sorting.sort(addrVecArray, new MyLessString());
	}

	//search methods
	public void newSearch()
	{
		if (toDoVector != null)
		{
			int vecSize = toDoVector.size();
			for (int i = 0; i < vecSize; i++)
			{
				ToDo currentItem = (ToDo)toDoVector.elementAt(i);
				currentItem.searched = false;
				if (currentItem.subItemsVector != null)
				{
					for (int j = 0; j < currentItem.subItemsVector.size(); j++)
					{
						ToDo subTodo = (ToDo)currentItem.subItemsVector.elementAt(j);
						subTodo.searched = false;
					}
				}
			}
		}

		if (addressVec != null)
		{
			for (int i = 0; i < addressVec.size(); i++)
			{
				Address currentAddr = (Address)addressVec.elementAt(i);
				currentAddr.searched = false;
			}
		}


		Enumeration e = userHashTable.keys();
 		Vector cEventVec = new Vector();
		while (e.hasMoreElements()) {
			cEventVec = (Vector)userHashTable.get(e.nextElement());
			for (int j = 0; j < cEventVec.size(); j++) { 
				CalendarEvent cEvent = (CalendarEvent)cEventVec.elementAt(j);
				cEvent.searched = false;
			}
		} 
	}

	/**
	 * Each call returns the next match not yet returned and marks every item it visits as
	 * searched, matches or not. Repeated calls therefore step through the matches until null.
	 * Matching is a case-insensitive substring test together with inRange on the item's date, and
	 * sub-items are checked right after their parent.
	 */
	public ToDo searchToDo(String str, Date startDate, Date endDate) 
	{
		String searchStr = str.toLowerCase();
		
		if (toDoVector == null)
			return null;
		
		int vecSize = toDoVector.size();
		for (int i = 0; i < vecSize; i++)
		{
			ToDo currentItem = (ToDo)toDoVector.elementAt(i);
			if (currentItem.searched == false)
			{
				currentItem.searched = true;
				if (currentItem.toDoStr.toLowerCase().indexOf(searchStr.toLowerCase()) >= 0 && inRange(currentItem.date, startDate, endDate))
					return currentItem;
			}

			if (currentItem.subItemsVector != null)
			{
				for (int j = 0; j < currentItem.subItemsVector.size(); j++)
				{
					ToDo subTodo = (ToDo)currentItem.subItemsVector.elementAt(j);
					if (subTodo.searched == false)
					{
						subTodo.searched = true;
						if (subTodo.toDoStr.toLowerCase().indexOf(searchStr.toLowerCase()) >= 0 && inRange(subTodo.date, startDate, endDate))
							return subTodo;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Works like searchToDo over first name, last name, organization and notes, in that order; the
	 * dates are not used. All four fields must be non-null.
	 */
	public Address searchAddrs(String str, Date startDate, Date endDate)
	{
		String searchStr = str.toLowerCase();
		Address currentAddr;

		if (addressVec == null)
			return null;

		for (int i = 0; i < addressVec.size(); i++)
		{
			currentAddr = (Address)addressVec.elementAt(i);
			if (currentAddr.searched == false)
			{
				currentAddr.searched = true;

				if (currentAddr.firstName.toLowerCase().indexOf(searchStr.toLowerCase()) >= 0)
					return currentAddr;

				if (currentAddr.lastName.toLowerCase().indexOf(searchStr.toLowerCase()) >= 0)
					return currentAddr;

				if (currentAddr.organization.toLowerCase().indexOf(searchStr.toLowerCase()) >= 0)
					return currentAddr;

				if (currentAddr.notes.toLowerCase().indexOf(searchStr.toLowerCase()) >= 0)
					return currentAddr;
			}
		}
		
		return null;
	}

	/**
	 * Walks each day's Vector in Hashtable key order, which follows no fixed sequence. Only events
	 * inside the date range are marked searched, and each is matched on eventStr and then notes,
	 * without regard to case.
	 */
	public CalendarEvent searchUser(String str, Date startDate, Date endDate)
	{
		String searchStr = str.toLowerCase();
		
		Enumeration e = userHashTable.keys();
 		Vector cEventVec = new Vector();
		while (e.hasMoreElements()) {
			cEventVec = (Vector)userHashTable.get(e.nextElement());
			for (int j = 0; j < cEventVec.size(); j++) { 
				CalendarEvent cEvent = (CalendarEvent)cEventVec.elementAt(j);
				if (cEvent.searched == false && inRange(cEvent.date, startDate, endDate))
				{
					cEvent.searched = true;
					if (cEvent.eventStr.toLowerCase().indexOf(searchStr.toLowerCase()) >= 0)
					return (cEvent);
					if (cEvent.notes.toLowerCase().indexOf(searchStr.toLowerCase()) >= 0)
						return (cEvent);
				}
			}
		}
		return null;
	}

	// Find's From and To are typed with two-digit years: a date is compared by day, with its year in the century
	protected boolean inRange(Date date, Date startDate, Date endDate)
	{
		if (startDate == null && endDate == null)
			return true;
		return date != null && (startDate == null || dayKey(date) >= dayKey(startDate)) &&
			(endDate == null || dayKey(date) <= dayKey(endDate));
	}

	/**
	 * Packs the date into one comparable number: 15 Mar 2005 gives 5*10000 + 2*100 + 15 = 50215,
	 * and 31 Dec 1999 gives 991131.
	 */
	protected int dayKey(Date date)
	{
		return (date.getYear() % 100) * 10000 + date.getMonth() * 100 + date.getDate();
	}

	//Reg. user functions.
	public void addUser(String user) {

		if (userVec == null)
			userVec = new Vector();

		userVec.addElement(user);
		lastUser = (String)userVec.lastElement();

	}

	public String getLastUser() {return lastUser;}

	/**
	 * Drops each user whose ".cud" file cannot be opened; i-- makes sure the entry that moves into
	 * the freed slot is still checked. When a user is dropped, lastUser becomes the first user
	 * remaining, or "" with userVec set to null when none are left.
	 */
	public Vector getUsers() {

		if (userVec == null)
			return null;

		String temp;
		String temp2;

		for (int i = 0; userVec != null && i < userVec.size(); i++) {
			
			temp = (String)userVec.elementAt(i);

			temp2 = temp + ".cud";

			FileInputStream fileRead;
			try {
				fileRead = new FileInputStream(temp2);
			}
			catch(IOException e) {
    			userVec.removeElementAt(i--);
    			userVec.trimToSize();
    			if (userVec.size() == 0){
    				userVec = null;
    				lastUser = "";
    				}	
    			else
    				lastUser =(String)userVec.elementAt(0);
    			}
    		}
    	return userVec;
	}


	/**
	 * A case-sensitive exact match against the registered names; with no names registered, every
	 * user is new.
	 */
	public boolean isNewUser(String user) {

		if (userVec == null)
			return true;
		
		if (userVec.size() == 0)
			return true;

		for (int i=0; i<userVec.size();i++)
		{
			String temp = (String)userVec.elementAt(i);
			if (user.compareTo(temp) == 0)
				return false;
		}
		return true;
	}

	/**
	 * Switches lastUser only when the name is already registered; unknown names are ignored.
	 */
	public void setUser(String user) {
		
		if (userVec == null)
			return;

		String temp;

		for (int i=0; i<userVec.size();i++)
		{
			temp = (String)userVec.elementAt(i);
			if (user.compareTo(temp) == 0)
					lastUser = (String)userVec.elementAt(i);
		}
	}

	/**
	 * Appends a new "user:index" entry without looking for an existing one.
	 */
	public void addTriviaUser(String user, int index) {
		String temp;

		if (lastTriviaQuestion == null)
			lastTriviaQuestion = new Vector();

		temp = user + ":"+String.valueOf(index);

		lastTriviaQuestion.addElement(temp);
	}

	/**
	 * Reads the number after the colon of the first entry starting with "user:", so "ann:7" gives
	 * 7. A user with no entry is recorded at 1, and 1 is returned.
	 */
	public int getTriviaUser(String user) {
		String temp;
		int index;

		if (lastTriviaQuestion == null)
		{
			addTriviaUser(user, 1);
			return 1;
		}

		for (int i=0; i < lastTriviaQuestion.size(); i++)
		{
			temp = (String)lastTriviaQuestion.elementAt(i);

			if( temp.startsWith(user + ":") == true ){
				temp = temp.substring(temp.indexOf(":")+1, temp.length());
				index = Integer.valueOf(temp).intValue();
				return index;
			}
		}	

		addTriviaUser(user, 1);
		return 1;
	}

	/**
	 * Replaces the last entry for the user. If the list exists but has no entry for this user, the
	 * list stays as it is; only a missing list gets a new entry.
	 */
	public void setTriviaUser(String user, int index) {
		int vecItemFound = -1;
		String temp = "";

		if (lastTriviaQuestion == null) {
			addTriviaUser(user,index);
			return;
		}

		for (int i=0; i < lastTriviaQuestion.size(); i++) {
			temp = (String)lastTriviaQuestion.elementAt(i);
			if(temp.startsWith(user + ":") == true)
				vecItemFound = i;
		}

		if (vecItemFound != -1) {
			temp = user + ":"+String.valueOf(index);
			lastTriviaQuestion.setElementAt(temp, vecItemFound);
		}
	}

   	 public Preferences getPreferences() {return m_preferences;}
     
     /**
      * Returns a new Vector holding the first numch holiday categories.
      */
     public Vector getHolidays() {
     	Vector returnVec = new Vector();
     	for (int i = 0; i < numch; i++)
     	returnVec.addElement(holidayStr[i]);
     	
     	return returnVec;     	
     }
     
     /**
      * calEventsH must already be loaded; it is cleared and then refilled with the category
      * selected in the new preferences.
      */
     public void setPreferences(Preferences pref) {
           m_preferences = pref;

        // assuming that the holiday hashtable is filled..
        // remove the old hashtable entries and read in the new one
    	calEventsH.clear();
     	try {
     		readEvents(); }
     	catch(IOException e)
     	{}
	}
	   
	public void setRows(int rows) {m_maxRows = rows; }
	public void setCols(int cols) {m_maxCols = cols;}
	public int getRows() {return m_maxRows; } 
    public int getCols() {return m_maxCols; }
    
    /**
     * True only when a cut or play flag is set and both dimensions are non-zero.
     */
    public boolean puzzleExists() {
    	
    	if ( (m_playPuzzle == true) || (m_cutPuzzle == true) )
			if ((m_maxRows != 0) && (m_maxCols != 0))
    			return (true);
    	
    	return false;
    }
    
    /**
     * Empties the stored list and copies the caller's elements into it, so the caller's Vector is
     * not kept but its elements are shared.
     */
    public void setHorizCutsVec( Vector horizCutsVec) {
    	m_horizCutsVec.removeAllElements();
		for (int i = 0; i < horizCutsVec.size(); i++) {
			m_horizCutsVec.addElement( horizCutsVec.elementAt(i) );    	
		}
    }
    
    public void setVertCutsVec( Vector vertCutsVec) {
       	m_vertCutsVec.removeAllElements();
 		for (int i = 0; i < vertCutsVec.size(); i++) {
       		m_vertCutsVec.addElement( vertCutsVec.elementAt(i) );    	
       	
       	}
    }
    
    public void clearHorizCutsVec() {
    	if ( m_horizCutsVec != null)
       		m_horizCutsVec.removeAllElements();
    }
    
    public void clearVertCutsVec() {
       	if ( m_vertCutsVec != null)
       		m_vertCutsVec.removeAllElements();
    }   
    
    /**
     * Creates the list if save() had set it to null before appending.
     */
    public void addVertCutVec( Vector currentCut) {
    	if (m_vertCutsVec == null)
    		m_vertCutsVec = new Vector();
    	
    	m_vertCutsVec.addElement(currentCut);
    }
    

    
    /**
     * pos must be an existing index; setElementAt does not grow the Vector.
     */
    public void replaceVertCutVec(Vector aVec, int pos) {
	   	m_vertCutsVec.setElementAt(aVec,pos);
	}
    
    public void replaceHorizCutVec(Vector aVec, int pos) {
    	m_horizCutsVec.setElementAt(aVec,pos);
    }

    public void addHorizCutVec( Vector currentCut) {
       	if ( m_horizCutsVec == null)
       		m_horizCutsVec = new Vector();
       	
     	m_horizCutsVec.addElement(currentCut);
 	}
 	
 	public Vector getVertCutVec( int ndx) {
 		return ((Vector)m_vertCutsVec.elementAt(ndx));
 	}
 	
 	public Vector getHorizCutVec( int ndx) {
 		return ((Vector)m_horizCutsVec.elementAt(ndx));
 	}
 	
 	public int numOfVertCuts() {
 		return m_vertCutsVec.size();
 	}
 	
 	public int numOfHorizCuts() {
 		return m_horizCutsVec.size();
 	}

   
    /**
     * Recreates the list when save() had set it to null.
     */
    public void addPuzzlePiece( PieceComponent currentPiece) {
        if (m_puzzlePiecesVec == null)
        	m_puzzlePiecesVec = new Vector();
        	
       	m_puzzlePiecesVec.addElement(currentPiece);
    }   	
	
	/**
	 * Works in three steps. First it writes user.cuf with the date, last user, user list and
	 * trivia list, in the order loadUsers reads them. Then it rewrites cedcocal.ini with the
	 * current theme index. Finally, if there is a current user, it writes that user's gzip file.
	 * Each step catches its own IOException, so a failure in one step does not stop the next.
	 */
	public void save() {
		FileOutputStream fileOut;
		ObjectOutputStream out;
    	try
    	{       
    		lastUsedDate = new Date();
    		fileOut = new FileOutputStream("user.cuf");
    		out = new ObjectOutputStream(fileOut);
    		out.writeObject(lastUsedDate);
    		out.writeObject(lastUser);
    		out.writeObject(userVec);
    		out.writeObject(lastTriviaQuestion);

	        out.flush();
    		out.close();
    		
    	}
    	catch (IOException e) 
    	{
    	}
    	
    	
    	try {
    		String temp2;
    		
    		FileReader f = new FileReader("cedcocal.ini");
    		BufferedReader ein = new BufferedReader(f);
    		String filedata;
    		Vector file = new Vector();
    		// The whole file is read into memory first, because opening the FileWriter with append
    		// false empties it. A line "LastTheme=2" with lastThemeIndex 4 becomes "LastTheme=4";
    		// all other lines are copied unchanged.
    		while( (filedata = ein.readLine()) != null ) {
    			if( filedata.startsWith("LastTheme=") == true ) {
    				int j = filedata.indexOf("=")+1;
    				temp2 = filedata.substring(0, j);
    				filedata = temp2 + lastThemeIndex;
    				}
    			file.addElement(new String(filedata));
    			}
    			
			ein.close();
    		f.close();

    		FileWriter out2 = new FileWriter("cedcocal.ini", false);
    		BufferedWriter bout = new BufferedWriter(out2);

    		for (int i=0; i<file.size(); i++){
    			filedata = (String)file.elementAt(i);
    			bout.write(filedata, 0, filedata.length());
    			bout.newLine();
    			}
			bout.close();    		
    		out2.close();
    	}
    	
    	catch (IOException e) {
    		System.out.println(e);
    	}
    	
    	if (lastUser.compareTo("") == 0)
    		return;
    		
    	String userStr = new String(lastUser + ".cud");
		
		// Without a usable puzzle, all puzzle state is reset, so null vectors and zero sizes are
		// written.
		if(puzzleExists() == false)
		{
			m_cutPuzzle = false;
			m_playPuzzle = false;
			m_vertCutsVec = null;
			m_horizCutsVec = null;
			m_puzzlePiecesVec = null;
			m_maxRows = 0;
			m_maxCols = 0;
		}
    		
    	try
    	{       
    		fileOut = new FileOutputStream(userStr);
    		GZIPOutputStream gzout = new GZIPOutputStream(fileOut);
    		// The write order and the raw types (objects, booleans, ints) must match load()
    		// exactly, because ObjectInputStream reads the fields back by position.
    		out = new ObjectOutputStream(gzout);
    		out.writeObject(m_preferences);
    		out.writeObject(userHashTable);
    		out.writeObject(toDoVector);
    		out.writeObject(addressVec);
    		out.writeBoolean(m_cutPuzzle);
    		out.writeBoolean(m_playPuzzle);
    		out.writeObject(m_vertCutsVec);
    		out.writeObject(m_horizCutsVec);
    		out.writeObject(m_puzzlePiecesVec);
			out.writeInt(m_maxRows);
			out.writeInt(m_maxCols);
			out.writeObject(recurringEventsVec);
			out.writeObject(themesRegisteredVec);
			out.writeInt(lastImageIndex);

    		out.flush();
    		out.close();
    	}
    	
    	catch (IOException e) 
    	{
    		System.out.println("Did not exit properly" + e);
    	}
    }     
    
    /**
     * lastUser must already be set, by loadUsers, setUser or addUser. Fields are read in save()'s
     * order; an exception stops the reading, leaving the fields read so far replaced and the rest
     * unchanged. Holiday and moon events are then loaded even if the user file failed.
     */
    public void load() {

    	if (lastUser.compareTo("") == 0)
    		return;

		String userStr = new String(lastUser + ".cud");
    	
    	try {       
			FileInputStream fileIn = new FileInputStream(userStr);
			GZIPInputStream gzin = new GZIPInputStream(fileIn);
			ObjectInputStream in = new ObjectInputStream(gzin);
			m_preferences = (Preferences)in.readObject();
			userHashTable = (Hashtable)in.readObject();
			toDoVector = (Vector)in.readObject();		
			addressVec = (Vector)in.readObject();
			m_cutPuzzle = in.readBoolean();
			m_playPuzzle = in.readBoolean();
    		m_vertCutsVec = (Vector)in.readObject();
    		m_horizCutsVec = (Vector)in.readObject();
    		m_puzzlePiecesVec = (Vector)in.readObject();
			m_maxRows=in.readInt();
			m_maxCols=in.readInt();
			recurringEventsVec = (Vector)in.readObject();
			themesRegisteredVec = (Vector)in.readObject();
			lastImageIndex = in.readInt();

			// Re-sorts the loaded addresses so addrVecArray follows the current sortType.
			sortAddressVec();

			in.close();
			}
    	catch (Exception e)  {}
    	
    	try
    	{
    		// readEvents runs after the preferences are loaded, so it uses the user's saved
    		// holiday set.
    		readEvents();
    		readMoonEvents(); 
    	}
    	catch(IOException e)
    	{
    	}
    }
                  
	/**
	 * Reads user.cuf in the order save() writes it; any failure is ignored, and the fields not yet
	 * read keep their current values.
	 */
	public void loadUsers() {
		
		try 
		{
			FileInputStream fileIn = new FileInputStream("user.cuf");
			ObjectInputStream in = new ObjectInputStream(fileIn);
			lastUsedDate = (Date)in.readObject();
			lastUser = (String)in.readObject();
			userVec = (Vector)in.readObject();
			lastTriviaQuestion = (Vector)in.readObject();
			in.close(); 	
		}
		catch (Exception e)
		{
		}
	}

	void CalendarDataBase_ComponentResized(ComponentEvent event) {
	}

	/**
	 * Passes on resize events to the hook only when this database component itself is their
	 * source.
	 */
	class SymComponent extends ComponentAdapter
	{
		public void componentResized(ComponentEvent event)
		{
			Object object = event.getSource();
			if (object == CalendarDataBase.this)
				CalendarDataBase_ComponentResized(event);
		}
	}}
