package com.bigkoo.alertview;

/** Stand-in for AlertView's OnItemClickListener: the chosen item's position, -1 for cancel. */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
