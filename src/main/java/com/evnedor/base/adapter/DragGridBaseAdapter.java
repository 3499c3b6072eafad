package com.evnedor.base.adapter;

/**
 * Adapter of a grid whose items can be dragged to a new place.
 */
public interface DragGridBaseAdapter {
    /** Moves the item at oldPosition to newPosition, shifting the items between. */
    void reorderItems(int oldPosition, int newPosition);

    /** Hides the item at hidePosition while it is being dragged (-1 shows all). */
    void setHideItem(int hidePosition);
}
