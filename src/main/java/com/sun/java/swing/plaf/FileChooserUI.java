package com.sun.java.swing.plaf;

public abstract class FileChooserUI extends ComponentUI
{
}
