/*
 * Describes a two-choice input shown as a radio group. loadOptions maps each configured key to its
 * display name. createView labels the two buttons with the first two names, tags each button with
 * its key and checks the first. ResultCalculator appends the checked button's tag to the key it
 * uses to choose an expression, and RadioItemListener recomputes on every change.
 */
package cn.sylatec.hematology.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import cn.sylatec.hematology.R;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;

import java.util.LinkedHashMap;

/**
 * Model
 * 选框项.
 *
 */
public final class RadioItem extends BaseItem {

    /**
     * Instantiates a new radio calculate item.
     *
     * @param name      the name
     * @param json      the json
     * @param context   the context
     * @param container the container
     */
    public RadioItem(String name, NSDictionary json, Context context, ViewGroup container) {
        super(name, json, context, container);
    }

    @Override
    public final View createView() {
        TableRow itemLayout = (TableRow) LayoutInflater.from(context).inflate(R.layout.input_radio, container, false);

        TextView title = (TextView) itemLayout.findViewById(R.id.input_radio_title);

        RadioGroup group = (RadioGroup) itemLayout.findViewById(R.id.input_radio_group);
        RadioButton minorRadioButton = (RadioButton) itemLayout.findViewById(R.id.input_radio_minor);
        RadioButton majorRadioButton = (RadioButton) itemLayout.findViewById(R.id.input_radio_major);

        itemLayout.setTag(this);

        title.setText(json.objectForKey(ItemConfig.keyTitle).toString());

        // Only the first two options are used; a config with fewer than two throws
        // ArrayIndexOutOfBoundsException here.
        String key = options.keySet().toArray()[0].toString();
        minorRadioButton.setTag(key);
        minorRadioButton.setText((CharSequence) options.get(key));

        key = options.keySet().toArray()[1].toString();
        majorRadioButton.setTag(key);
        majorRadioButton.setText((CharSequence) options.get(key));

        // The listener is attached after this, so the initial check does not trigger a
        // recalculation.
        minorRadioButton.setChecked(true);

        group.setOnCheckedChangeListener(new RadioItemListener(this));

        return itemLayout;
    }

    @Override
    protected final void loadOptions() {
        this.options = new LinkedHashMap();

        NSArray itemsKey = (NSArray) json.objectForKey(ItemConfig.keyItemsKey);
        NSArray itemsName = (NSArray) json.objectForKey(ItemConfig.keyItemsName);

        // Keys and names pair by index; a repeated key keeps its first position but takes the
        // later name.
        for (int i = 0; i < itemsKey.count(); i++) {
            options.put(itemsKey.objectAtIndex(i).toString(), itemsName.objectAtIndex(i).toString());
        }
    }
}
