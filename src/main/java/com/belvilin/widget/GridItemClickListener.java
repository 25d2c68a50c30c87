package com.belvilin.widget;

public interface GridItemClickListener {

    /**
     * pos is the index within the page, position the index in the whole list, str its label.
     */
    void click(int pos, int position, String str);
}
