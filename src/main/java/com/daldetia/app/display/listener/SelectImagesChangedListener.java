/*
 * Callback interface that is handed the current list of selected image paths whenever that
 * selection changes.
 */
package com.daldetia.app.display.listener;

import java.util.ArrayList;

public interface SelectImagesChangedListener {
    void onSelectImagesChanged(ArrayList<String> selectImages);
}
