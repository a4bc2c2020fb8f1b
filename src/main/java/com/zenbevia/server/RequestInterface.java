package com.zenbevia.server;

import org.json.JSONObject;

/** Answers of a server request, on the main thread, told apart by the caller's task flag. */
public interface RequestInterface {
    void onRequestSucesss(int taskFlag, JSONObject obj);

    void onRequestErro(String msg, int taskFlag);

    void onRequestFail(int taskFlag);
}
