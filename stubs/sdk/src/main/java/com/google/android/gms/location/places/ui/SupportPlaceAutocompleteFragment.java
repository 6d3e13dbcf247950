// Stand-in for the old Google Places UI (com.google.android.gms.location.places): plain, no place is ever picked.
package com.google.android.gms.location.places.ui;

import androidx.fragment.app.Fragment;

/** Shows no search box; no place is picked. */
public class SupportPlaceAutocompleteFragment extends Fragment {
    private PlaceSelectionListener listener;

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }
}
