package com.sun.java.swing.plaf.basic;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.KeyStroke;
import javax.swing.plaf.ComponentUI;
import javax.swing.text.EditorKit;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;
import javax.swing.plaf.basic.BasicTextPaneUI;

import java.awt.Event;
import java.awt.event.KeyEvent;

/** This is the basic text editor.
  */
public class BasicEditorPaneUI extends BasicTextPaneUI {

    /**
     * Creates a UI for the JEditorPane.
     */
    public static ComponentUI createUI(JComponent c) {
	// Each editor pane gets its own delegate instance.
	return new BasicEditorPaneUI();
    }

    /**
     * Fetches the name used as a key to lookup properties through the
     * UIManager.
     */
    protected String getPropertyPrefix() {
	// Prefix for UIManager keys, such as the "EditorPane." defaults.
	return "EditorPane";
    }

    /**
     * Fetches the editor kit to use for the editor.
     */
    public EditorKit getEditorKit() {
	// The kit is read from the pane on every call, so it follows any change to the pane's editor
	// kit.
	return ((JEditorPane) getComponent()).getEditorKit();
    }

    // --- keybindings -------------------------------------------

    static final JTextComponent.KeyBinding[] defaultBindings = {
	new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_C, Event.CTRL_MASK), "copy-to-clipboard"),
	new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_V, Event.CTRL_MASK), "paste-from-clipboard"),
	new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_X, Event.CTRL_MASK), "cut-to-clipboard"),
	new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), "page-up"),
	new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), "page-down"),
	new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\n'), "insert-break"),
	new JTextComponent.KeyBinding(KeyStroke.getKeyStroke('\r'), "insert-break")
    };

    /**
     * Name of the keymap.
     */
    public static final String KeymapName = "BasicEditorPane";

    /**
     * A static field, shared by all instances of this class.
     */
    static Keymap defaultKeymap = null;
}
