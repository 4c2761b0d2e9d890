/*
 * Caches one list row's title, subtitle and icon views so ItemAdapter can reuse them without
 * repeated lookups.
 */
package cn.sylatec.hematology.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

//Item视图
final class ItemViewHolder {
    final ItemAdapter adapter;
    
    TextView title;
    TextView subtitle;
    ImageView icon;
    
    ItemViewHolder(ItemAdapter adapter) {
        this.adapter = adapter;
    }
}
