/*
 * Base class for lists in which one row is marked as chosen. Subclasses compare a row against
 * selectedPosition while binding.
 */
package com.video.edit.jone.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class SingleSelectAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    protected int selectedPosition;

    public SingleSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    public SingleSelectAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public T getSelectedItem() {
        // A negative or out-of-range position gives null instead of throwing.
        return selectedPosition >= 0 && selectedPosition < getDefItemCount() ? getItem(selectedPosition) : null;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Rejects the current position and anything past the last row; negative values pass. With 5
     * rows, 5 is rejected and 4 is accepted.
     */
    public boolean selectPosition(int position) {
        if (selectedPosition == position) {
            return false;
        }

        if (position > getItemCount() - 1) {
            return false;
        }

        int oldPosition = selectedPosition;
        selectedPosition = position;
        // Both rows are rebound: the old one drops its mark and the new one shows it.
        notifyItemChanged(oldPosition);
        notifyItemChanged(selectedPosition);
        return true;
    }

}
