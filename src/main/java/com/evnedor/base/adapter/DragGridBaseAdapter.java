package com.evnedor.base.adapter;

/**
<<<<<<< HEAD
 * An adapter whose items DragGridView can move by dragging.
 */
public interface DragGridBaseAdapter {
    /** Moves the item at oldPosition to newPosition. */
    void reorderItems(int oldPosition, int newPosition);

    /** Hides the cell at hidePosition (the one being dragged); out of range shows all. */
=======
 * Adapter of a grid whose items can be dragged to a new place.
 */
public interface DragGridBaseAdapter {
    /** Moves the item at oldPosition to newPosition, shifting the items between. */
    void reorderItems(int oldPosition, int newPosition);

    /** Hides the item at hidePosition while it is being dragged (-1 shows all). */
>>>>>>> livelib
    void setHideItem(int hidePosition);
}
