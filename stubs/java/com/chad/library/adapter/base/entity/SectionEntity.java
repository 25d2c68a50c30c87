// A small replacement for BaseRecyclerViewAdapterHelper 2.9's SectionEntity, written for this
// app's callers: a list entry that is either a section header with a title or an item.
package com.chad.library.adapter.base.entity;

public abstract class SectionEntity<T> {

    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.t = t;
    }
}
