/*
 * Static string helpers: a blank check, two identical tests for the name "admin", and a reader
 * that returns the text of one fixed file.
 */
package com.example.diqee.diqeenet.APP.Utils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class StringUtils {
    public static boolean isEmpty(String string) {
        // Returns true for null, "" or whitespace only; for example "  " trims to "" and counts as
        // empty.
        if (string == null || string == "" || string.trim().equals("")) {
            return true;
        }
        return false;
    }



    //不是admin时返回true
    public static boolean isAdmin(String string) {
        // Trimming makes " admin " count as admin, so the method returns false for it; a null
        // argument reaches trim, so callers must pass a non-null string.
        if ( string != "admin" && !string.trim().equals("admin")) {
            return true;
        }
        return false;
    }

    //不是admin时返回true
    public static boolean isDvCount(String string) {
        // Same logic and result as isAdmin.
        if ( string != "admin" && !string.trim().equals("admin")) {
            return true;
        }
        return false;
    }



    public static final String PATH = "/data/data/code.sharedpreferences/shared_prefs/Database.xml";
    /**
     * Appends "\n" after every line, so "a\nb" comes back as "a\nb\n"; on any exception it returns
     * what was read so far, possibly an empty string.
     */
    public static String print(){
        StringBuffer buff = new StringBuffer();
        BufferedReader reader = null;
        try {
            //逐行读取文件内容
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(PATH)));
            while(true) {
                String line = reader.readLine();
                if (line == null) break;
                buff.append(line + "\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buff.toString();
    }
}
