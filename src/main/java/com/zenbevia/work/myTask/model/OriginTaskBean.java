package com.zenbevia.work.myTask.model;

import java.io.Serializable;

/** The task a supervision starts from; toolsIds lists the tool ids it allows, e.g. "1,3". */
public class OriginTaskBean implements Serializable {
    private String toolsIds;

    public String getToolsIds() {
        return toolsIds;
    }
}
