package com.hyphenate.util;

import java.text.DecimalFormat;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK: formats a byte count as B, KB, MB or GB.
 */
public class TextFormater {
    public static String getDataSize(long size) {
        DecimalFormat format = new DecimalFormat("###.00");
        if (size < 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024f) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return format.format(size / 1024f / 1024f) + "MB";
        }
        return format.format(size / 1024f / 1024f / 1024f) + "GB";
    }
}
