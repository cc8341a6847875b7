/*
 * Holds the image view of one gallery row, kept in the row's tag for reuse.
 */
package com.evvavo.fragment;

import android.widget.ImageView;

class GalleryViewHolder {
    public ImageView image;
    final GalleryImageAdapter adapter;

    GalleryViewHolder(GalleryImageAdapter galleryimageadapter)
    {
        adapter = galleryimageadapter;
    }
}
