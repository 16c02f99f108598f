/*
 * Callback that receives a newly chosen filter type as the integer qtype.
 */
package com.jalralia.orange;

public interface FilterDataListener {
    void onFilterDataChange(int qtype);
}
