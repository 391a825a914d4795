/*
 * Callback that receives the integer action code a user selected.
 */
package com.quanenix.consent.sdk.UI;

public interface OptionListener {
    void onOption(int selectedAction);
}
