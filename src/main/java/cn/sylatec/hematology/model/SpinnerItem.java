/*
 * Describes a drop-down input that binds the numeric value of the chosen entry. loadOptions maps
 * each displayed title to its value string in configured order. createView lists the titles in a
 * spinner and tags the spinner with this item, and SpinnerItemListener recomputes on selection.
 * ResultCalculator turns the selected position back into a title through the same key order.
 */
package cn.sylatec.hematology.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import cn.sylatec.hematology.R;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;

import java.util.LinkedHashMap;

/**
 * Item
 * 数组下拉项.
 *
 */
public final class SpinnerItem extends BaseItem {

    /**
     * Instantiates a new spinner calculate item
     *
     * @param name      the name
     * @param json      the json
     * @param context   the context
     * @param container the container
     */
    public SpinnerItem(String name, NSDictionary json, Context context, ViewGroup container) {
        super(name, json, context, container);
    }

    @Override
    public final View createView() {
        TableRow itemLayout = (TableRow) LayoutInflater.from(context).inflate(R.layout.input_spinner, container, false);

        TextView title = (TextView) itemLayout.findViewById(R.id.input_spinner_name);
        Spinner input = (Spinner) itemLayout.findViewById(R.id.input_spinner);
        TextView unit = (TextView) itemLayout.findViewById(R.id.input_spinner_unit);

        title.setText(json.objectForKey(ItemConfig.keyTitle).toString());

        // The unit label is optional and keeps its layout text when the key is absent.
        if (json.containsKey(ItemConfig.keyUnit)) {
            unit.setText(json.objectForKey(ItemConfig.keyUnit).toString());
        }

        // Titles are the map's keys, so a repeated title shows once and keeps the last listed
        // value.
        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.recomment_text, (String[]) (options.keySet().toArray(new String[options.size()])));

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        input.setAdapter(adapter);
        input.setTag(this);

        input.setOnItemSelectedListener(new SpinnerItemListener(this));

        return itemLayout;
    }

    @Override
    protected final void loadOptions() {
        this.options = new LinkedHashMap();

        NSArray values = (NSArray) json.objectForKey(ItemConfig.keyItemsValue);
        NSArray titles = (NSArray) json.objectForKey(ItemConfig.keyItemsTitle);

        // The loop runs over values, so titles must have at least as many entries as values.
        for (int i = 0; i < values.count(); i++) {
            options.put(titles.objectAtIndex(i).toString(), values.objectAtIndex(i).toString());
        }
    }
}
