/*
 * A frame holding spare puzzle pieces in one horizontal row inside a scroll pane, docked to the
 * bottom of the parent window. addPuzzlePieces keeps the caller's vector, sizes the frame to the
 * tallest piece, and places each piece in a slot as wide as its larger dimension. Adding a piece
 * rebuilds the whole row. Removing one hands it to the parent, shifts the later pieces left, and
 * disposes the frame once none remain. The vector is set only by addPuzzlePieces, which must
 * therefore run before the other methods use it.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.util.Vector;

public class PuzzlePiecesFrame extends Frame {
	CedcoCalendar parent;
	ScrollPane scrollPane;
	Panel puzzlePiecesPanel;
	PieceComponent piece;
	Vector puzzlePiecesVec;
	int height,width, sbHeight, clickX,clickY;
	boolean initialized = false;

	public PuzzlePiecesFrame(CedcoCalendar parent) {
		super("Puzzle Box");
		setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
		setVisible(false);
		setSize(300,200);
		setResizable(false);
		setBackground(Color.lightGray);
		this.parent = parent;
		scrollPane = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
		puzzlePiecesPanel = new Panel();
		scrollPane.add(puzzlePiecesPanel);
		add(scrollPane);
		puzzlePiecesPanel.setBackground(Color.lightGray);
		puzzlePiecesPanel.setLayout(null);
		setResizable(false);
		scrollPane.getHAdjustable().setUnitIncrement(25);
		addContainerListener(new SymContainer());
	}

	public synchronized void show() {
		super.show();
	}

	public void paint(Graphics g) {
		super.paint(g);
	}

	public void addPuzzlePieces(Vector puzzlePiecesVec,int x, int y) {
		this.puzzlePiecesVec = puzzlePiecesVec;
		int count = puzzlePiecesPanel.getComponentCount();
		int maxDim = 0;
		int totalLength = 0;
		for (int i=0; i < puzzlePiecesVec.size();i++) {
			piece =  (PieceComponent)puzzlePiecesVec.elementAt(i);
			// For pieces of 40 × 30 and 25 × 50, maxDim is 50 and totalLength is 40 + 50 = 90.
			maxDim = Math.max(piece.getHeight(),Math.max(piece.getWidth(),maxDim));
			totalLength += Math.max(piece.getWidth(),piece.getHeight());
			puzzlePiecesPanel.add(piece,0);
		}
		int panelHeight = maxDim + 10;
		getInsets();
		Dimension size = new Dimension(parent.getSize());
		scrollPane.getInsets();
		// The frame is the parent's width minus 40; placed at the parent's x + 20, this leaves a
		// 20-pixel margin on each side.
		width = size.width -2 *(20);
		sbHeight = 40;
		height = panelHeight + sbHeight;
		setSize(width,height);
		// Aligns the frame's bottom edge with the parent's bottom edge.
		move(parent.getLocation().x+20, parent.getLocation().y + parent.getSize().height-getSize().height);
		width = getSize().width;
		// The scroll pane gets the frame height minus insets and the 40 pixels reserved in
		// sbHeight.
		height = getSize().height  - getInsets().top - getInsets().bottom - sbHeight;
		// The scroll pane is sized only on the first call; later rebuilds keep its existing size.
		if (!initialized) {
		  scrollPane.setSize(width,height);
		  initialized = true;
		}
		else {
			scrollPane.setSize(scrollPane.getSize().width,scrollPane.getSize().height);
		}
		puzzlePiecesPanel.setSize(totalLength,panelHeight - 4);
		// lay the pieces out in a single row, vertically centered
		int lastXPos = 0;
		for (int i=0; i< puzzlePiecesVec.size(); i++) {
			piece = (PieceComponent)puzzlePiecesVec.elementAt(i);
			// Centres each piece vertically: a 30-pixel-high piece in a 60-pixel panel is placed
			// at y = 15.
			piece.move(lastXPos,(panelHeight - piece.getHeight())/2);
			lastXPos += Math.max(piece.getWidth(),piece.getHeight());
		}
	}

	public void dispose() {
		// Takes the pieces out of the frame and empties the vector shared with the caller.
		for (int i=0; i<puzzlePiecesVec.size();i++) 
			remove((PieceComponent)puzzlePiecesVec.elementAt(i));
		puzzlePiecesVec.removeAllElements();
		super.dispose();
	}

	public boolean isEmpty() {
		if (puzzlePiecesVec.size() == 0)
			return(true);
		return(false);
	}

	public boolean isPieceInPieceFrame(PieceComponent newPiece) {
		if (puzzlePiecesVec.indexOf(newPiece) < 0)
			return(false);
		else return(true);
	}

	public void addPieceToPuzzlePieceFrame(PieceComponent newPiece) {
		int panelXPos = getLocation().x;
		int panelYPos = getLocation().y;
		setVisible(false);
		// The new piece goes to the front, and the row is rebuilt from scratch. Because rebuilding
		// re-docks the frame, the saved location is restored afterwards, and scrolling is reset so
		// the new piece shows at the left.
		puzzlePiecesVec.insertElementAt(newPiece,0);
		puzzlePiecesPanel.removeAll();
		addPuzzlePieces(puzzlePiecesVec,0,0);
		move(panelXPos,panelYPos);
		scrollPane.setScrollPosition(0,0);
		setVisible(true);
	}

	public void removePieceFromPuzzlePieceFrame(PieceComponent piece) {
		puzzlePiecesPanel.remove(piece);
		parent.addPieceComponent(piece);
		// The index is read before removal, so after removal it points at the first piece that
		// followed, which is where shifting starts.
		int pieceLoc = puzzlePiecesVec.indexOf(piece);
		puzzlePiecesVec.removeElement(piece);
		// shift the following pieces left to close the gap
		int displacement = Math.max(piece.getWidth(),piece.getHeight());
		PieceComponent tmpPiece;
		for (int i = pieceLoc; i<puzzlePiecesVec.size(); i++) {
			tmpPiece = (PieceComponent)puzzlePiecesVec.elementAt(i);
			tmpPiece.move(tmpPiece.getLocation().x  - displacement,tmpPiece.getLocation().y);
		}
		puzzlePiecesPanel.resize(puzzlePiecesPanel.getSize().width - displacement,puzzlePiecesPanel.getSize().height);
		scrollPane.doLayout();
		// When the last piece has been taken out, the frame hides and disposes itself.
		if (puzzlePiecesVec.size() == 0) {  
			hide(); dispose();
		}
	}
	public Vector getPuzzlePiecesVec() {  return puzzlePiecesVec; }

  class SymContainer extends ContainerAdapter
{
	public void componentAdded(ContainerEvent event)
	{
		Object object = event.getSource();
		if (object == PuzzlePiecesFrame.this)
			PuzzlePiecesFrame_ComponentAdded(event);
	}
}

void PuzzlePiecesFrame_ComponentAdded(ContainerEvent event)
{
}
}
