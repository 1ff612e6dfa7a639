/**
 * Busy-polls the clock until the tooltip's interval has passed, then calls showTipHelp once; an
 * interrupt before then cancels it.
 */
class TipThread extends Thread {
	CSToolTip m_button;
	boolean m_done;
	
	public TipThread(CSToolTip button) {
		m_button = button;
		m_done = false;
	}
	
	public void run() {
		long showAt = System.currentTimeMillis() + m_button.getTipInterval();
		while (!isInterrupted() && !m_done)
		{
			if (System.currentTimeMillis() >= showAt)
			{
				m_button.showTipHelp();
				m_done = true;
			}
		}
	}
}
