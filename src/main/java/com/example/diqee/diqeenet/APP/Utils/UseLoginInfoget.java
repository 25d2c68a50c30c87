/*
 * Keeps the login screen's accounts as a Java-serialized ArrayList of User in the app's files
 * folder. getUserList reads the whole list, and saveUserList replaces it.
 */
package com.example.diqee.diqeenet.APP.Utils;

import android.content.Context;

import com.example.diqee.diqeenet.APP.Bean.User;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * purpose：the saved login accounts (id and password) of the login screen, in a file of the app
 */
public class UseLoginInfoget {
    private static final String FILE_NAME = "login_users";

    @SuppressWarnings("unchecked")
    public static ArrayList<User> getUserList(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                // Any read or cast failure is printed and falls through to an empty list, the same
                // result as a missing file.
                return (ArrayList<User>) in.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Overwrites the file each time, and any error goes to the caller.
     */
    public static void saveUserList(Context context, ArrayList<User> users) throws Exception {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), FILE_NAME)))) {
            out.writeObject(users);
        }
    }
}
