package com.belvilin.widget;

public interface GridItemClickListener {

    /**
     * pos is the index within the page, position the index in the whole list, label the item's text.
     */
    void click(int pos, int position, String label);
}
