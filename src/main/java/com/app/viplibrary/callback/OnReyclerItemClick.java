/*
 * Single-method listener that receives an int item position on click.
 */
package com.app.viplibrary.callback;

public interface OnReyclerItemClick {
    void onItemClick(int position);
}
