/*
 * Keeps a list of image buttons and remembers the selected one, so selecting another deselects the
 * previous one.
 */
import java.util.Vector;

class ImageButtonGroup
{
	Vector imageButtonVector = new Vector();
	ImageButton imageButton;
	ImageButton selectedButton;

    public ImageButtonGroup()
	{

	}

	public void addButton(ImageButton b)
	{
		// Add button to the image button button group
	   	imageButtonVector.addElement(b);
	}

	public void select(ImageButton selectButton)
	{
		// The button must have been added first; otherwise indexOf returns -1 and elementAt throws
		// ArrayIndexOutOfBoundsException.
		int index = imageButtonVector.indexOf(selectButton, 0);
		imageButton = (ImageButton)imageButtonVector.elementAt(index);

		if (imageButton == selectedButton)
			return;
		else
		{
			if (selectedButton != null)
				selectedButton.deselect();

			selectedButton = selectButton;
		}
	}
}
