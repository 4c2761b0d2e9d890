/*
 * Describes a numeric entry row: a value field with allowed bounds, an optional default, and a
 * list of units, each paired with a conversion factor. createView shows the first unit and stores
 * the unit map on the unit label for ResultCalculator. It wires a text watcher that range-checks
 * and recalculates, plus a focus listener that calls the activity's changeUnitText.
 */
package cn.sylatec.hematology.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import cn.sylatec.hematology.R;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;

import java.util.LinkedHashMap;

/**
 * Item
 * 输入框项.
 *
 */
public final class EditItem extends BaseItem {

    private Double min;

    private Double max;

    private Double defaultValue;

    /**
     * Instantiates a new edit calculate item
     *
     * @param name      the name
     * @param json      the json
     * @param context   the context
     * @param container the container
     */
    public EditItem(String name, NSDictionary json, Context context, ViewGroup container) {
        super(name, json, context, container);

        // min and max are required; EditTextWatcher colours values outside this inclusive range
        // red.
        this.min = Double.parseDouble(json.objectForKey(ItemConfig.keyMin).toString());
        this.max = Double.parseDouble(json.objectForKey(ItemConfig.keyMax).toString());

        if (json.containsKey(ItemConfig.keyDefault)) {
            this.defaultValue = Double.parseDouble(json.objectForKey(ItemConfig.keyDefault).toString());
        }
    }

    /**
     * Sets the max, 临时的最大值
     *
     * @param max the new max
     */
    public final void setMax(Double max) {
        // Replaces the upper bound read by EditTextWatcher on its next check; text already shown
        // is not re-coloured until it changes.
        this.max = max;
    }

    @Override
    public final View createView() {
        TableRow itemLayout = (TableRow) LayoutInflater.from(context).inflate(R.layout.input_edit, container, false);

        TextView name = (TextView) itemLayout.findViewById(R.id.input_edit_name);
        TextView unit = (TextView) itemLayout.findViewById(R.id.input_unit);
        EditText value = (EditText) itemLayout.findViewById(R.id.input_value);

        name.setText(json.objectForKey(ItemConfig.keyTitle).toString());

        unit.setText(options.keySet().toArray()[0].toString());

        unit.setTag(options);

        if (json.containsKey(ItemConfig.keyDefault)) {
            // defaultValue stays null when the key is absent, so this guard must match the one in
            // the constructor.
            value.setText(defaultValue.toString());
        }

        value.setTag(this);

        value.addTextChangedListener(new EditTextWatcher(this, value));

        value.setOnFocusChangeListener(new EditFocusListener(this, value));

        return itemLayout;
    }

    @Override
    protected final void loadOptions() {
        // Runs from the BaseItem constructor before min and max are set, so it may use only json.
        // Units and factors pair by index, and LinkedHashMap keeps the listed order, so index 0 is
        // the unit shown first.
        NSArray units = (NSArray) json.objectForKey(ItemConfig.keyUnit);
        NSArray unitTransForms = (NSArray) json.objectForKey(ItemConfig.keyUnitTransform);

        options = new LinkedHashMap();

        for (int i = 0; i < units.count(); i++) {
            options.put(units.objectAtIndex(i).toString(), unitTransForms.objectAtIndex(i).toString());
        }
    }

    public final Double getMin() {
        return min;
    }

    public final Double getMax() {
        return max;
    }
}
