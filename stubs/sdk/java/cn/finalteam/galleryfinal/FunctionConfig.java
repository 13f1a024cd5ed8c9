/*
 * Stand-in for the GalleryFinal picker library, which is not served: the picker's options.
 * Written from the app's callers (DisplayHelper, UserFragment), not from the library's code.
 * The stand-in has no picker screen, so only the multi-select limit and the preselected paths
 * are kept; the camera, preview, edit, crop and rotate options are accepted and ignored.
 */
package cn.finalteam.galleryfinal;

import java.util.ArrayList;
import java.util.List;

public class FunctionConfig {

    /** Multi-select limit when the caller sets none. */
    static final int DEFAULT_MAX_SIZE = 9;

    private final int mutiSelectMaxSize;
    private final List<String> selected;

    private FunctionConfig(Builder builder) {
        this.mutiSelectMaxSize = builder.mutiSelectMaxSize;
        this.selected = new ArrayList<String>(builder.selected);
    }

    int getMutiSelectMaxSize() {
        return mutiSelectMaxSize;
    }

    /** Paths the caller had chosen before (a copy). */
    List<String> getSelected() {
        return selected;
    }

    public static class Builder {

        private int mutiSelectMaxSize = DEFAULT_MAX_SIZE;
        private final List<String> selected = new ArrayList<String>();

        public Builder() {
        }

        public Builder setMutiSelectMaxSize(int maxSize) {
            this.mutiSelectMaxSize = maxSize;
            return this;
        }

        public Builder setSelected(List<String> selectedPaths) {
            selected.clear();
            if (selectedPaths != null) {
                selected.addAll(selectedPaths);
            }
            return this;
        }

        public Builder setEnableCamera(boolean enable) {
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            return this;
        }

        public Builder setCropSquare(boolean square) {
            return this;
        }

        public Builder setCropWidth(int width) {
            return this;
        }

        public Builder setCropHeight(int height) {
            return this;
        }

        public Builder setForceCrop(boolean force) {
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
