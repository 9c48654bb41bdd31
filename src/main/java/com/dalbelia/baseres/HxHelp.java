/*
 * Prepares string lookups at startup: it recreates string.xml in the app's files directory, fills
 * it with decoded asset lines, and then parses it into XmlParserUtil's static collections.
 */
package com.dalbelia.baseres;

import android.content.Context;

import java.io.File;
import java.util.List;

public class HxHelp {

    /**
     * 初始化交互字段
     */
    public static void initStringXml(Context context) {
        File file = XmlParserUtil.createStringFile(context.getFilesDir(), XmlParserUtil.PATH_NAME);
        List<String> lines = XmlParserUtil.getListLines(context, XmlParserUtil.PATH_NAME);
        XmlParserUtil.writeLines(file, lines);
        XmlParserUtil.parse(file);
    }
}
