/*
 * Names the shared-preferences file and the key of the opened-screen count stored in it.
 */
package com.lordavia.videomp3converter;

/**
 * 常量
 */
public class AppConstants {

    public static final String PREFS_NAME = "video_mp3_converter_prefs";

    // 打开页面的次数
    public static final String NUM_OF_VISIT = "NUM_OF_VISIT";
}
