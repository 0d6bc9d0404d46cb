package com.dalladex.echomirrormagic;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A free copy of the cut-out that the user drags, scales, rotates and deletes; its top right handle
 * asks for a duplicate (onTop).
 */
public class StickerImageViewManualEcho extends StickerView {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerImageViewManualEcho sticker);

        void onTop(StickerImageViewManualEcho sticker);
    }

    private OperationListener listener;
    /**
     * Becomes true through the delete handle or setIsObjectDeleted. While it is true, the
     * duplicate handle is neither drawn nor hit.
     */
    private boolean objectDeleted;

    public StickerImageViewManualEcho(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
        // A new bitmap is placed afresh: centred and half the view's size on the next draw.
        placeBitmap(bitmap, false);
    }

    /** A new bitmap at the same place, scale and angle. */
    public void setBitmapResized(Bitmap bitmap) {
        // Passing true keeps the current centre, scale and angle.
        placeBitmap(bitmap, true);
    }

    public Bitmap getBitmap() {
        return bitmap();
    }

    public void setIsObjectDeleted(boolean deleted) {
        objectDeleted = deleted;
    }

    public boolean CheckIsInEdit() {
        return isInEdit();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    @Override
    void deleteClicked() {
        // This is set before the listener runs, so the duplicate handle is already gone while it
        // reacts.
        objectDeleted = true;
        if (listener != null) listener.onDeleteClick();
    }

    @Override
    void edited() {
        if (listener != null) listener.onEdit(this);
    }

    @Override
    void topClicked() {
        if (listener != null) listener.onTop(this);
    }

    @Override
    boolean hasTopHandle() {
        return !objectDeleted;
    }
}
