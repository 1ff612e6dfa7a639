/**
 * Cuts a picture into a grid of jigsaw pieces and passes them, shuffled, to a pieces frame. The
 * picture is first scaled to the parent's image area, and its pixels are grabbed into
 * m_imagePixels. The cut curves (Side objects) are then either made fresh by createCutOut or
 * re-splined from those stored in the calendar database by restoreCutOut. createPieces builds one
 * outline polygon per grid cell from the four cuts around it, renders the matching piece image
 * through a mask filter, and shuffles the pieces. The cut methods set dx, dy, endDx and endDy,
 * which every later step reads, so the cuts must exist before drawCuts or createPieces runs.
 */
public class Puzzle extends java.awt.Window 
{
	private boolean created = false;
    /**
     * A custom event id; when handleEvent receives an event carrying it, the window hides itself.
     */
    public static final int HIDE_WINDOW = 2000;
    private PuzzlePiecesFrame m_piecesFrame;

    static final int ARRAYSIZE = 7;
    /**
     * The number of curve points that makePolygon reads from each Side's m_xCurveInt and
     * m_yCurveInt arrays.
     */
    static final int MAXPT = 30;
    java.awt.Image m_image; 
    java.awt.Image m_scaledImage; 
    java.awt.Dimension m_scaledDim; 
    int[] m_imagePixels; // Pixels of the image 
    Math math;
    CedcoCalendar m_parent;

    java.util.Vector piecesVec = new java.util.Vector();    
    
    boolean m_newPuzzle = true;

    /**
     * dx and dy are the width and height of a regular cell. endDx and endDy are the sizes of the
     * last column and last row, which take the remainder left by the integer division.
     */
    int dx;
    int dy;
    int endDx;
    int endDy;

    double fracX[] = new double[ARRAYSIZE];
    double fracY[] = new double[ARRAYSIZE];
    
    /**
     * Each grid cell gets one polygon in piece-local coordinates; polygonLoc holds where that
     * polygon's bounding box sits in the scaled picture.
     */
    java.awt.Polygon[][] polygon;
    java.awt.Point[][] polygonLoc;

    java.util.Vector polygonPositionVec = new java.util.Vector();
    CalendarDataBase m_calDataBase;
    CedcoCalendar cedcal;
    /**
     * When true, createPuzzlePieceComponent copies rotation, status and position from the pieces
     * saved in the database instead of setting fresh values.
     */
    boolean m_restorePuzzle = false;

    public Puzzle(java.awt.Frame parent, CalendarDataBase calDataBase, CedcoCalendar cedcal)
    {
        super(parent);
        this.cedcal = cedcal;
        setLayout(null);
        setVisible(false);
        setSize(380, 180);
        m_image = null;
        m_calDataBase = calDataBase;
        m_parent = (CedcoCalendar) parent;
    }

    //   Centers the window over its parent before showing it.
    public synchronized void show(java.awt.Image image)
    {
        m_image = image;
        java.awt.Rectangle parentRect = (getParent()).bounds();
        java.awt.Rectangle rect = bounds();
        int x = parentRect.x + (parentRect.width - rect.width) / 2;
        int y = parentRect.y + (parentRect.height - rect.height) / 2;
        move(x, y);
        super.show();
        java.awt.Dimension imageSize = m_parent.getImageAreaDimensions();
        // This offscreen image is created after super.show because Component.createImage returns
        // null until the component is displayable.
        m_scaledImage = createImage(imageSize.width, imageSize.height);
    }

    public boolean handleEvent(java.awt.Event evt)
    {
        if (evt.id == HIDE_WINDOW)
        {
            hide();
            return true;
        }
        else return super.handleEvent(evt);
    }

    public void createPuzzle(java.awt.Image img)
    {
        m_image = img;
        m_restorePuzzle = true;
        // The database must already hold rows, cols and both lists of cut vectors, because
        // restoreCutOut reads them back from there.
        restorePuzzle();
    }

    public void createPuzzle(java.awt.Image img, int rows, int cols)
    {
        m_image = img;
        m_restorePuzzle = false;
        createNewPuzzle(rows, cols);
    }
    
    public void createNewPuzzle(int rows, int cols)
    {
        // Rows and cols are written to the database first because createCutOut reads them back
        // from it.
        m_calDataBase.setRows(rows);
        m_calDataBase.setCols(cols);
        java.awt.Dimension imageSize = m_parent.getImageAreaDimensions();
        m_scaledImage = m_image.getScaledInstance(imageSize.width, imageSize.height, java.awt.Image.SCALE_DEFAULT);
        java.awt.MediaTracker tracker = new java.awt.MediaTracker(this);
        tracker.addImage(m_scaledImage, 0);

        try
        {
           // The wait makes sure the scaled image has fully loaded before its pixels are grabbed.
           // If the wait is interrupted, a message is printed and the method carries on.
           tracker.waitForAll();
        }
        catch (InterruptedException e)
        {
           System.out.println("Error waiting for image to load");
        }

        m_imagePixels = null;
        // The whole scaled image is grabbed as default-RGB ints, one row after another, so pixel
        // (x, y) sits at x + y * width; FilterMaskRGB indexes the array the same way.
        java.awt.image.PixelGrabber pg = new java.awt.image.PixelGrabber(m_scaledImage, 0, 0, imageSize.width, imageSize.height, true);
        pg.setColorModel(java.awt.Toolkit.getDefaultToolkit().getColorModel());

        try
        {
            pg.grabPixels();
        }
        catch (java.lang.InterruptedException e)
        {}

        pg.setColorModel(java.awt.Toolkit.getDefaultToolkit().getColorModel());
        m_imagePixels = (int[])pg.getPixels();
        pg.setColorModel(java.awt.Toolkit.getDefaultToolkit().getColorModel());

        // The scaled size is saved before the image is flushed; all later geometry comes from
        // m_scaledDim rather than from the image.
        m_scaledDim = new java.awt.Dimension(m_scaledImage.getWidth(null), m_scaledImage.getHeight(null));
        m_scaledImage.flush();
        m_scaledImage = null;
        createCutOut();
    }

    /**
     * Scales and grabs pixels the same way as createNewPuzzle, but keeps the saved cuts and only
     * reshapes them.
     */
    public void restorePuzzle()
    {
        java.awt.Dimension imageSize = m_parent.getImageAreaDimensions();
        m_scaledImage = m_image.getScaledInstance(imageSize.width, imageSize.height, java.awt.Image.SCALE_DEFAULT);
        java.awt.MediaTracker tracker = new java.awt.MediaTracker(this);
        tracker.addImage(m_scaledImage, 0);

        try
        {
           tracker.waitForAll();
        }
        catch (InterruptedException e)
        {
           System.out.println("Error waiting for image to load");
        }

        java.awt.image.PixelGrabber pg = new java.awt.image.PixelGrabber(m_scaledImage, 0, 0, imageSize.width, imageSize.height, true);
        pg.setColorModel(java.awt.Toolkit.getDefaultToolkit().getColorModel());

        try
        {
            pg.grabPixels();
        }
        catch (java.lang.InterruptedException e)
        {}

        pg.setColorModel(java.awt.Toolkit.getDefaultToolkit().getColorModel());
        m_imagePixels = (int[])pg.getPixels();
        pg.setColorModel(java.awt.Toolkit.getDefaultToolkit().getColorModel());

        m_scaledDim = new java.awt.Dimension(m_scaledImage.getWidth(null), m_scaledImage.getHeight(null));
        m_scaledImage.flush();
        m_scaledImage = null;
        restoreCutOut();
    }

    /**
     * Recomputes the cell sizes for the current scaled picture, then re-splines every saved Side
     * to those sizes, so cuts saved at one size fit the current image area.
     */
    public void restoreCutOut()
    {
        java.awt.Dimension imageSize = new java.awt.Dimension();
        int rows = m_calDataBase.getRows();
        int cols = m_calDataBase.getCols();

        polygon = new java.awt.Polygon[rows][cols];
        polygonLoc = new java.awt.Point[rows][cols];

        // Create dimensions which we'll use through out the class
        java.awt.Dimension dim = m_scaledDim;

        int width = dim.width;
        int height = dim.height; 

        // Find dimensions needed for the picces of the puzzle
        dx = width / cols;
        dy = height / rows;
        // For example, a height of 180 with 4 rows gives dy 45 and endDy 180 - 180 + 45 - 2 = 43.
        // A height of 183 gives endDy 46, so the last row gets the leftover pixels minus two.
        endDy = height - dy * (rows) + dy - 2;
        endDx = width - dx * (cols) + dx - 2;

        java.util.Vector v = new java.util.Vector();

        for (int i = 1; i < cols; i++)
        {
            java.util.Vector cutVec = m_calDataBase.getVertCutVec(i - 1);
            
            for (int j = 0; j < rows; j++)
            {   
                Side side = (Side) cutVec.elementAt(j);
                // Segments of a vertical cut that fall in the last row span endDy; every other
                // segment spans dy.
                side.recalcAndSpline(dx, j < rows - 1 ? dy : endDy);
                cutVec.setElementAt(side, j);
            }
            v.addElement(cutVec);
        }
        m_calDataBase.setVertCutsVec(v);
        v.removeAllElements();

        for (int i = 1; i < rows; i++)
        {
            java.util.Vector cutVec = m_calDataBase.getHorizCutVec(i - 1);
            
            for (int j = 0; j < cols; j++)
            {   
                Side side = (Side) cutVec.elementAt(j);
                // Segments of a horizontal cut that fall in the last column span endDx.
                side.recalcAndSpline(j < cols - 1 ? dx : endDx, dy);
                cutVec.setElementAt(side, j);
            }
            v.addElement(cutVec);
        }
        m_calDataBase.setHorizCutsVec(v);
    }

    /**
     * Clears the stored cuts, then makes cols - 1 vertical cuts with rows segments each and rows -
     * 1 horizontal cuts with cols segments each. The boolean passed to Side is true for vertical
     * segments and false for horizontal ones. For example, 3 rows by 4 cols gives 3 vertical cuts
     * of 3 Sides each and 2 horizontal cuts of 4 Sides each.
     */
    public void createCutOut()
    {
        java.awt.Dimension imageSize = new java.awt.Dimension();
        m_calDataBase.clearHorizCutsVec();
        m_calDataBase.clearVertCutsVec();
        int rows = m_calDataBase.getRows();
        int cols = m_calDataBase.getCols();
        polygon = new java.awt.Polygon[rows][cols];
        polygonLoc = new java.awt.Point[rows][cols];

        // Create dimensions which we'll use through out the class
        java.awt.Dimension dim = m_scaledDim;

        int width = dim.width;
        int height = dim.height; 

        // Find dimensions needed for the picces of the puzzle
        dx = width / cols;
        dy = height / rows;
        endDy = height - dy * (rows) + dy - 2;
        endDx = width - dx * (cols) + dx - 2;

        java.util.Vector v;

        for (int i = 1; i < cols; i++)
        {
            v = new java.util.Vector();
            
            for (int j = 0; j < rows - 1; j++)
            {
                v.addElement(new Side(dx, dy, true));
            }   
            // The last segment of each vertical cut is sized for the final row, which may be
            // shorter or longer than the others.
            v.addElement(new Side(dx, endDy, true));
            
            m_calDataBase.addVertCutVec(v);
        }

        for (int i = 1; i < rows; i++)
        {
            v = new java.util.Vector();

            for (int j = 0; j < cols - 1; j++)
            {
                v.addElement(new Side(dx, dy, false));
            }   

            // The last segment of each horizontal cut is sized for the final column.
            v.addElement(new Side(endDx, dy, false));
            m_calDataBase.addHorizCutVec(v);
        }
    }

    /**
     * Draws every cut over the picture at the given offset, and draws nothing until an image has
     * been set. Vertical cut i sits at x = i * dx, with its segment j at y = j * dy; horizontal
     * cuts swap the two.
     */
    public void drawCuts(java.awt.Graphics g, int xOffset, int yOffset)
    {
        java.awt.Point pt = new java.awt.Point();

        if (m_image == null)
        {
            return;
        }

        for (int i = 1; i <= m_calDataBase.numOfVertCuts(); i++)
        {
            java.util.Vector v = m_calDataBase.getVertCutVec(i - 1);
            // Each cut is drawn twice: first in white, one pixel down and to the right, then in
            // black at its true place, which gives a two-tone edge.
            g.setColor(java.awt.Color.white);

            for (int j = 0; j < v.size(); j++)
            {   
                Side side = (Side)v.elementAt(j);
                side.draw(g, i * dx + 1 + xOffset, j * dy + 1 + yOffset);
            }

            g.setColor(java.awt.Color.black);

            for (int j = 0; j < v.size(); j++)
            {   
                Side side = (Side)v.elementAt(j);
                side.draw(g, i * dx + xOffset, j * dy + yOffset);
            }
        }

        for (int i = 1; i <= m_calDataBase.numOfHorizCuts(); i++)
        {
            java.util.Vector v = m_calDataBase.getHorizCutVec(i - 1);
            g.setColor(java.awt.Color.white);

            for (int j = 0; j < v.size(); j++)
            {   
                Side side = (Side)v.elementAt(j);
                side.draw(g, j * dx + 1 + xOffset, i * dy + 1 + yOffset);
            }

            g.setColor(java.awt.Color.black);

            for (int j = 0; j < v.size(); j++)
            {   
                Side side = (Side)v.elementAt(j);
                side.draw(g, j * dx + xOffset, i * dy + yOffset);
            }
        }
    }

    /**
     * Builds the pieces in row-major order, numbered 0 to rows * cols - 1, while a progress window
     * shows how far it has got. For example, with 12 pieces the bar shows 5 * 100 / 12 = 41 after
     * the fifth piece. The pieces are shuffled before they go to the frame along with the cell
     * size, and the progress window is disposed at the end.
     */
    public void createPieces(PuzzlePiecesFrame piecesFrame, boolean easy)
    {
        m_piecesFrame = piecesFrame;
        piecesVec.removeAllElements();
        int rows = m_calDataBase.getRows();
        int cols = m_calDataBase.getCols();

        int count = 0;
        int total = rows * cols;
        ProgressWnd pw = new ProgressWnd((CedcoCalendar) getParent());
        java.awt.Dimension screenDim = java.awt.Toolkit.getDefaultToolkit().getScreenSize();

        pw.setVisible(false);
        pw.resize(1, 1);
        move(screenDim.width / 2, screenDim.height / 2);
        pw.setVisible(true);
        int pieceNum = 0;

        for (int i = 0; i < rows; i++)
        {
            for (int j = 0; j < cols; j++)
            {
                PieceComponent component = createPuzzlePieceComponent(i, j, pieceNum++, easy);

                piecesVec.addElement(component);
                count++;
                pw.setValue(count * 100 / total);
            }
        }

        mixupPieces(easy);
        m_piecesFrame.addPuzzlePieces(piecesVec, dx, dy);
        pw.setVisible(false);
        pw.dispose();
    }

    /**
     * The four sides of cell (i, j) come from the cuts around it. The top is segment j of
     * horizontal cut i - 1 and the bottom is segment j of cut i. The left is segment i of vertical
     * cut j - 1 and the right is segment i of cut j. A side on the outer border stays null and
     * becomes a straight edge.
     */
    public PieceComponent createPuzzlePieceComponent(int i, int j, int pieceNum, boolean easy)
    {
        Side topSide = null;
        Side rightSide = null;
        Side bottomSide = null;
        Side leftSide = null;

        int rows = m_calDataBase.getRows();
        int cols = m_calDataBase.getCols();

        // Get the sides of the new piece 
        if (i == 0)
        {
            topSide = null;
        }
        else 
        {
            topSide = (Side) (m_calDataBase.getHorizCutVec(i - 1)).elementAt(j);
        }
        if (j == 0)
        {
            leftSide = null;
        }
        else 
        {
            leftSide = (Side) (m_calDataBase.getVertCutVec(j - 1)).elementAt(i);
        }
        if (i == rows - 1)
        {
            bottomSide = null;
        }
        else 
        {
            bottomSide = (Side) (m_calDataBase.getHorizCutVec(i)).elementAt(j);
        }
        if (j == cols - 1)
        {
            rightSide = null;
        }
        else 
        {
            rightSide = (Side) (m_calDataBase.getVertCutVec(j)).elementAt(i);
        }
        // Create a new polygon with the sides and build the piece component from it
        polygonLoc[i][j] = new java.awt.Point();
        polygon[i][j] = makePolygon(topSide, rightSide, bottomSide, leftSide, polygonLoc[i][j]);
        // makePolygon leaves loc one cell in, adjusted by any negative bulge; adding (j - 1) * dx
        // moves it to the cell's own column. For example, with dx 50, j 2 and minx -8, the box
        // starts at x = 50 - 8 + 50 = 92.
        polygonLoc[i][j].x = polygonLoc[i][j].x + (j - 1) * dx;
        polygonLoc[i][j].y = polygonLoc[i][j].y + (i - 1) * dy;
        java.awt.Image img = makePuzzleImage(polygon[i][j], polygonLoc[i][j].x, polygonLoc[i][j].y, true);
        PieceComponent comp = new PieceComponent(img, polygon[i][j], polygonLoc[i][j], pieceNum, cedcal);

        if (m_restorePuzzle)
        {
            // Restoring relies on the saved piece list using the same row-major numbering as
            // pieceNum.
            PieceComponent oldComp = (PieceComponent) m_calDataBase.m_puzzlePiecesVec.elementAt(pieceNum);
            comp.m_hard = oldComp.m_hard;
            comp.setRotationCode(oldComp.m_rotationCode);
            comp.m_statusCode = oldComp.m_statusCode;
            comp.setter(oldComp.getter().x, oldComp.getter().y);
        }
        else 
        {
            comp.setEasy(easy);
            comp.setStatus(PieceComponent.FRAMED);
        }
        return comp;
    }

    /**
     * Traces the outline in order: the top curve left to right, the right curve shifted by dx, the
     * bottom curve reversed and shifted by dy, then the left curve reversed. A missing side
     * becomes straight corner points, with endDx and endDy used for the outer corners. minx and
     * miny record how far the left and top tabs bulge into negative coordinates. The polygon is
     * shifted by that amount so all its points are non-negative, and loc is set to dx + minx, dy +
     * miny.
     */
    protected java.awt.Polygon makePolygon(Side top, Side right, Side bottom, Side left, java.awt.Point loc)
    {
        // Start with an empty polygon
        java.awt.Polygon polygon = new java.awt.Polygon();
        int minx = 0, miny = 0;

        // Add each side to the polygon
        if (top != null)
        {
            for (int j = 0; j < MAXPT; j++)
            {   
                polygon.addPoint(top.m_xCurveInt[j], top.m_yCurveInt[j]);

                if (miny > top.m_yCurveInt[j])
                {
                    miny = top.m_yCurveInt[j];
                }
            }

        }
        else 
        {
            // A piece with no top side starts at the top-left corner and runs to dx, or to endDx
            // in the last column.
            polygon.addPoint(0, 0);
            if (right != null)
            {
                polygon.addPoint(dx, 0);
            }
            else
            { 
                polygon.addPoint(endDx, 0);
            }
        }

        if (right != null)
        {
            for (int j = 0; j < MAXPT; j++)
            {   
                polygon.addPoint(right.m_xCurveInt[j] + dx, right.m_yCurveInt[j]);
            }
        }
        else 
        {
            polygon.addPoint(endDx, endDy);
        }

        if (bottom != null)
        {
            for (int j = MAXPT - 1; j >= 0; j--)
            {   
                polygon.addPoint(bottom.m_xCurveInt[j], bottom.m_yCurveInt[j] + dy);
            }
        }
        else 
        {
            polygon.addPoint(0, endDy);
        }

        // With no left side, nothing is added; the polygon closes from its bottom-left point back
        // to its first point.
        if (left != null)
        {
            for (int j = MAXPT - 1; j >= 0; j--)
            {   
                polygon.addPoint(left.m_xCurveInt[j], left.m_yCurveInt[j]);

                if (minx > left.m_xCurveInt[j])
                {
                    minx = left.m_xCurveInt[j];
                }
            }
        }

        loc.x = dx + minx;
        loc.y = dy + miny;
        polygon.translate(Math.abs(minx), Math.abs(miny));
        return polygon;
    }

    /**
     * Paints a mask the size of the polygon's bounds plus one pixel: black outside, white inside,
     * and a blue outline when borders is true. FilterMaskRGB then turns that mask into the piece
     * image, with xLoc and yLoc giving where the mask's origin lies in the scaled picture.
     */
    public java.awt.Image makePuzzleImage(java.awt.Polygon poly, int xLoc, int yLoc, boolean borders)
    {
        java.awt.MediaTracker tracker = new java.awt.MediaTracker(this);
        java.awt.Dimension dim = poly.getBounds().getSize();
        dim.width++;
        dim.height++;
        java.awt.Image maskImage = createImage(dim.width, dim.height);
        java.awt.Graphics g = maskImage.getGraphics();
        g.setColor(java.awt.Color.black);
        g.fillRect(0, 0, maskImage.getWidth(null), maskImage.getHeight(null));
        g.setColor(java.awt.Color.white);
        g.fillPolygon(poly);

        if (borders)
        {
            g.setColor(java.awt.Color.blue);
            g.drawPolygon(poly);
        }

        java.awt.Point pt = new java.awt.Point(xLoc, yLoc);
        FilterMaskRGB filt = new FilterMaskRGB(pt, m_scaledDim, dim, m_imagePixels);
        java.awt.image.ImageProducer producer = new java.awt.image.FilteredImageSource(maskImage.getSource(), filt);
        java.awt.Image bannerImage = createImage(producer);
        maskImage.flush();
        g.dispose();
        return bannerImage;
    }

    private class FilterMaskRGB extends java.awt.image.RGBImageFilter
    {   
        java.awt.Point m_start;
        java.awt.Dimension m_overallDim;
        java.awt.Dimension m_pieceDim;
        int m_maxDim;
        int[] m_iPels;

        public FilterMaskRGB(java.awt.Point start, java.awt.Dimension overallDimension, java.awt.Dimension pieceDimension, int[] iPels)
        {
            m_start = start;
            m_iPels = iPels;
            m_overallDim = overallDimension;
            m_pieceDim = pieceDimension;
            // The last valid index into the pixel array; any computed position past it is clamped
            // to this value.
            m_maxDim = m_overallDim.width * m_overallDim.height - 1;
            canFilterIndexColorModel = false;
        }

        // Black mask pixels become transparent, blue border pixels are kept,
        // everything else takes the matching pixel of the scaled image.
        public int filterRGB(int x, int y, int rgb)
        {
            // Shifting left by 8 drops the alpha byte, so case 0 matches pure black and case
            // 0xff00 matches pure blue (0x0000ff), whatever the alpha.
            switch (rgb << 8)
            {
                case 0: 
                    return 0;

                case 0xff00:
                {
                    return rgb;
                }
            }

            int destX = m_start.x + x;
            int destY = y + m_start.y;
            // For example, with start (92, 40), mask pixel (3, 2) and width 380, pos is 95 + 42 *
            // 380 = 16055.
            int pos = destX + destY * m_overallDim.width;
            pos = Math.min(pos, m_maxDim);

            return m_iPels[pos];
        }
    }

    /**
     * Picks an index between 0 and numberOfObjects with CadspecUtils.random, moves that piece to a
     * new vector, and repeats size - 1 times; the one piece left over goes last. In hard mode,
     * each piece then gets a random orientation code, and a code of 0 leaves its rotation as it
     * was.
     */
    protected void mixupPieces(boolean easy)
    {
        int numberOfObjects = piecesVec.size() - 1;
        int random;
        java.util.Vector newVec = new java.util.Vector();
        CadspecUtils utils = new CadspecUtils();

        for (; numberOfObjects != 0; numberOfObjects--)
        {
            random = (int) utils.random(0, numberOfObjects);
            PieceComponent pc = (PieceComponent) piecesVec.elementAt(random);
            piecesVec.removeElementAt(random);
            newVec.addElement(pc);
        }

        newVec.addElement(piecesVec.elementAt(0));
        piecesVec = newVec;

        if (!easy)
        {
            for (int i = piecesVec.size() - 1; i >= 0; i--)
            {
                int orientation = (int) utils.random(0, 3);
                PieceComponent pc = (PieceComponent) piecesVec.elementAt(i);
                
                if (orientation != 0)
                {
                    pc.setRotationCode(orientation);
                }
            }
        }
    }

}
