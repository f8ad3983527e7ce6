package com.ixmerel.tools.http;

import com.ixmerel.tools.core.task.Priority;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The form of a request: name and value pairs, and files for a multipart body.
 */
public class RequestParams {
    private final List<NameValuePair> params = new ArrayList<NameValuePair>();
    private final LinkedHashMap<String, File> files = new LinkedHashMap<String, File>();
    private Priority priority = Priority.DEFAULT;

    /** Alternating names and values; a null value is sent as an empty one. */
    public void addParams(Object... nameValuePairs) {
        for (int i = 0; i + 1 < nameValuePairs.length; i += 2) {
            Object value = nameValuePairs[i + 1];
            params.add(new BasicNameValuePair(String.valueOf(nameValuePairs[i]), value == null ? "" : String.valueOf(value)));
        }
    }

    public void addFile(String name, File file) {
        files.put(name, file);
    }

    public List<NameValuePair> getParams() {
        return params;
    }

    public LinkedHashMap<String, File> getFiles() {
        return files;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public Priority getPriority() {
        return priority;
    }
}
