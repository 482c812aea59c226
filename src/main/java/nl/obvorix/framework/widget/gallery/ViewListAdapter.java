/*
 * Backs StaticGallery with a growing list of views that are already built, handing each one back
 * unchanged for its position.
 */
package nl.obvorix.framework.widget.gallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

class ViewListAdapter extends BaseAdapter {

    final StaticGallery gallery;
    private List views;

    public ViewListAdapter(StaticGallery gallery) {
        this.views = new ArrayList();
        this.gallery = gallery;
    }

    public void addItem(View item) {
        this.views.add(item);
        // Makes the gallery re-query the count and the views, so a page added after layout still
        // appears.
        notifyDataSetChanged();
    }

    public int getCount() {
        return views.size();
    }

    public Object getItem(int position) {
        return views.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each position always maps to the same view instance.
        return (View) views.get(position);
    }
}
