/*
 * Decodes a drawable resource into the bitmap that StickerView places, centred afresh each time,
 * and forwards the base view's delete, drag and top callbacks to an optional listener. Because
 * hasTopHandle returns false, the green handle is never drawn or hit, so the touch handling shown
 * never calls onTop.
 */
package com.dalladex.echomirrormagic;

import android.content.Context;
import android.graphics.BitmapFactory;

/** A sticker from a drawable that the user drags, scales, rotates and deletes. */
public class StickerImageViewNew extends StickerView {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerImageViewNew stickerImageView);

        void onTop(StickerImageViewNew stickerImageView);
    }

    private OperationListener listener;

    public StickerImageViewNew(Context context) {
        super(context);
    }

    /**
     * Passing false resets the placement, so the new image is re-centred and rescaled on its next
     * draw.
     */
    public void setImageResource(int resId) {
        placeBitmap(BitmapFactory.decodeResource(getResources(), resId), false);
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    @Override
    void deleteClicked() {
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
        return false;
    }
}
