/*
 * Reads the "Style" parameter of a JCComboBox, converts its name to one of three integer style
 * values and applies it with setStyle. Also checks a style integer against the same value table.
 */
package jclass.bwt;

import jclass.util.JCUtilConverter;

class ComboBoxConverter {

    // simple, drop-down and drop-down-list styles
    static final int style_values[]        = { 0, 1, 2 };
    static final String style_strings[]   = { "COMBOBOX_SIMPLE",
                                               "COMBOBOX_DROPDOWN",
                                               "COMBOBOX_DROPDOWN_LIST" };

    static void getParams(JCComboBox comp) {
        Object style_obj = comp.getParam("Style");
        comp.setStyle(JCContainer.conv.toEnum(style_obj, "style", style_strings,
                                              style_values, comp.style));
    }

    static void checkStyle(int style) {
        JCUtilConverter.checkEnum(style, "style", style_values);
    }

}
