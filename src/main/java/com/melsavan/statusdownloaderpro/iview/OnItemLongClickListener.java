/*
 * Callback that receives the position of a long-pressed item.
 */
package com.melsavan.statusdownloaderpro.iview;

public interface OnItemLongClickListener {
    void onItemLongClick(int position);
}
