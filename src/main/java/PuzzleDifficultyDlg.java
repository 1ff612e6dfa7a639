/*
 * A dialog for choosing the column and row counts of a puzzle grid, previewing the grid over the
 * image and storing the choice in the calendar database on OK. Both spin boxes share one listener
 * class: changing one snaps the other to a paired value from a fixed table. The ignoreRowColSpin
 * flag keeps that snapping from re-entering itself. Each change recomputes the piece-count label
 * and passes the new counts to the PuzzleImageComponent preview. Absolute positions are applied in
 * addNotify, which also centres the dialog over its parent.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Image;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;

import jclass.bwt.JCSpinBox;
import jclass.bwt.JCSpinBoxEvent;
import jclass.bwt.JCSpinBoxListener;

import symantec.itools.awt.BorderPanel;

public class PuzzleDifficultyDlg extends Dialog {
	Image image;
	PuzzleImageComponent puzzleImageComponent;
	/**
	 * The defaults of 9 columns by 6 rows (54 pieces) lie inside the spin ranges set below:
	 * columns 4–15, rows 3–10.
	 */
	int cols = 9, rows = 6;
	Button okButton,cancelButton;
	BorderPanel borderPanel1;
	Label label2, label1;
	JCSpinBox colSpinBox, rowSpinBox;
	/**
	 * Set while one spin box is being snapped from the other's table, so the programmatic change
	 * is not snapped back again.
	 */
	boolean ignoreRowColSpin = false;
  ActionListener actionListener;
  private ButtonListener buttonListener = new ButtonListener();
	CedcoCalendar parent;
  CalendarDataBase m_calDataBase;
	Puzzle puzzle;

	void Dialog1_WindowClosing(WindowEvent event) {
    hide();
  }

	public PuzzleDifficultyDlg(CedcoCalendar parent,CalendarDataBase calDataBase,boolean b,
                             Image image, Puzzle puzzle,ActionListener actionListener) {
		// The boolean is passed to Dialog as its modal flag.
		super(parent, "Puzzle Difficulty", b);
    m_calDataBase = calDataBase;
		this.parent = parent;  
		this.image = image;
		this.puzzle = puzzle;
    this.actionListener = actionListener;
    
    this.image = image;
		setLayout(null);
		setBackground(new Color(12632256));
		okButton = new java.awt.Button("OK");
		add(okButton);
		cancelButton = new java.awt.Button("Cancel");
		add(cancelButton);
		borderPanel1 = new symantec.itools.awt.BorderPanel();
		borderPanel1.setLayout(null);
		add(borderPanel1);
		try {
			// The label shows rows times columns, for example 6 × 9 = 54; a vetoed change is
			// ignored and leaves the old label.
			borderPanel1.setLabel((new StringBuffer()).append("Number of Pieces: ").append((rows * cols)).toString());
		} catch(PropertyVetoException ex) {
		}
		try {
			borderPanel1.setAlignStyle(0);
		} catch(PropertyVetoException ex) {
		}
		try {
			borderPanel1.setBevelStyle(0);
		} catch(PropertyVetoException ex) {
		}
		label2 = new java.awt.Label("Row:");
		borderPanel1.add(label2);
		label1 = new java.awt.Label("Columns:");
		borderPanel1.add(label1);
		colSpinBox = new JCSpinBox();
		borderPanel1.add(colSpinBox);
		colSpinBox.setMinimum(4);
		colSpinBox.setMaximum(15);
		colSpinBox.setIntValue(cols);
		colSpinBox.addSpinBoxListener(new RowColSpinBoxListener());
		rowSpinBox = new JCSpinBox();
		borderPanel1.add(rowSpinBox);
		rowSpinBox.setMinimum(3);
		rowSpinBox.setMaximum(10);
		rowSpinBox.setIntValue(rows);
		rowSpinBox.addSpinBoxListener(new RowColSpinBoxListener());
		setTitle("Difficulty Level");
		addWindowListener(new SymWindow());
    okButton.addActionListener(buttonListener);
    // The caller's listener also receives OK events, alongside buttonListener, which stores the
    // counts and disposes the dialog.
    okButton.addActionListener(actionListener);
    cancelButton.addActionListener(buttonListener);
		puzzleImageComponent = new PuzzleImageComponent(image, rows, cols);
		borderPanel1.add(puzzleImageComponent);
		setResizable(false);
		// With the text fields read-only, values change only through the spin arrows.
		colSpinBox.getTextField().setEditable(false);
		rowSpinBox.getTextField().setEditable(false); 
	}
	// inner classe
	 protected class SymWindow extends WindowAdapter {
	    public void windowClosing(WindowEvent event){
	      if ( event.getSource() == PuzzleDifficultyDlg.this )
	        Dialog1_WindowClosing(event);
	    }
	 }
	
  // inner classe
  protected class ButtonListener implements ActionListener {
    public void actionPerformed(ActionEvent event) {
      Object object = event.getSource();
      if (object == okButton) {
        // Stores the rows and cols last recomputed by the spin listener, not values read from the
        // boxes here.
        m_calDataBase.setRows(rows);
        m_calDataBase.setCols(cols);
        toBack(); hide(); dispose();
      }
      else if (object == cancelButton) {
        toBack(); hide(); dispose();
      }
     }
   }
   
	protected class RowColSpinBoxListener implements JCSpinBoxListener {
		public void spinBoxChangeEnd(JCSpinBoxEvent jcspinboxevent) {
			// If setIntValue below notifies this listener again, the nested call finds the flag
			// set and skips the table, recomputing only the label and preview.
			if(!ignoreRowColSpin) {
				ignoreRowColSpin = true;
				Object obj = jcspinboxevent.getSource();
				if(obj == colSpinBox) {
					cols = colSpinBox.getIntValue();
					// Column-to-row pairing; for example, choosing 12 columns sets the row box to
					// 8.
					switch(cols) {
					case 4: 
						rowSpinBox.setIntValue(3);
						break;
					case 5: 
						rowSpinBox.setIntValue(3);
						break;
					case 6: 
						rowSpinBox.setIntValue(4);
						break;
					case 7: 
						rowSpinBox.setIntValue(5);
						break;
					case 8: 
						rowSpinBox.setIntValue(5);
						break;
					case 9: 
						rowSpinBox.setIntValue(6);
						break;
					case 10: 
						rowSpinBox.setIntValue(7);
						break;
					case 11: 
						rowSpinBox.setIntValue(7);
						break;
					case 12: 
						rowSpinBox.setIntValue(8);
						break;
					case 13: 
						rowSpinBox.setIntValue(9);
						break;
					case 14: 
						rowSpinBox.setIntValue(9);
						break;
					case 15: 
						rowSpinBox.setIntValue(10);
						break;
					default:
						break;
					}
				}
				if(obj == rowSpinBox) {
					rows = rowSpinBox.getIntValue();
					// Row-to-column pairing; for example, choosing 5 rows sets the column box to
					// 8.
					switch(rows) {
					case 3: 
						colSpinBox.setIntValue(4);
						break;
					case 4: 
						colSpinBox.setIntValue(6);
						break;
					case 5: 
						colSpinBox.setIntValue(8);
						break;
					case 6: 
						colSpinBox.setIntValue(9);
						break;
					case 7: 
						colSpinBox.setIntValue(11);
						break;
					case 8: 
						colSpinBox.setIntValue(12);
						break;
					case 9: 
						colSpinBox.setIntValue(13);
						break;
					case 10: 
						colSpinBox.setIntValue(15);
						break;
					default:
						break;
					}
				}
				ignoreRowColSpin = false;
			}
			// Both values are re-read after any snapping so the fields match both boxes; choosing
			// 12 columns gives rows 8, cols 12 and a label of 96 pieces.
			rows = rowSpinBox.getIntValue();
			cols = colSpinBox.getIntValue();
			try {
				borderPanel1.setLabel((new StringBuffer()).append("Number of Pieces: ").append((rows * cols)).toString());
			} catch(PropertyVetoException ex) {
			}
			repaint();
			// Pushes the new counts to the preview, which repaints its grid lines.
			puzzleImageComponent.setColRow(cols,rows);
		}
		public void spinBoxChangeBegin(JCSpinBoxEvent jcspinboxevent) {
			// Clears the guard at the start of each user change, so a change always gets a chance
			// to snap the other box.
			ignoreRowColSpin = false;
		}
	}
	public void addNotify() {
       super.addNotify();
		// The client area is sized to 316 × 239 pixels, plus whatever insets the window frame
		// adds.
		resize(insets().left + insets().right + 316, insets().top + insets().bottom + 239);
	  	borderPanel1.reshape(0,20,250,239);
		label2.reshape(104,175,33,21);
		label1.reshape(78,148,61,17);
		colSpinBox.reshape(141,143,55,26);
		rowSpinBox.reshape(141,172,55,26);
		// The preview fills the top 230 × 140 pixels of the border panel, above the labels and
		// spin boxes.
		puzzleImageComponent.reshape(0,0,230,140);
		cancelButton.reshape(insets().left + 244, insets().top + 42, 65, 30);
		okButton.reshape(insets().left + 244, insets().top + 10, 65, 30);
    
    // center the dialog over its parent
    Rectangle parentRect = getParent().bounds();
    // Centres the dialog over its parent: with the parent at x = 100 and 800 wide and the dialog
    // 320 wide, the dialog's x = 100 + (800 − 320) / 2 = 340.
    Rectangle rect = bounds();
    move(parentRect.x + ((parentRect.width - rect.width)/2), parentRect.y + ((parentRect.height - rect.height)/2));
  }

	public synchronized void show() {
       super.show();
  }
}
