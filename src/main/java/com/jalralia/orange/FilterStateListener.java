/*
 * Callback for changes in filter view state; the category key listener passes a class name as
 * type.
 */
package com.jalralia.orange;

public interface FilterStateListener {
    void onFilterStateChange(String type);
}
