package com.zenbevia.vo;

/** A hand-hygiene observation tool that can be added to the hospital. */
public class IndexListBean {
    private String indexName;
    private int isCan;
    private String indexLibId;

    public String getIndexName() {
        return indexName;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public int getIsCan() {
        return isCan;
    }

    public void setIsCan(int isCan) {
        this.isCan = isCan;
    }

    public String getIndexLibId() {
        return indexLibId;
    }
}
