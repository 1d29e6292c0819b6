/*
 * Callback for list taps, carrying the tapped entry's position.
 */
package com.dortatia.titikshapublicschool.interfaces;

public interface ClickListenerInterface {
    void onItemClick(int position);

    void onItemClickReply(int position);
}
