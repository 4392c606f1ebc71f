package com.solvivo.lib_common.listener;

/**
 * Taps on a grid of picked images: the add tile, an image (its position) and an image's delete
 * button (its position).
 */
public interface OnImageSelClickListener {

    void onAddClick();

    void onImageClick(int position);

    void onDeleteClick(int position);
}
