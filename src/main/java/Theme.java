/*
 * Holds one theme's settings in a serializable record: its name, image directory, file extension,
 * image count, display flags, trivia position, optional title and description lists, two screen
 * points and several text fields.
 */
import java.awt.Point;
import java.io.Serializable;
import java.util.Vector;

class Theme implements Serializable {


	/**
	 * Defaults are one image with a .BMP extension, composite on and trivia question 1. Both
	 * vectors and both points start as null.
	 */
	Theme(){	
		str = "";	// name
		fileStr = "";	//directory
		extStr = ".BMP";	// File EXTENSION
		numImages = 1;
		daily = false;
		bComposite = true;
		textFileExists = false;
		useCD = false;
		bTrivia = false;
		intCurQuestion = 1;
		imageTitlesVec = null;
		imageDescVec = null;
		aboutStr = ""; 
		URLStr = "";
		productNameStr = "";
		emailStr = "";
        textByStr = "";
        photoCount = 0;
        aboutPersonStr = "";
		personImageStr = "";
	}

	String str;
	String fileStr;
	String extStr;
	int numImages;
	boolean daily;
	boolean bComposite;
	boolean textFileExists;
    boolean useCD;
    boolean   bTrivia;
	int intCurQuestion;
	Vector imageTitlesVec;
	Vector imageDescVec;
	Point sunCoord;
	Point weekCoord;
	String aboutStr;
	String URLStr;
	String productNameStr;
	String emailStr;
    String textByStr;
    int photoCount;
	String aboutPersonStr;
	String personImageStr;
}
