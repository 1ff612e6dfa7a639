import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.util.Hashtable;
import java.util.StringTokenizer;

//
//  Places each component at the "x y" position it was added with
//  (add("253 0", comp)), at its preferred size if it has no size yet.
//  The position is applied once, at the first layout after the add, so
//  bounds the windows set later with setBounds()/reshape() are kept.
class PositionLayout implements LayoutManager
{
	protected Hashtable m_pending = new Hashtable(); // component -> Point not yet applied

	public PositionLayout()
	{
	}

	public void addLayoutComponent(String name, Component comp)
	{
		int x = 0, y = 0;
		try
		{
			StringTokenizer st = new StringTokenizer(name);
			x = Integer.parseInt(st.nextToken());
			y = Integer.parseInt(st.nextToken());
		}
		catch (Exception e) { }		// no or bad position: "0 0"
		m_pending.put(comp, new Point(x, y));
	}

	public void removeLayoutComponent(Component comp)
	{
		m_pending.remove(comp);
	}

	public Dimension preferredLayoutSize(Container parent)
	{
		return parent.size();
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		return parent.size();
	}

	public void layoutContainer(Container parent)
	{
		Insets insets = parent.insets();
		Component components[] = parent.getComponents();
		for (int i = 0; i < components.length; i++)
		{
			Point p = (Point)m_pending.remove(components[i]);
			if (p == null)
				continue;
			Dimension d = components[i].size();
			if (d.width == 0 && d.height == 0)
				d = components[i].preferredSize();
			components[i].reshape(insets.left + p.x, insets.top + p.y, d.width, d.height);
		}
	}
}
