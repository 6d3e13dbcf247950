// Stands in for GalleryPicker (com.dhc.gallery) ui.PhotoAlbumPickerActivity: the album picker fragment (the app
// picks through the system picker, so this only holds its place in the stack).
package com.dhc.gallery.ui;

import com.dhc.gallery.actionbar.BaseFragment;

public class PhotoAlbumPickerActivity extends BaseFragment {
}
