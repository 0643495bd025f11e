/*
 * Callback with one method, LoadMore, taking no arguments and returning nothing.
 */
package com.gardetec.callback;

public interface OnLoadMoreListener {
    void LoadMore();
}
