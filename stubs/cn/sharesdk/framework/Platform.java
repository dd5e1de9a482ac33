/*
 * Stand-in for ShareSDK and its OnekeyShare module (not served by any registry): a plain stand-in
 * that hands the share to Android's own share sheet as the "ShortMessage" platform.
 */
package cn.sharesdk.framework;

public class Platform {
    public static final int SHARE_IMAGE = 2;
    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static class ShareParams {
        private String text;
        private String imagePath;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setShareType(int shareType) {
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getImagePath() {
            return imagePath;
        }
    }
}
