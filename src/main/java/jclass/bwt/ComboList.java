/*
 * The list part of a combo box. It uses mouse move, enter and exit events to track whether the
 * pointer is outside its bounds. When focus is lost, it hides the list for non-simple styles, but
 * only if the pointer has left. The setters record whether the color or font was set explicitly.
 */
package jclass.bwt;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;

class ComboList extends JCList {
    JCComboBox box;

    boolean exited = true;
    boolean bg_set = false;
    boolean fg_set = false;
    boolean fn_set = false;

    ComboList(JCComboBox box) {
        super();
        this.box = box;
        // Set to false so that a focus loss before any mouse event leaves the list open.
        exited = false;
        setList(new ComboListComponent(this));
        // mouse motion events
        enable11Events(AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

    public void setBackground(Color bg) {
        super.setBackground(bg);
        bg_set = true;
    }

    public void setForeground(Color fg) {
        super.setForeground(fg);
        fg_set = true;
    }

    public void setFont(Font f) {
        super.setFont(f);
        fn_set = true;
    }
    
    void lostFocus() {
        // Hide the drop-down list if the mouse has left it
        if (box.style != 0 && exited) {
            box.hideList();
        }
    }
    public boolean mouseMove(Event evt, int x, int y) {
        // A move outside the bounds counts as an exit, even with no exit event. These events
        // arrive only because the constructor enabled the motion mask.
        exited = !inside(x,y);
        return super.mouseMove(evt, x, y);
    }
        
    public boolean mouseEnter(Event evt, int x, int y){
        exited = false;
        return super.mouseEnter(evt, x, y);
    }

    public boolean mouseExit(Event evt, int x, int y) {
        exited = true;
        return super.mouseExit(evt, x, y);
    }
}
