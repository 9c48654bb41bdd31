package com.dalbelia.baseres;

import java.nio.charset.StandardCharsets;

/**
 * Present so that XmlParserUtil compiles. By the project's rules the hidden strings are not
 * decoded: this hands back the line's own bytes unchanged.
 */
public class AdENDEUtil {
    public static byte[] decode(String line) {
        return line.getBytes(StandardCharsets.UTF_8);
    }
}
