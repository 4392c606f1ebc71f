/*
 * Bundles the feedback text, contact address and local file paths. It implements Serializable but
 * declares no serialVersionUID, so the default computed one applies.
 */
package com.solvivo.lib_apidata.entities.upload;

import java.io.Serializable;
import java.util.List;

/**
 * Feedback to upload: the text, the contact and the local media files.
 */
public class UploadLocalBean implements Serializable {
    /**
     * The list is stored as passed, not copied, and serialization writes it too, so the List given
     * must itself be serializable, as ArrayList is.
     */
    private List<String> mFilePaths;
    private String content;
    private String email;

    public List<String> getmFilePaths() {
        return mFilePaths;
    }

    public void setmFilePaths(List<String> mFilePaths) {
        this.mFilePaths = mFilePaths;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
