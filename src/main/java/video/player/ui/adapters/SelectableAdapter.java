/*
 * Keeps the set of selected row positions for list adapters. Subclasses read selectedItems in
 * onBindViewHolder to style rows; each change notifies the adapter so that rows are bound again.
 */
package video.player.ui.adapters;

import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

// The selection kept by the list adapters: the positions of the selected rows
public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Selected positions are the keys; only true values are stored, so size() is the number of
     * selected rows.
     */
    protected SparseBooleanArray selectedItems = new SparseBooleanArray();

    public void toggleSelection(int position) {
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        // Rebinding this one row lets the subclass redraw its background.
        notifyItemChanged(position);
    }

    public void clearSelection() {
        selectedItems.clear();
        // Every row is rebound, since any of them may have been highlighted.
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    public List<Integer> getSelectedPositions() {
        // SparseBooleanArray keeps keys sorted, so positions come back in ascending order.
        List<Integer> itemsSelected = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            itemsSelected.add(selectedItems.keyAt(i));
        }
        return itemsSelected;
    }
}
