package com.sun.java.swing.plaf.basic;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.plaf.ComponentUI;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;
import javax.swing.text.PlainView;
import javax.swing.text.View;
import javax.swing.text.WrappedPlainView;

import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;

/**
 * Basic UI implementation for JTextArea.
 */
public class BasicTextAreaUI extends BasicTextUI {

    public static ComponentUI createUI(JComponent c) {
        // Each text area gets its own instance, since the UI keeps a reference to its component.
        return new BasicTextAreaUI();
    }

    /**
     * Fetches the name used as a key to look up properties through the
     * UIManager.  This is used as a prefix to all the standard
     * text properties.
     */
    protected String getPropertyPrefix() {
	return "TextArea";
    }

    protected void propertyChange(PropertyChangeEvent evt) {
	// Only the wrap setting changes which view create() builds, so a change to it rebuilds the
	// view tree through modelChanged().
	if (evt.getPropertyName().equals("LineWrap")) {
	    modelChanged();
	}
    }

    public View create(Element elem) {
	JTextComponent c = getComponent();
	if (c instanceof JTextArea) {
	    JTextArea ta = (JTextArea) c;
	    View v;
	    if (ta.getLineWrap()) {
		v = new WrappedPlainView(elem);
	    } else {
		v = new PlainView(elem);
	    }
	    return v;
	}
	// Any component that is not a JTextArea gets no view here.
	return null;
    }

    /**
     * Loads the default keymap and adds the multi-line key bindings,
     * resolved against the component's actions.
     */
    protected void loadDefaultKeymap(Keymap map) {
	// The defaults load first, so the multi-line bindings below replace any default for the same
	// keystroke.
	super.loadDefaultKeymap(map);

	JTextComponent.loadKeymap(map, multilineBindings, 
				 getComponent().getActions());
    }

    static final JTextComponent.KeyBinding[] multilineBindings = new JTextComponent.KeyBinding[] {
		new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0),
			  "page-up"),
		new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0),
			  "page-down"),
		new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
			  "insert-break"),
		new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0),
			  "insert-tab"),
    };

}
