/*
 * Receives the Country tapped in CountryPicker, after its dialog has closed.
 */
package com.zenranex.official.sdk.phone;

public interface OnPick {
    void onPick(Country country);
}
