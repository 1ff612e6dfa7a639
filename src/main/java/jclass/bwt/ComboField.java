package jclass.bwt;

import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;

// Text field used as the input part of a JCComboBox.
class  ComboField extends JCTextField {

    JCComboBox combo;

    ComboField(JCComboBox combo) {
        super();
        this.combo = combo;
    }

    /**
     * Swaps highlight_color only for the super call and restores it afterwards, so the substitute
     * color never outlasts one draw.
     */
    protected void drawHighlight(Graphics g, boolean has_focus) {
        // A disabled field is always drawn as unfocused.
        if (!isEnabled()) {
            has_focus = false;
        }
        Color hl = highlight_color;
        // Without focus, draw the highlight in the background color
        if (!has_focus && combo.style == 0) {
            highlight_color = combo.getBackground();
            // Forcing true makes super paint the highlight, now in a background color, so it
            // blends in.
            has_focus = true;
        } else if (has_focus == false) {
            highlight_color = getBackground();
            has_focus = true;
        }
        super.drawHighlight(g, has_focus);
        highlight_color = hl;
    }

    public boolean mouseDown(Event evt, int x, int y) {
        // Non-editable drop-down styles open the list on click
        if (combo.style == 0 || editable){
            return super.mouseDown(evt, x, y);
        } else {
            combo.showListAction(null);
            return true;
        }
    }
}
