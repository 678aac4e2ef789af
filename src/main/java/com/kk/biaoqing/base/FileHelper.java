package com.kk.biaoqing.base;

import java.io.File;

import javax.inject.Inject;

public class FileHelper {

    @Inject
    public FileHelper() {
    }

    /** Deletes the file at path; true if it was deleted. */
    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }
}
