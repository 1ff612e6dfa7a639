/*
 * Prints a given frame on a separate thread: it requests a print job, prints the frame into the
 * job's graphics, ends the job and hides the frame; if no job is started, it hides the frame and
 * stops the thread.
 */
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;

public class PrintThread extends Thread
{
	Frame f;
	
	public PrintThread(Frame f)
	{
		super();
		this.f	=	f;
	}
	
	public void run()
	{
		PrintJob pjob	=	f.getToolkit().getPrintJob(f, "Monthly Planner", null);
		
		if(pjob != null)
		{
			Graphics pg = pjob.getGraphics();
			
			try
			{
				f.print(pg);
			
				pg.dispose();
			}
			catch(java.lang.NullPointerException e)
			{
				// ignored
			}
		}
		else
		{
			f.setVisible(false);
			stop();
		}
		
		pjob.end();
		f.setVisible(false);
		
		pjob.finalize();
		
		System.runFinalization();

		System.gc();

	}
}
