/*
 * Backs a list of ItemConfig entries: each row shows the item's name and an icon found by matching
 * its image name against a string-array resource, whose order pairs with IconIds.resourceIds. Rows
 * are inflated once and reused through an ItemViewHolder stored as the view's tag.
 */
package cn.sylatec.hematology.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.hematology.R;
import cn.sylatec.hematology.icons.IconIds;
import cn.sylatec.hematology.model.ItemConfig;

import java.util.Arrays;
import java.util.List;

public final class ItemAdapter extends BaseAdapter {
    private Context context;
    private List items;
    private List labels;
    
    public ItemAdapter(Context ctx, List items) {
        this.context = ctx;
        this.items = items;
        // Loaded once here; every item.getImage() value must appear in this list, since its index
        // selects the icon.
        labels = Arrays.asList(ctx.getResources().getStringArray(2131034115));
    }
    
    /**
     * Only swaps the list; the list view redraws after notifyDataSetChanged is called.
     */
    public final void setItems(List items) {
        this.items = items;
    }
    
    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public final long getItemId(int id) {
        return id;
    }

    @Override
    public final View getView(int index, View view, ViewGroup parent) {
        // A recycled view already carries its holder, so inflation and view lookups run only for
        // new rows.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(2130903054, parent, false);
            ItemViewHolder holder = new ItemViewHolder(this);
            holder.title    = (TextView)view.findViewById(R.id.title);
            holder.subtitle = (TextView)view.findViewById(R.id.subtitle);
            holder.icon     = (ImageView)view.findViewById(R.id.icon);
            
            view.setTag(holder);
        }
        
        ItemViewHolder holder = (ItemViewHolder)view.getTag();
        // Items must be ItemConfig instances, or this cast throws.
        ItemConfig item = (ItemConfig)items.get(index);
        holder.title.setText(item.getName());
        
        // init image
        holder.icon.setImageResource(IconIds.resourceIds[labels.indexOf(item.getImage())]);

        return view;
    }
}
