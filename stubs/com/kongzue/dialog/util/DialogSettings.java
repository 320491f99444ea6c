// Stand-in for the Kongzue dialog library (com.kongzue.dialog v3, not served): the style names
// the app passes (the framework's dialogs here have one look).
package com.kongzue.dialog.util;

public class DialogSettings {
    public enum STYLE {
        STYLE_IOS
    }
}
