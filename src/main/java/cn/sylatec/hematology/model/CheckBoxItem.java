/*
 * Describes a checkbox input whose configuration gives two numbers: the value bound to its formula
 * variable when unticked and the value bound when ticked. createView inflates the row and tags the
 * CheckBox with this item so ResultCalculator can read both values. It also makes every tick
 * change recompute the output.
 */
package cn.sylatec.hematology.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.hematology.R;

import com.dd.plist.NSDictionary;

/**
 * Model
 * 复选框项.
 *
 */
public final class CheckBoxItem extends BaseItem {

    private Double defaultValue;

    private Double selectedValue;

    /**
     * Instantiates a new check box calculate item.
     *
     * @param name      the name
     * @param json      the json
     * @param context   the context
     * @param container the container
     */
    public CheckBoxItem(String name, NSDictionary json, Context context, ViewGroup container) {
        super(name, json, context, container);
        // Both keys are required, and their text must parse as numbers, or construction of the
        // item fails.
        this.defaultValue = Double.parseDouble(json.objectForKey(ItemConfig.keyDefaultValue).toString());
        this.selectedValue = Double.parseDouble(json.objectForKey(ItemConfig.keySelectedValue).toString());
    }

    @Override
    public final View createView() {
        LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.input_checkbox, container, false);

        // The section heading keeps the layout's default visibility unless the config supplies
        // one.
        if (json.containsKey(ItemConfig.keySectionTitle)) {
            TextView sectionTitle = (TextView) itemLayout.findViewById(R.id.input_check_section_title);
            sectionTitle.setVisibility(View.VISIBLE);
            sectionTitle.setText(json.objectForKey(ItemConfig.keySectionTitle).toString());
        }

        TextView title = (TextView) itemLayout.findViewById(R.id.input_check_title);

        CheckBox checkBox = (CheckBox) itemLayout.findViewById(R.id.input_check);
        // ResultCalculator reaches this item through the CheckBox's tag, not through the row.
        checkBox.setTag(this);

        title.setText(json.objectForKey(ItemConfig.keyTitle).toString());

        checkBox.setOnCheckedChangeListener(new CheckBoxItemListener(this));

        return itemLayout;
    }

    public final Double getDefaultValue() {
        return defaultValue;
    }

    public final Double getSelectedValue() {
        return selectedValue;
    }
}
