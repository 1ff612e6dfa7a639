/*
 * Plain data holder grouping a string, an int array and a Vector.
 */
import java.util.Vector;

class Advice {
    String characterStr="";
    int strSize[];
	Vector charAdviceVec;
}
