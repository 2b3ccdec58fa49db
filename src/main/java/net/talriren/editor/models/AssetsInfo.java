package net.talriren.editor.models;

import java.util.List;

/**
 * The sticker categories, read with Gson from assets/stickers/data.json.
 */
public class AssetsInfo {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * One category: its name, its folder under stickers/, its icon (relative to stickers/) and
     * whether it is the one shown first.
     */
    public static class Data {
        private String name;
        private String path;
        private String icon;
        private boolean selected;

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }

        public String getIcon() {
            return icon;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
