/*
 * Holds one serializable to-do item: text, a priority starting at 1, an optional date, checked and
 * searched flags, and sub-items starting null.
 */
import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

class ToDo implements Serializable {

	ToDo(){
		priority = 1;
		toDoStr = "";
		date = null;
		checked = false;
		subItemsVector = null;
		searched = false;
	}

	int	 priority;
	String     toDoStr;
	Date    date;
    	boolean  	checked;
	Vector	subItemsVector;
	boolean	searched;

}
