/*
 * Builds one wavy edge as a Component. Seven seed points, held as fractions of a width and height,
 * are scaled to pixels and expanded by a cubic spline into 30 curve points that draw joins with
 * line segments. The first constructor randomises the seeds: the corners stay fixed, while
 * interior points get a bump of random sign across the edge plus small random jitter. The second
 * constructor reuses fraction arrays taken from another Side's getters, so a matching edge can be
 * rebuilt. recalcAndSpline rescales the same fractions to a new size.
 */
import java.awt.Component;
import java.awt.Graphics;

class Side extends Component
{
    /**
     * ARRAYSIZE seed points per edge and MAXPT sampled curve points.
     */
    static final int ARRAYSIZE = 7;
    static final int MAXPT     = 30;
    /**
     * Seed positions as fractions of width (X) and height (Y); a Side built from another's getters
     * shares these same arrays.
     */
    double[] m_fracX = new double[ARRAYSIZE];
    double[] m_fracY = new double[ARRAYSIZE];

    int[] m_xPointInt = new int[ARRAYSIZE];
    int[] m_yPointInt = new int[ARRAYSIZE];

    int[] m_xCurveInt = new int[MAXPT];
    int[] m_yCurveInt = new int[MAXPT];

    public Side(int width, int height, boolean horiz)
    {
        CadspecUtils myRandom = new CadspecUtils();

        // Base offsets across the side and base positions along the side
        double[] delta_m_frac = new double[ARRAYSIZE];
        // Bump profile across the edge, peaking at 0.25 in the middle; basic_frac gives the
        // positions along the edge, running from 0 to 1.
        delta_m_frac[0] = 0.0;   // corner point for top
        delta_m_frac[1] = 0.0;
        delta_m_frac[2] = 0.17;
        delta_m_frac[3] = 0.25;
        delta_m_frac[4] = 0.17;
        delta_m_frac[5] = 0.0;
        delta_m_frac[6] = 0.0;   // corner point for bot

        double[] basic_frac = new double[ARRAYSIZE];
        basic_frac[0] = 0.0;    // corner point for top
        basic_frac[1] = 0.4;
        basic_frac[2] = 0.3;
        basic_frac[3] = 0.5;
        basic_frac[4] = 0.7;
        basic_frac[5] = 0.6;
        basic_frac[6] = 1.0;    // corner point for bot

        int sign= 1;
        // One coin flip sets the bump direction for the whole edge.
        if (myRandom.randomBoolean())
            sign = -1;

        // "horiz" decides which axis gets the signed offsets
        for (int i=0;i<ARRAYSIZE;i++)
         {
            // With horiz true, X carries the signed bump and Y runs along the edge; otherwise the
            // roles swap. Each randomVal call is separate, so X and Y get independent jitter. For
            // example, point 3 with sign -1 and zero jitter gives (-0.25, 0.5) when horiz is true.
            if (horiz)
            {
                m_fracX[i] = sign*( delta_m_frac[i] + randomVal(i) );
                m_fracY[i] =      ( basic_frac[i]   + randomVal(i) );
            }
            else
            {
                m_fracX[i] =      ( basic_frac[i]   + randomVal(i) );
                m_fracY[i] = sign*( delta_m_frac[i] + randomVal(i) );
            }
        }

		recalcPoints (width, height);

       // and Convert the 7 seed points to a higher density # for display
        spline(m_xPointInt, m_yPointInt, m_xCurveInt, m_yCurveInt);
    }


    /**
     * Adopts the given arrays without copying; each must hold ARRAYSIZE entries.
     */
    public Side(int width, int height, boolean horiz, double[] horSpline, double[] vertSpline)
    {
		m_fracX = horSpline;
		m_fracY = vertSpline;

		recalcPoints (width, height);

        spline(m_xPointInt, m_yPointInt, m_xCurveInt, m_yCurveInt);
		return;
	}

	public void recalcPoints (int width, int height)
	{
		for (int i=0;i<ARRAYSIZE;i++)
		{
			// Rounds fraction times size: 0.25 of a 120-pixel width gives 30.
			m_xPointInt[i] = (int)Math.round(m_fracX[i]*width);
			m_yPointInt[i] = (int)Math.round(m_fracY[i]*height);
		}
	}

	public void recalcAndSpline(int width, int height)
	{
		recalcPoints(width, height);
		spline(m_xPointInt, m_yPointInt, m_xCurveInt, m_yCurveInt);
	}

    // Small random offset for interior points; the end points get none
    public double randomVal (int i)
    {
        CadspecUtils myRandom = new CadspecUtils();

		double	myVal = 0;

		// Indexes 0 and 6 are the corners and get no jitter. If random returns 0..15, the other
		// points move by between 0.07 and -0.08.
		if ( (i!=0) && (i!=6) )
			myVal = (7 - myRandom.random(0,15))/100.;
	 
		return myVal;
    }


    // Draws the curve shifted by (xOff, yOff)
    public void draw(Graphics g, int xOff, int yOff)
    {
        // MAXPT points give 29 segments, each shifted by the offsets.
        for(int i=0; i<(MAXPT-1); i++)
            g.drawLine(m_xCurveInt[i]+xOff, m_yCurveInt[i]+yOff, m_xCurveInt[i+1]+xOff, m_yCurveInt[i+1]+yOff);
    }

    // Expands the 7 seed points into 30 curve points along a cubic spline
    protected void spline(int x_seed_points[], int y_seed_points[], int x_vector[], int y_vector[])
    {
        // Scratch buffers: seeds takes the 7 seed values of one axis at a time, and curve receives
        // 30 samples, leaving its last slot unused.
        int seeds[] = new int[14];
        int curve[] = new int[31];

        for(int i=0; i<ARRAYSIZE; i++)
        {
           seeds[i] = x_seed_points[i];
        }

        // The same interpolation runs for X and then for Y, so both axes share one parameter and
        // the point pairs stay aligned.
        interpolation( seeds, curve, 8, 31 );

        for(int i=0; i<MAXPT; i++)
        {
           x_vector[i] = curve[i];
        }

        for(int i=0; i<ARRAYSIZE; i++)
        {
           seeds[i] = y_seed_points[i];
        }

        interpolation( seeds, curve, 8, 31 );

        for(int i=0; i<MAXPT; i++)
        {
           y_vector[i] = curve[i];
        }
    }



    // Fits a cubic spline through the first nLoc locations and samples it
    // into the first nVecLength-1 entries of new_vector
    protected void interpolation(int locations[], int new_vector[], int nLoc, int nVecLength)
    {
        double[] d = new double[31];
        double[] b = new double[31];
        double[] c = new double[31];

        // With nLoc 8 and nVecLength 31 the step is 6/29, so the 30 samples advance the parameter
        // from 0 to about 6 and the curve ends at location 6, the last seed.
        double step = (double)(nLoc-2)/(nVecLength-2);
        double x = 0.0;


        if(nLoc>=3)
        {
            // Builds a tridiagonal system from second differences of the locations, with end rows
            // taken from differences of the neighbouring right-hand sides.
            for(int I=1; I<nLoc-2; I++)
            {
                d[I] = 4.0;
                b[I] = locations[I+1]-2*locations[I]+locations[I-1];
            }
            d[0]      = -1.0;
            d[nLoc-1] = -1.0;

            if(nLoc == 3)
            {
                b[0]      = 0.0;
                b[nLoc-1] = 0.0;
            }
            else
            {
                b[0]      = (b[2]-b[1])/6.0;
                b[nLoc-1] = (b[nLoc-3]-b[nLoc-2])/6.0;
            }

            // Forward elimination with unit off-diagonals, followed by back substitution into b.
            for(int I=1; I<nLoc-1; I++)
            {
                double p  = 1.0/d[I-1];
                d[I] = d[I] - p;
                b[I] = b[I] - p*b[I-1];
            }

            b[nLoc-1] = b[nLoc-1]/d[nLoc-1];
            for(int i=nLoc-2; i>0; i--)
            {
                b[i] = (b[i]-b[i+1])/d[i];
            }

            // Converts the solved values into per-segment cubic coefficients (d linear, b
            // quadratic, c cubic), which are evaluated in Horner form below.
            d[nLoc-1] = (double)locations[nLoc-1]-locations[nLoc-2] + b[nLoc-2]+b[nLoc-1]+b[nLoc-1];

            for(int I=0; I<nLoc-2; I++)
            {
                d[I] = (double)locations[I+1]-locations[I]-b[I+1]-2.0*b[I];
                c[I] = b[I+1]-b[I];
                b[I] = b[I]*3.0;
            }

            b[nLoc-1] = b[nLoc-1]*3.0;
            c[nLoc-1] = c[nLoc-2];
        }
        else              // only 2 positions in "locations".
        {
            // Two locations give a straight line; fewer leave all coefficients zero, so every
            // sample equals locations[0].
            if(nLoc == 2)
            {
                d[0] = (locations[1]-locations[0]);
                d[1] = (locations[1]-locations[0]);
                b[0] = 0.0;
                c[0] = 0.0;
                b[1] = 0.0;
                c[1] = 0.0;
            }
        }

        int j = 0;
        x  = 0.0;
        int jMax = nVecLength-1;

        for(int i=0; i<jMax; i++)
        {
             // x is the position within segment j; once it passes 1, sampling moves to the next
             // segment and carries the remainder.
             if (x > 1.0)
             {
                  x = x-1.0;
                  j = j+1;
             }
             new_vector[i] = (int)Math.round(locations [j] + x * ( d[j] + x * ( b[j] + x * c [j] ) ) );
             x = x + step;
        }
        return;
    }

    /**
     * Returns the live array, not a copy.
     */
    public double[] getHorizontalSpline()
    {
        return m_fracX;
    }

    public double[] getVerticalSpline()
    {
        return m_fracY;
    }
}
