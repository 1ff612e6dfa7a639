/*
 * Keeps the labels of one group and remembers the selected one, so that selecting a label
 * deselects the previous one. select requires the label to have been added, since indexOf
 * otherwise yields -1 and elementAt fails; reselecting the current label changes nothing.
 * getSelectedIndex returns -1 when nothing is selected.
 */
import java.util.Vector;

class TransparentLabelGroup
{
	Vector transparentLabelVector = new Vector();
	TransparentLabel transparentLabel;
	TransparentLabel selectedLabel;

	public TransparentLabelGroup() {}

	public void addLabel(TransparentLabel label)
	{
		transparentLabelVector.addElement(label);
	}

	public void removeLabel(TransparentLabel label)
	{
		transparentLabelVector.removeElement(label);
	}

	public void select(TransparentLabel label) 
	{
		int i = transparentLabelVector.indexOf(label, 0);
		transparentLabel = (TransparentLabel)transparentLabelVector.elementAt(i);

		if(transparentLabel == selectedLabel) return;

		if(selectedLabel != null) 
			selectedLabel.deselect();

		selectedLabel = transparentLabel;
	}

	public TransparentLabel getSelected()
	{
		return(selectedLabel);
	}

	public int getSelectedIndex()
	{
		TransparentLabel label = getSelected();
		return( transparentLabelVector.indexOf(label) );
	}
}
