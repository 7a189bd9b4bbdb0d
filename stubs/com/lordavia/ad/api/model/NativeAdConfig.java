// Stand-in for the ad library, which is not part of this project: only what the app calls.
package com.lordavia.ad.api.model;

public class NativeAdConfig {

    public enum Type {
        TYPE_FACEBOOK_ALL, TYPE_FACEBOOK_SMALL, TYPE_XIAOMI_SMALL_PIC, TYPE_XIAOMI_BIG_PIC
    }

    private final String id;
    private Type type;
    private int width;
    private int height;
    private int layoutId;

    public NativeAdConfig(String id, Type type) {
        this.id = id;
        this.type = type;
    }

    /** A sized config, width and height in dp; it has no type. */
    public NativeAdConfig(String id, int width, int height) {
        this.id = id;
        this.width = width;
        this.height = height;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public Type getType() {
        return type;
    }

    @Override
    public String toString() {
        return id + " type=" + type + " width=" + width + " height=" + height;
    }
}
