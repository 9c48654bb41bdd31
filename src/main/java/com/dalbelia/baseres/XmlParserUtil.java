/*
 * Builds key/value string lookups from an asset. getListLines reads the named asset line by line
 * and decodes each non-blank line with AdENDEUtil. writeLines saves those lines as UTF-8 to the
 * file made by createStringFile, and parse scans that file into StringMap, keyList and valueList.
 * These static collections are shared by all callers and parse only appends to them, so a second
 * parse adds duplicates to both lists while the map keeps the latest value for each key. Read and
 * write errors are printed and swallowed rather than thrown.
 */
package com.dalbelia.baseres;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XmlParserUtil {
    public static String PATH_NAME = "string.xml";

    /**
     * Filled only by parse. keyList and valueList are kept in parallel order, so index i in each
     * list comes from the same line.
     */
    public static HashMap<String, String> StringMap = new HashMap<>();
    public static List<String> keyList = new ArrayList<>();
    public static List<String> valueList = new ArrayList<>();

    /**
     * 获取xml文件中的字段
     *
     * @param file xml文件
     */
    public static void parse(File file) {
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader bufferedReader = null;
        try {
            is = new FileInputStream(file);
            isr = new InputStreamReader(is,"utf-8");
            bufferedReader = new BufferedReader(isr);
            String inputLine ;
            while ((inputLine = bufferedReader.readLine())!= null){
                // Parsing works line by line rather than as real XML, so a matching element must
                // sit whole on one line. The key is the text between the first and last double
                // quotes, and the value is the text between the first '>' and the last "</". For
                // example, <string name="a">b</string> gives key a and value b. A line without
                // these delimiters makes substring throw; the catch below then ends parsing early
                // and keeps the entries already read.
                if(inputLine.contains("<string")){
                    final String key = inputLine.substring(inputLine.indexOf('"') + 1, inputLine.lastIndexOf('"'));
                    final String value = inputLine.substring(inputLine.indexOf(">") + 1, inputLine.lastIndexOf("</"));
                    keyList.add(key);
                    valueList.add(value);
                    StringMap.put(key,value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (isr != null) {
                    isr.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void writeLines(File file, List<String> lines) {
        // A null or empty list returns before the file is opened, which leaves the file from
        // createStringFile empty.
        if (lines == null || lines.size() <= 0) {
            return;
        }
        FileOutputStream out = null;
        BufferedWriter bw = null;
        OutputStreamWriter osw = null;
        try {
            out = new FileOutputStream(file);
            osw = new OutputStreamWriter(out, "utf-8");
            bw = new BufferedWriter(osw);
            // Each line is followed by the platform line separator, so parse later reads it back
            // as one entry per line.
            for (int i = 0; i < lines.size(); i++) {
                bw.write(lines.get(i));
                bw.newLine();
            }
            bw.flush();
            bw.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bw != null) {
                    bw.close();
                }
                if (out != null) {
                    out.close();
                }
                if (osw != null) {
                    osw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 创建文件
     */
    public static File createStringFile(File fileDir, String path) {
        // The path is the directory path with the name appended exactly as given. An existing file
        // is deleted and created again, so the result always starts empty.
        File file = new File(getDiskRootPath(fileDir) + path);
        try {
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            } else {
                file.createNewFile();
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return new File(path);
        }
    }

    /**
     * 获取内部文件路径
     *
     * @param diskRootFile 磁盘根目录File对象
     * @return 根目录路径
     */
    public static String getDiskRootPath(File diskRootFile) {
        // A null directory is rejected with IllegalArgumentException. Because createStringFile
        // calls this before its try block, this exception reaches that caller instead of being
        // swallowed.
        if (diskRootFile == null) {
            throw new IllegalArgumentException("disk is invalid");
        }
        return diskRootFile.getPath();
    }

    /**
     * 获取文件中的内容
     */
    public static List<String> getListLines(Context context, String fileName) {
        InputStream inputStream = null;
        InputStreamReader isreader = null;
        BufferedReader br = null;
        List<String> list = new ArrayList<>();
        try {
            inputStream = context.getAssets().open(fileName);
            isreader = new InputStreamReader(inputStream, "utf-8");
            br = new BufferedReader(isreader);
            String s;
            while ((s = br.readLine()) != null) {
                // Blank lines are skipped. Every other line goes through AdENDEUtil.decode and its
                // bytes are read as UTF-8, so each list entry matches one non-blank asset line.
                // Any decode failure ends the loop in the generic catch, and the lines decoded so
                // far are returned.
                if (!s.trim().isEmpty()) {
                    String data = new String(AdENDEUtil.decode(s), "utf-8");
                    list.add(data);
                }
            }
            if (inputStream == null) {
                return list;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null && inputStream != null && isreader != null) {
                    br.close();
                    inputStream.close();
                    isreader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
