/*
 * Abstract ComponentUI subtype that declares no members of its own.
 */
package com.sun.java.swing.plaf;

import javax.swing.plaf.ComponentUI;
public abstract class FileChooserUI extends ComponentUI
{
}
