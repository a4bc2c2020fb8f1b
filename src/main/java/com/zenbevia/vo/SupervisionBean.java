/*
 * Holds a tool's name and isCan; isCan can be set but has no getter.
 */
package com.zenbevia.vo;

/** A supervision tool row. */
public class SupervisionBean {
    private String indexName;
    private int isCan;

    public String getIndexName() {
        return indexName;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public void setIsCan(int isCan) {
        this.isCan = isCan;
    }
}
