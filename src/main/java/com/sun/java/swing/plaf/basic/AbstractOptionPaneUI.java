/*
 * Builds the contents of an option pane inside the container that getContainer returns, with
 * subclasses supplying the icon, message, buttons, container and initial index. validateComponent
 * clears that container and stacks a body above a button row. In the body, appendDescription
 * expands the message recursively: components go in as they are, arrays are flattened, and icons
 * and text become labels, with text split at newlines and word-wrapped past
 * getMaxCharactersPerLineCount. Buttons go into a SyncingLayoutManager row that can give them
 * equal widths. hasCustomComponents and initialFocusComponent are reset on each rebuild and set
 * while building, and selectInitialValue reads the latter afterwards.
 */
package com.sun.java.swing.plaf.basic;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.plaf.OptionPaneUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

public abstract class AbstractOptionPaneUI extends OptionPaneUI implements Serializable
{
    /**
     * Entry of the button row whose position equals getInitialIndex, set by appendButtons and
     * cleared by validateComponent; stays null when no position matches.
     */
    protected Component initialFocusComponent;
    /**
     * Becomes true once a caller-supplied Component is placed in the message without being
     * wrapped, or in the button row.
     */
    protected boolean hasCustomComponents;

    public abstract Icon getIcon();

    public abstract Object getMessage();

    public abstract Object[] getButtons();

    public abstract Container getContainer();

    public abstract int getInitialIndex();

    protected Color getLabelColor()
    {
	return UIManager.getColor("OptionPane.foreground");
    }

    /**
     * Returning true asks for equal-width buttons, but appendButtons honours it only when every
     * entry became a created JButton.
     */
    public boolean getSizeButtonsToSameWidth() {
	return false;
    }

    public boolean containsCustomComponents() {
	return hasCustomComponents;
    }

    /**
     * With Integer.MAX_VALUE no string is ever longer than the limit, so text is split only at
     * newlines and never word-wrapped.
     */
    public int getMaxCharactersPerLineCount() {
	return Integer.MAX_VALUE;
    }

    /**
     * Does nothing until appendButtons has set initialFocusComponent; a button also becomes its
     * root pane's default button, so Enter activates it.
     */
    public void selectInitialValue()
    {
	if(initialFocusComponent != null)
	    initialFocusComponent.requestFocus();
	if(initialFocusComponent instanceof JButton)
	{
	    JRootPane rootPane = SwingUtilities.getRootPane(initialFocusComponent);
	    if(rootPane != null)
		rootPane.setDefaultButton((JButton)initialFocusComponent);
	}
    }

    /**
     * Word-wraps recursively and adds one left-aligned label per line: it splits at the last space
     * at or before numChars, or else at the first space after it. For example, "aaa bbb ccc" with
     * numChars 5 splits at 3 into "aaa" and "bbb ccc", which splits again into "bbb" and "ccc",
     * giving three labels.
     */
    protected void burstStringInto(Container c, String s, int numChars)
    {
	int len = s.length();
	if(len <= 0)
	    return;

	if(len > numChars)
	{
	    int place = s.lastIndexOf(' ', numChars);
	    // A space at index 0, or none before the limit, sends the search forward; a string with no
	    // usable space stays whole on one label, however long.
	    if(place <= 0)
		place = s.indexOf(' ', numChars);

	    if(place > 0 && place < len)
	    {
		burstStringInto(c, s.substring(0, place), numChars);
		burstStringInto(c, s.substring(place + 1), numChars);
		return;
	    }
	}

	c.add(new JLabel(s, JLabel.LEFT));
    }


    /**
     * Adds one row per piece to a GridBagLayout container and advances constrs.gridy. wrapped is
     * true only for components this method created itself, so those do not mark the pane as having
     * custom components.
     */
    protected void appendDescription(Container c, GridBagConstraints constrs,
                                   Object o, int numChars, boolean wrapped )
    {
	if(o == null)
	    return;

	if(o instanceof Component) {
	    // Horizontal fill and weight apply only to this add and are reset right after, because
	    // GridBagLayout copies the constraints, and the same object is reused for every later row.
	    constrs.fill = GridBagConstraints.HORIZONTAL;
	    constrs.weightx = 1.0;
	    c.add((Component)o, constrs);
	    constrs.weightx = 0.0;
	    constrs.fill = GridBagConstraints.NONE;
	    constrs.gridy++;
	    if(!wrapped) {
		hasCustomComponents = true;
	    }
	}
	else if(o instanceof Object[])
	{
	    Object[] objs = (Object[])o;
	    // Array elements recurse with wrapped false, so a caller Component nested in an array
	    // still counts as custom.
	    for(int counter = 0; counter < objs.length; counter++)
		appendDescription(c, constrs, objs[counter],
                                           numChars, false);
	}
        else if(o instanceof Icon)
	{
	    JLabel lbl = new JLabel((Icon)o, JLabel.CENTER);
	    lbl.setForeground(getLabelColor());
	    
	    appendDescription(c, constrs, lbl, numChars, true);
	}
	else
	{
	    // Any other object is shown through toString; an empty result adds no row.
	    String s = o.toString();
	    int len = s.length();
	    if(len <= 0)
		return;

	    // Text before the first newline becomes its own row, a leading newline becomes a spacer
	    // one pixel wide and font size + 2 tall (0 by 0 before a font exists), and the rest
	    // recurses. So "a\n\nb" gives "a", a spacer, then "b", while a trailing newline adds
	    // nothing, since the empty remainder returns early.
	    int nl = s.indexOf('\n');
	    if(nl >= 0)
	    {
		if(nl == 0)
		{
		    appendDescription(c, constrs, new Component() {
                                                       public Dimension getPreferredSize() {
                                                           Font font = getFont();
                                                           if (font != null) {
                                                               return new Dimension(1, font.getSize() + 2);
                                                           }
                                                           return new Dimension(0, 0);
                                                       }
                                                  },
                                                  numChars, true);
		}
		else
		{
		    appendDescription(c, constrs, s.substring(0, nl),
                                                   numChars, false);
		}
		appendDescription(c, constrs, s.substring(nl + 1),
                                               numChars, false);
		return;
	    }

	    // Text over the limit becomes one vertical Box of wrapped lines, added as a single grid
	    // row.
	    if(len > numChars)
	    {
		Box b = Box.createVerticalBox();
		burstStringInto(b, s, numChars);
		appendDescription(c, constrs, b, numChars, true);
	    }
	    else
	    {
		JLabel lbl = new JLabel(s, JLabel.LEFT);
		lbl.setForeground(getLabelColor());
		appendDescription(c, constrs, lbl, numChars, true);
	    }
	}
    }

    /**
     * Adds one entry per element of objs to the row. Non-components become buttons that report
     * their position through createdButtonFired, and the entry at initialIndex is recorded for
     * initial focus. A null or empty array adds nothing.
     */
    protected void appendButtons(Container c, Object[] objs, int initialIndex)
    {
	if(objs != null && objs.length > 0)
	{
	    boolean sizeButtonsToSame = getSizeButtonsToSameWidth();
	    // Cleared by the first caller-supplied component, which switches off equal widths for the
	    // whole row, including buttons already recorded.
	    boolean createdAll = true;
	    int length = objs.length;
	    JButton[] buttons = null;
            int maxWidth = 0;

	    if(sizeButtonsToSame)
		buttons = new JButton[length];

	    for(int counter = 0; counter < length; counter++)
	    {
		Object o = objs[counter];
		Component comp;

		if(o instanceof Component)
		{
		    comp = (Component)o;
		    c.add(comp);
		    createdAll = false;
		    hasCustomComponents = true;
		}
		else
		{
		    JButton b;
		    if(o instanceof Icon)
		    {
			b = new JButton((Icon)o);
		    }
		    else
		    {
			b = new JButton(o.toString());
		    }
		    c.add(b);
		    // The position is copied into a final local so each listener reports its own index,
		    // not the loop's final value.
		    final int index = counter;
		    b.addActionListener(new ActionListener() {
                                             public void actionPerformed(ActionEvent ae) {
                                                 createdButtonFired(index);
                                             }
                                         });
		    comp = b;
		}
		if(sizeButtonsToSame && createdAll && comp instanceof JButton)
		{
		    buttons[counter] = (JButton)comp;
		    maxWidth = Math.max(maxWidth, 
					 comp.getMinimumSize().width);
		}

		// The button may not be in a window yet, so the ancestor listener makes it the root pane's
		// default button once it is added to a hierarchy that has a root pane.
		if(counter == initialIndex)
		{
		    initialFocusComponent = comp;
		    if(initialFocusComponent instanceof JButton)
			((JButton)initialFocusComponent).addAncestorListener(new AncestorListener() {
				public void ancestorAdded(AncestorEvent e) {
					JButton b = (JButton)e.getComponent();
					JRootPane rootPane = SwingUtilities.getRootPane(b);
					if(rootPane != null)
						rootPane.setDefaultButton(b);
				}

				public void ancestorRemoved(AncestorEvent e) {
				}

				public void ancestorMoved(AncestorEvent e) {
				}
			});
		}
	    }

	    ((SyncingLayoutManager)c.getLayout()).setSyncsAll
                      (sizeButtonsToSame && createdAll);
	    // The layout's syncing was just set under the same condition; createButtons installs the
	    // SyncingLayoutManager that the cast requires. Margins get 8 pixels per side for one or
	    // two buttons and 4 for three or more, with 2 above and below.
	    if(sizeButtonsToSame && createdAll)
	    {
                int padding;
		if(length <= 2)
		    padding = 8;
		else
		    padding = 4;
		for(int counter = 0; counter < length; counter++)
		{
		    buttons[counter].setMargin(new Insets(2, padding, 2, padding));
		}
	    }
	}
    }

    /**
     * Hook that receives the objs position of a created button when it fires; the default does
     * nothing, and caller-supplied components never call it.
     */
    public void createdButtonFired(int index) {
    }

    protected void emptyContainer(Container c)
    {
	c.removeAll();
    }

    /**
     * Places the icon at the body's west edge, aligned to the top, and adds nothing when getIcon
     * returns null.
     */
    protected void addIcon(Container top)
    {
	Icon optionIcon = getIcon();
	if(optionIcon != null)
	{
            JLabel iconHolder = new JLabel(optionIcon);
	    iconHolder.setVerticalAlignment(JLabel.TOP);
	    top.add(iconHolder, BorderLayout.WEST);
	}
    }

    /**
     * The body's insets come from getBodyInsets on every query, so a subclass override takes
     * effect without rebuilding. The message grid sits in the centre with a 15-pixel-wide padder
     * to its left. Constraints start at row 0, span the full width, anchor west and leave a
     * 3-pixel gap below each row.
     */
    protected Container createBody()
    {
        Container body = new Container() {
                public Insets getInsets() {
                    return AbstractOptionPaneUI.this.getBodyInsets();
                }
            };

	body.setLayout(new BorderLayout());

        final GridBagConstraints constraints = new GridBagConstraints();
	Container description = new Container() {};

        Container paddedDescription = new Container() {};
        paddedDescription.setLayout(new BorderLayout());
        Container padder = new Container() {
            public Dimension getPreferredSize()
            { 
                return new Dimension(15, 1);
            }
        };
        paddedDescription.add(padder, BorderLayout.WEST);
        paddedDescription.add(description, BorderLayout.CENTER);

        description.setLayout(new GridBagLayout());

        constraints.gridy = 0;
        constraints.gridx = 0;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.gridheight = 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0,0,3,0);
        appendDescription(description, constraints, getMessage(),
                          getMaxCharactersPerLineCount(), false);
        body.add(paddedDescription, BorderLayout.CENTER);
	addIcon(body);

	return body;
    } 

    /**
     * Leaves a 6-pixel gap between the body and the button row.
     */
    protected Insets getButtonInsets()
    {
	return new Insets(6, 0, 0, 0);
    }

    protected Insets getBodyInsets()
    {
	return new Insets(0, 0, 0, 0);
    }

    /**
     * Starts with syncing on and 6 pixels of padding; appendButtons then sets the final syncing
     * state.
     */
    protected Container createButtons()
    {
        Container buttons = new Container() {
                public Insets getInsets() {
                    return AbstractOptionPaneUI.this.getButtonInsets();
                }
            };
	buttons.setLayout(new SyncingLayoutManager(true, 6));
	
	appendButtons(buttons, getButtons(), getInitialIndex());
	return buttons;
    }

    /**
     * Resets both state fields before rebuilding so stale values never survive, even when there is
     * no container and nothing is built.
     */
    protected void validateComponent()
    {
	Container c = getContainer();
	hasCustomComponents = false;
	initialFocusComponent = null;
	if(c != null)
	{
	    emptyContainer(c);
	    c.setLayout(new BoxLayout(c, BoxLayout.Y_AXIS));
	    c.add(createBody());
	    c.add(createButtons());
	}
    }

    /**
     * Places every child in a single row at the top inset, each at its preferred height. With
     * syncsAll, each child gets the widest preferred width, otherwise its own. centersChildren
     * chooses between centring the row with fixed padding and spreading it across the container.
     */
    public static class SyncingLayoutManager implements LayoutManager, Serializable
    {
	protected boolean syncsAll;
	protected int padding;
	protected boolean centersChildren;

	public SyncingLayoutManager(boolean syncAll, int padding)
	{
	    this.syncsAll = syncAll;
	    this.padding = padding;
	    this.centersChildren = true;
	}

	public void setSyncsAll(boolean c) {
	    syncsAll = c;
	}

	public boolean getSyncsAll() {
	    return syncsAll;
	}

	public void setPadding(int padding) {
	    this.padding = padding;
	}

	public int getPadding() {
	    return padding;
	}

	public void setCentersChildren(boolean value) {
	    centersChildren = value;
	}

	public boolean getCentersChildren() {
	    return centersChildren;
	}

	/**
	 * Keeps no per-component state; children are read from the container at each layout.
	 */
	public void removeLayoutComponent(Component c) {}
	public void addLayoutComponent(String c, Component c2) {}

	public void layoutContainer(Container c)
	{
	    Component[] children = c.getComponents();
	    if(children != null && children.length > 0)
	    {
		int numChildren = children.length;
		int y = c.getInsets().top;
		int x;
		Dimension[] sizes = new Dimension[numChildren];

		if(syncsAll)
		{ 
		    int maxMinWidth = 0;

		    for(int counter = 0; counter < numChildren; counter++)
		    {
			sizes[counter] = children[counter].getPreferredSize();
			maxMinWidth =Math.max(maxMinWidth, sizes[counter].width);
		    }

		    int size;
		    if(getCentersChildren())
		    {
			// With width 300, three children at most 80 wide and padding 6, the row needs 252, so
			// x starts at 24 and steps by 86, giving 24, 110 and 196.
			x = (c.getSize().width - (maxMinWidth * numChildren + 
						  (numChildren - 1) * padding)
						  ) / 2;
			size = padding + maxMinWidth;
		    }
		    else
		    {
			// When spreading, the step is (300 - 240) / 2 + 80 = 110, giving 0, 110 and 220, so
			// the last child ends at 300; a single child is centred instead.
			x = 0;
			if(numChildren > 1)
			    size=(c.getSize().width - maxMinWidth * numChildren) /
				  (numChildren - 1)+maxMinWidth;
			else
			{
			    x = (c.getSize().width - maxMinWidth) / 2;
			    size = 0;
			}
		    }


		    for(int counter = 0; counter < numChildren; counter++)
		    {
			children[counter].setBounds(x, y, maxMinWidth,
					    sizes[counter].height);
			x += size;
		    }
		}
		else
		{
		    int size = 0;
		    for(int counter = 0; counter < numChildren; counter++)
		    {
			sizes[counter] = children[counter].getPreferredSize();
			size += sizes[counter].width;
		    }
		    // The total includes padding. With children 50 and 70 wide, padding 6 and width 200,
		    // centring starts at 37, while spreading gives a gap of (200 - 126) / 1 = 74, so the
		    // row ends at 194.
		    size += (numChildren - 1) * padding;

		    if(getCentersChildren())
		    {
			x = (c.getSize().width - size) / 2;
			size = padding;
		    }
		    else
		    {
			x = 0;
			if(numChildren > 1)
			    size=(c.getSize().width - size) / (numChildren - 1);
			else
			{
			    x = (c.getSize().width - size) / 2;
			    size = 0;
			}
		    }
		    for(int counter = 0; counter < numChildren; counter++)
		    {
			children[counter].setBounds(x, y,
					    sizes[counter].width,
					    sizes[counter].height);
			x += sizes[counter].width + size;
		    }
		}
	    }
	}

	/**
	 * Uses preferred sizes: the width is the children's widths plus padding between them, with
	 * each width counted as the widest when syncing; the height is the tallest child plus the top
	 * and bottom insets. A null or empty container gives 0 by 0.
	 */
	public Dimension minimumLayoutSize(Container c)
	{
	    if(c != null)
	    {
		Component[] children = c.getComponents();
		if(children != null && children.length > 0)
		{
		    int numChildren = children.length;
		    Dimension minSize;
		    Insets insets = c.getInsets();
		    int extraHeight = insets.top + insets.bottom;
		    int maxMinHeight = 0;
		    if(syncsAll)
		    {
			int maxMinWidth = 0;
			for(int counter = 0; counter < numChildren; counter++)
			{
			    minSize = children[counter].getPreferredSize();
			    maxMinHeight = Math.max(maxMinHeight, minSize.height);
			    maxMinWidth =Math.max(maxMinWidth, minSize.width);
			}
			return new Dimension(maxMinWidth * numChildren +
					     (numChildren - 1) * padding,
					     maxMinHeight + extraHeight);
		    }
		    int width = 0;
		    for(int counter = 0; counter < numChildren; counter++)
		    {
			minSize = children[counter].getPreferredSize();
			maxMinHeight = Math.max(maxMinHeight, minSize.height);
			width += minSize.width;
		    }
		    width += (numChildren - 1) * padding;
		    return new Dimension(width, maxMinHeight + extraHeight);
		}
	    }
	    return new Dimension(0, 0);
	}

	/**
	 * Preferred and minimum sizes are always the same.
	 */
	public Dimension preferredLayoutSize(Container c) {
	    return minimumLayoutSize(c);
	}
    }
}
