// Stand-in for the Matisse image picker's MimeType: image types by file ending.
package com.zhihu.matisse;

import java.io.File;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

public enum MimeType {
    /**
     * Only image types exist here; the library's enum also has video types such as MP4.
     */
    JPEG("jpg", "jpeg"), PNG("png"), GIF("gif"), BMP("bmp"), WEBP("webp");

    private final String[] mExtensions;

    MimeType(String... extensions) {
        mExtensions = extensions;
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.allOf(MimeType.class);
    }

    boolean matches(File file) {
        String name = file.getName().toLowerCase(Locale.US);
        for (String extension : mExtensions) {
            if (name.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }
}
