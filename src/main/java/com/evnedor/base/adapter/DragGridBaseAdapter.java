package com.evnedor.base.adapter;

/**
 * An adapter whose items DragGridView can move by dragging.
 */
public interface DragGridBaseAdapter {
    /** Moves the item at oldPosition to newPosition. */
    void reorderItems(int oldPosition, int newPosition);

    /** Hides the cell at hidePosition (the one being dragged); out of range shows all. */
    void setHideItem(int hidePosition);
}
