/*
 * A serializable set of user settings: holiday set, color and week-start options, sound, moon
 * phase, and four icon/text pairs with defaults.
 */
import java.io.Serializable;

class Preferences implements Serializable { 
	int       holidaySet = 1;
	boolean   weekInColor = true;
	boolean   monthInColor = true;
	int       weekStartsOn;
	boolean   playSound = true;
	boolean   includeMoonPhase = true;
	int       userOneIcon = 26;
	String    userOneString = "";
	int       userTwoIcon = 26;
	String    userTwoString = "";
	int       userThreeIcon = 26;
	String    userThreeString = "";
	int       userFourIcon = 26;
	String    userFourString = "";
}
