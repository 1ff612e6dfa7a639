/*
 * Builds and runs the look of a file chooser around its directory pane. installUI stacks a top
 * row, a center panel and a bottom row. The top row has a one-item directory combo, up, home and
 * new-folder buttons, and two disabled view toggles. The center panel holds the directory pane and
 * any accessory. The bottom row has the file-name field, the file-type combo and Open/Cancel
 * buttons. One Listener on the directory pane drives the rest: every property change refreshes the
 * rows through update(), and each settled selection of a non-container file copies its name into
 * the file-name field. The type combo's model reads and writes the shown type on the directory
 * pane's model, so the pane holds that selection.
 */
package com.sun.java.swing.plaf.basic;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.ComponentUI;
import com.sun.java.swing.plaf.FileChooserUI;
import com.sun.java.swing.preview.FileType;
import com.sun.java.swing.preview.JDirectoryPane;
import com.sun.java.swing.preview.JFileChooser;
import com.sun.java.swing.preview.TypedFile;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.IllegalComponentStateException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Vector;

/**
 * One instance serves one chooser: installUI fills the fields below, and uninstallUI clears them.
 */
public class BasicFileChooserUI extends FileChooserUI {

    protected BasicDirectoryPaneUI directoryPaneUI;
    /**
     * Kept so that an accessory arriving later through a property change can be added to it; it is
     * null outside installUI..uninstallUI.
     */
    protected JPanel centerPanel;
    protected JFileChooser fileChooser;
    protected JDirectoryPane directoryPane;
    protected Component accessory;
    /**
     * Held so that uninstallUI can remove the same listener object from both the pane and its
     * selection model.
     */
    protected BasicFileChooserUI.Listener listener;

    /**
     * The component must be a JFileChooser, or the cast throws ClassCastException.
     */
    public static ComponentUI createUI(JComponent c) {
        return new BasicFileChooserUI((JFileChooser)c);
    }


    /**
     * Reports itself as not focus traversable, so focus traversal skips the toolbar icon buttons.
     */
    protected static class NoFocusButton extends JButton {
        private BasicFileChooserUI chooserUI;

        public boolean isFocusTraversable() { return false; }

        public NoFocusButton(BasicFileChooserUI chooserUI, Icon icon) {
            super(icon);
            this.chooserUI = chooserUI;
        }
    }

    public static class TypeRenderer extends BasicListCellRenderer {
        private BasicFileChooserUI chooserUI;

        public TypeRenderer(BasicFileChooserUI chooserUI) {
            this.chooserUI = chooserUI;
        }

        /**
         * The model object itself stands for the "all types" entry, so identity with
         * typesComboBoxModel selects the fixed label. Every other value is cast to FileType.
         */
        public Component getListCellRendererComponent(JList list, Object value,
                                                      int index,
                                                      boolean isSelected,
                                                      boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if(value == chooserUI.typesComboBoxModel) {
                setText("All Types (*.*)");
            } else {
                setText(((FileType)value).getPresentationName());
            }
            return this;
        }
    }

    /**
     * The list is the chooser's file types followed by one extra entry, the model object itself,
     * which means no type filter. Example: with types [A, B] the size is 3 and index 2 yields the
     * model; with types null the size is 1 and only the model is listed.
     */
    protected static class TypesComboBoxModel extends AbstractListModel
    implements ComboBoxModel{
        private BasicFileChooserUI chooserUI;
        /**
         * True only while setSelectedItem runs.
         */
        boolean itIsI_PleaseDoNotPanic;
        Object value;
        /**
         * Null until setTypes is first called. It is stored as passed, so the combo reads the
         * caller's vector directly.
         */
        Vector types;

        /**
         * Translates the combo choice into the pane's shown type. The model object becomes null,
         * and getSelectedItem maps null back to the model, so the "all types" entry round-trips.
         */
        public void setSelectedItem(Object item) {
            // While the shown type changes, setTypes fires no list events.
            itIsI_PleaseDoNotPanic = true;
            if(item == this) {
                chooserUI.directoryPane.getModel().setShownType(null);
            } else {
                chooserUI.directoryPane.getModel().setShownType((FileType)item);
            }
            itIsI_PleaseDoNotPanic = false;
        }

        public Object getSelectedItem() {
            FileType shownType = chooserUI.directoryPane.getModel().getShownType();
            if(shownType == null) {
                return this;
            } else {
                return shownType;
            }
        }

        /**
         * With types null, every index yields the model itself; otherwise an index at or past the
         * end does. A negative index with non-null types reaches Vector.elementAt, which throws.
         */
        public Object getElementAt(int index) {
            if(types == null)
                return this;
            if(index >= types.size())
                return this;
            return types.elementAt(index);
        }

        public int getSize() {
            if(types == null)
                return 1;
            return types.size() + 1;
        }

        protected TypesComboBoxModel(BasicFileChooserUI chooserUI) {
            this.chooserUI = chooserUI;
            itIsI_PleaseDoNotPanic = false;
            value = this;
        }

        protected void setTypes(Vector types) {
            Vector oldTypes = this.types;
            // Types are cleared before the removal event, so a listener reading the model during
            // it sees only the "all types" entry, with size 1.
            this.types = null;
            if(oldTypes != null && !itIsI_PleaseDoNotPanic) {
                // Example: three old types fire removal of 0..2, then two new types fire addition
                // of 0..1, and the model entry ends at index 2, still last.
                fireIntervalRemoved(this, 0, oldTypes.size() - 1);
            }
            this.types = types;
            // Null or empty input fires no addition, since the list is then just the model entry.
            if(types != null && types.size() > 0 && !itIsI_PleaseDoNotPanic) {
                fireIntervalAdded(this, 0, types.size() - 1);
            }
        }
    }

    /**
     * It serves both the pane's property changes and its list selection changes. It reads the
     * outer UI's fields, so it only works between installUI and uninstallUI.
     */
    protected class Listener implements PropertyChangeListener, ListSelectionListener {

        public void propertyChange(PropertyChangeEvent e) {
            // A changed accessory goes into the center panel before update() runs; every other
            // property change goes straight to update().
            if(e.getPropertyName().equals("accessory")
               && centerPanel != null) {
                centerPanel.add((Component)e.getNewValue(), "Center");
            }
            update();
        }

        public void valueChanged(ListSelectionEvent e) {
            TypedFile selected = directoryPane.getSelectedFile();

            // Adjusting events, an empty selection and container entries leave the file-name field
            // as typed.
            if(!e.getValueIsAdjusting()
                   && selected != null
                   && !selected.getType().isContainer()) {
                filename.setText(selected.getName());
            }
        }

        Listener() { }
    }

    protected static class GoHomeAction extends AbstractAction {
        private BasicFileChooserUI chooserUI;

        protected GoHomeAction(BasicFileChooserUI chooserUI) {
            super("Go Home");
            this.chooserUI = chooserUI;
        }

        /**
         * Sets the directory model's current directory to null; what that selects is up to the
         * model.
         */
        public void actionPerformed(ActionEvent e) {
            chooserUI.directoryPane.getModel().setCurrentDirectory(null);
        }
    }

    protected static class MkdirAction extends AbstractAction {
        private BasicFileChooserUI chooserUI;

        protected MkdirAction(BasicFileChooserUI chooserUI) {
            super("New Folder");
            this.chooserUI = chooserUI;
        }

        public void actionPerformed(ActionEvent e) {
            // showInputDialog returns null when the dialog is cancelled, so nothing is created
            // then.
            String newName = JOptionPane.showInputDialog(chooserUI.fileChooser,
                                                         "Create a new folder named:");
            if(newName != null) {
                File newFolder = chooserUI.mkdir(newName);
                // mkdir may pick a numbered name, so success is judged by whether the returned
                // folder exists; that folder then becomes the current directory.
                if(newFolder.exists()) {
                    chooserUI.directoryPane.getModel().setCurrentDirectory(newFolder);
                } else {
                    JOptionPane.showMessageDialog(chooserUI.fileChooser,
                                                  "Could not create folder: \n" + newName,
                                                  "New Folder Failed",
                                                  JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }

    protected class CancelAction extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            fileChooser.performCancel();
        }

        CancelAction() { }
    }

    protected class OkayAction extends AbstractAction {

        /**
         * Reached from the Open button and from Enter in the file-name field, so both end in
         * performOkay.
         */
        public void actionPerformed(ActionEvent e) {
            fileChooser.performOkay();
        }

        OkayAction() { }
    }

    /**
     * These are built during field initialisation, before installUI, so installUI can attach them
     * to buttons and the text field right away.
     */
    protected Action goHomeAction = new GoHomeAction(this);
    protected Action mkdirAction = new MkdirAction(this);
    protected Action cancelAction = new CancelAction();
    protected Action okayAction = new OkayAction();
    /**
     * Created in installUI; the renderer compares cell values to it by identity.
     */
    protected TypesComboBoxModel typesComboBoxModel;

    //
    // Preferences
    //
    private static Dimension PREF_SIZE = new Dimension(500, 300);
    /**
     * getMinimumSize returns this same shared instance on every call, as getPreferredSize does
     * with PREF_SIZE.
     */
    private static Dimension MIN_SIZE = new Dimension(300, 200);

    //
    // State
    //

    private JComboBox   currentDir;
    private JButton   okayButton, cancelButton;
    /**
     * Receives the name of each selected non-container file, and fires okayAction on Enter.
     */
    private JTextField filename;
    private JComboBox   types;
    private JPanel    bodyPanel;

    //
    // Cached Icons
    //
    private Icon newFolderIcon;
    /**
     * Loaded in the constructor. The list and details icons go on toggle buttons that stay
     * disabled.
     */
    private Icon upFolderIcon;
    private Icon homeFolderIcon;
    private Icon listViewIcon;
    private Icon detailsViewIcon;

    //
    // Layout stuff
    //
    private static final Dimension hstrut10  = new Dimension(10, 1);
    /**
     * Horizontal struts are 1 pixel high and the vertical one is 1 pixel wide, so each adds
     * spacing along one axis of its BoxLayout.
     */
    private static final Dimension hstrut25  = new Dimension(25, 1);
    private static final Dimension vstrut10 = new Dimension(1, 10);
    /**
     * Zero margins, so the icon buttons size to their icons.
     */
    private static final Insets shrinkwrap = new Insets(0,0,0,0);


    public BasicFileChooserUI(JFileChooser b) {
        // The icon fields start null in each new instance, so every construction looks up the five
        // icons by their FileChooser UIManager keys.
        if (newFolderIcon == null){
            newFolderIcon = UIManager.getIcon("FileChooser.newFolder");
            upFolderIcon = UIManager.getIcon("FileChooser.upFolder");
            homeFolderIcon = UIManager.getIcon("FileChooser.homeFolder");
            detailsViewIcon = UIManager.getIcon("FileChooser.detailsView");
            listViewIcon = UIManager.getIcon("FileChooser.listView");
        }
    }

    /**
     * Sets up the UI for the given component.
     *
     * @param c componont that this UI will be installed to
     */
    public void installUI(JComponent c) {
        // Order matters. Every component below must exist before the listener is registered at the
        // end, because its events call update(), which reads currentDir, typesComboBoxModel and
        // fileChooser.
        this.fileChooser = (JFileChooser)c;

        this.directoryPane = fileChooser.getDirectoryPane();
        this.accessory = fileChooser.getAccessory();

        // The vertical stack is: strut, top row, strut, center panel, strut, bottom row, strut.
        fileChooser.setLayout(new BoxLayout(fileChooser, BoxLayout.Y_AXIS));

        fileChooser.add(Box.createRigidArea(vstrut10));

        JPanel upPanel = new JPanel();
        upPanel.setLayout(new BoxLayout(upPanel, BoxLayout.X_AXIS));
        fileChooser.add(upPanel);
        fileChooser.add(Box.createRigidArea(vstrut10));

        JLabel lookInLabel = new JLabel("Look in:");
        lookInLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        lookInLabel.setAlignmentY(Component.CENTER_ALIGNMENT);
        upPanel.add(Box.createRigidArea(hstrut10));
        upPanel.add(lookInLabel);
        upPanel.add(Box.createRigidArea(hstrut25));

        // Holds just the current directory's name; update() replaces that single item on each
        // change.
        currentDir = new JComboBox();
        currentDir.setAlignmentX(Component.LEFT_ALIGNMENT);
        currentDir.setAlignmentY(Component.CENTER_ALIGNMENT);
        upPanel.add(currentDir);
        upPanel.add(Box.createRigidArea(hstrut10));

        NoFocusButton upButton = new NoFocusButton(this, upFolderIcon);
        upButton.setToolTipText("Up One Level");
        upButton.setAlignmentX(Component.LEFT_ALIGNMENT);
        upButton.setAlignmentY(Component.CENTER_ALIGNMENT);
        upButton.setMargin(shrinkwrap);
        upButton.setFocusPainted(false);
        // The up button reuses the directory pane's own go-up action, while home and new folder
        // use this UI's actions.
        upButton.addActionListener(directoryPane.getGoUpAction());
        upPanel.add(upButton);
        upPanel.add(Box.createRigidArea(hstrut10));

        NoFocusButton homeButton = new NoFocusButton(this, homeFolderIcon);
        homeButton.setToolTipText("Home");
        homeButton.setAlignmentX(Component.LEFT_ALIGNMENT);
        homeButton.setAlignmentY(Component.CENTER_ALIGNMENT);
        homeButton.setMargin(shrinkwrap);
        homeButton.setFocusPainted(false);
        homeButton.addActionListener(goHomeAction);
        upPanel.add(homeButton);
        upPanel.add(Box.createRigidArea(hstrut10));

        NoFocusButton mkdirButton = new NoFocusButton(this, newFolderIcon);
        mkdirButton.setToolTipText("Create New Folder");
        mkdirButton.setAlignmentX(Component.LEFT_ALIGNMENT);
        mkdirButton.setAlignmentY(Component.CENTER_ALIGNMENT);
        mkdirButton.setMargin(shrinkwrap);
        mkdirButton.setFocusPainted(false);
        mkdirButton.addActionListener(mkdirAction);
        upPanel.add(mkdirButton);
        upPanel.add(Box.createRigidArea(hstrut10));

        // Both view toggles are disabled, with details shown as selected, so the view cannot be
        // switched from here.
        JToggleButton listViewButton = new JToggleButton(listViewIcon);
        listViewButton.setToolTipText("List");
        listViewButton.setEnabled(false);
        listViewButton.setFocusPainted(false);
        listViewButton.setAlignmentX(Component.LEFT_ALIGNMENT);
        listViewButton.setAlignmentY(Component.CENTER_ALIGNMENT);
        listViewButton.setMargin(shrinkwrap);
        upPanel.add(listViewButton);

        JToggleButton detailsViewButton = new JToggleButton(detailsViewIcon);
        detailsViewButton.setToolTipText("Details");
        detailsViewButton.setFocusPainted(false);
        detailsViewButton.setSelected(true);
        detailsViewButton.setEnabled(false);
        detailsViewButton.setAlignmentX(Component.LEFT_ALIGNMENT);
        detailsViewButton.setAlignmentY(Component.CENTER_ALIGNMENT);
        detailsViewButton.setMargin(shrinkwrap);
        upPanel.add(detailsViewButton);
        upPanel.add(Box.createRigidArea(hstrut10));

        // The directory pane fills the center, and an accessory present at install time sits to
        // the east.
        centerPanel = new JPanel(new BorderLayout());
        centerPanel.add(directoryPane, "Center");
        if(accessory != null) {
            centerPanel.add(accessory, "East");
        }

        fileChooser.add(centerPanel);

        JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.X_AXIS));
        bottomPanel.add(Box.createRigidArea(hstrut10));
        fileChooser.add(Box.createRigidArea(vstrut10));
        fileChooser.add(bottomPanel);
        fileChooser.add(Box.createRigidArea(vstrut10));

        JPanel leftBottomPanel = new JPanel();
        leftBottomPanel.setLayout(new BoxLayout(leftBottomPanel,
                                                BoxLayout.Y_AXIS));

        // Labels and controls sit in two Y-axis columns in the same order, so each label sits
        // beside its control.
        leftBottomPanel.add(new JLabel("File name:"));
        leftBottomPanel.add(Box.createRigidArea(vstrut10));
        leftBottomPanel.add(new JLabel("Files of type:"));
        bottomPanel.add(leftBottomPanel);
        bottomPanel.add(Box.createRigidArea(hstrut25));
        JPanel rightBottomPanel = new JPanel();
        rightBottomPanel.setLayout(new BoxLayout(rightBottomPanel,
                                                 BoxLayout.Y_AXIS));

        filename = new JTextField();
        filename.addActionListener(okayAction);
        rightBottomPanel.add(filename);
        rightBottomPanel.add(Box.createRigidArea(vstrut10));

        // createTypesComboBoxModel lets a subclass supply its own model. It must run before the
        // combo and renderer are built, since both use typesComboBoxModel.
        typesComboBoxModel = createTypesComboBoxModel();

        types = new JComboBox(typesComboBoxModel);
        types.setRenderer(createTypeRenderer());
        rightBottomPanel.add(types);
        bottomPanel.add(rightBottomPanel);
        bottomPanel.add(Box.createRigidArea(hstrut10));

        JPanel okayCancelPanel = new JPanel();
        okayCancelPanel.setLayout(new BoxLayout(okayCancelPanel,
                                                BoxLayout.Y_AXIS));
        okayButton = new JButton("Open") {
            // Caps the width at 75 pixels, so the Y-axis BoxLayout does not stretch the button to
            // the panel's width; the height stays as Swing computes it.
            public Dimension getMaximumSize() {
                return new Dimension(75, super.getMaximumSize().height);
            }
        };
        okayButton.addActionListener(okayAction);
        okayButton.setToolTipText("Open");
        okayCancelPanel.add(okayButton);
        okayCancelPanel.add(Box.createRigidArea(vstrut10));

        cancelButton = new JButton("Cancel") {
            public Dimension getMaximumSize() {
                return new Dimension(75, super.getMaximumSize().height);
            }
        };
        cancelButton.setToolTipText("Cancel");
        cancelButton.addActionListener(cancelAction);
        okayCancelPanel.add(cancelButton);
        bottomPanel.add(okayCancelPanel);
        bottomPanel.add(Box.createRigidArea(hstrut10));

        // Registered last. From here on, property changes refresh the rows through update(), and
        // selection changes fill the file-name field.
        listener = createListener();
        directoryPane.addPropertyChangeListener(listener);
        directoryPane.getListSelectionModel().
        addListSelectionListener(listener);
    }


    /**
     * Uninstalls this UI component from the specified component.
     */
    public void uninstallUI(JComponent c) {
        // Only the chooser this UI was installed on may be uninstalled; any other component throws
        // before any state changes.
        if(c != fileChooser) {
            throw new IllegalComponentStateException(this +
                                                     " was asked to deinstall() " + c +
                                                     " when it only knows about " +
                                                     fileChooser + ".");
        }
        // Listeners come off before directoryPane is nulled, since the removal calls go through
        // it.
        directoryPane.removePropertyChangeListener(listener);
        directoryPane.getListSelectionModel().removeListSelectionListener(listener);
        listener = null;

        centerPanel = null;
        directoryPane = null;
        accessory = null;

        // Removes every child that installUI added. fileChooser is nulled only after removeAll,
        // which needs it.
        fileChooser.removeAll();
        fileChooser = null;
    }


    /**
     * Returns the preferred size for the specified component.
     *
     * @param c the component whose preferred size is being queried.
     * @return the preferred size for <code>c</code>.
     */
    public Dimension getPreferredSize(JComponent c) {
        return PREF_SIZE;
    }


    /**
     * Returns the minimum size for the specified component.
     *
     * @param c the component whose minimum size is being queried.
     * @return the minimum size for <code>c</code>.
     */
    public Dimension getMinimumSize(JComponent c){
        return MIN_SIZE;
    }


    /**
     * Returns the maximum size for the specified component.
     *
     * @param c the component whose maximum size is being queried.
     * @return the maximum size for <code>c</code>.
     */
    public Dimension getMaximumSize(JComponent c){
        // Unbounded in both directions, so layouts may stretch the chooser freely.
        return new Dimension(Integer.MAX_VALUE,Integer.MAX_VALUE);
    }

    /**
     * Requires an installed UI. Example: after a move into a read-only directory, the combo shows
     * that directory's name, and New Folder is disabled. The type list is then re-read from the
     * chooser, with removal and addition events on the combo model.
     */
    public void update() {
        File currentDirectory = directoryPane.getModel().getCurrentDirectory();
        currentDir.removeAllItems();
        currentDir.addItem(currentDirectory.getName());
        mkdirAction.setEnabled(currentDirectory.canWrite());
        typesComboBoxModel.setTypes(fileChooser.getChoosableFileTypes());
    }

    protected TypeRenderer createTypeRenderer() {
        return new TypeRenderer(this);
    }

    protected TypesComboBoxModel createTypesComboBoxModel() {
        return new TypesComboBoxModel(this);
    }

    protected BasicFileChooserUI.Listener createListener() {
        return new Listener();
    }

    /**
     * Tries the base name, then the base name plus " 1", " 2" and so on; mkdirs runs only for
     * names that do not exist yet. Example: if "docs" and "docs 1" exist, "docs 2" is created and
     * returned. The loop stops after the hundredth candidate, "docs 99", so the returned File may
     * not exist, and callers must check.
     */
    protected File mkdir(String baseName) {
        String currentDirectoryName =
            directoryPane.getModel().getCurrentDirectory().getPath();

        File f = new File(currentDirectoryName, baseName);
        int i = 1;
        while((f.exists() || !f.mkdirs()) && i < 100) {
            f = new File(currentDirectoryName, baseName + " " + (i++));
        }
        return f;
    }
}
