/*
 * Callback interface whose ok method hands over entered text together with a list of image paths.
 */
package com.daldetia.app.display.listener;

import java.util.ArrayList;

public interface InputDialogClickListener {
    void ok(String content, ArrayList<String> imagePaths);
}
