/*
 * Turns the inputs on a calculation screen into one number. resolveArguments picks an exp4j
 * expression string from the configured functions dictionary: either its default entry or the
 * entry keyed by the tags of the checked radio buttons. calculate then binds one variable for each
 * input row and builds the expression. A row's value comes from an edit field scaled by its unit
 * factor, a checkbox's selected or default value, or a spinner's chosen value. The views and
 * config are read once from the activity in the constructor.
 */
package cn.sylatec.hematology.calculator;

import de.congrace.exp4j.Calculable;
import de.congrace.exp4j.ExpressionBuilder;
import de.congrace.exp4j.UnknownFunctionException;
import de.congrace.exp4j.UnparsableExpressionException;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import cn.sylatec.hematology.R;
import cn.sylatec.hematology.model.CheckBoxItem;
import cn.sylatec.hematology.model.EditItem;
import cn.sylatec.hematology.model.ItemConfig;
import cn.sylatec.hematology.model.SpinnerItem;
import cn.sylatec.hematology.ui.activity.CalculateActivity;

import com.dd.plist.NSDictionary;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

/**
 * Calculator
 * 血液学计算器.
 *
 */
public final class ResultCalculator {
    
    /**
     * Row views built by the item classes; each row is searched by id for an edit field, checkbox,
     * spinner or radio group.
     */
    private List inputViews;

    private ItemConfig itemConfig;

    private Context context;
    
    private RadioGroup functionRadioGroup;

    /**
     * Instantiates a new result calculator
     *
     * @param calcActivity the calc activity
     */
    public ResultCalculator(CalculateActivity calcActivity)
    {
        this.context = calcActivity;
        this.inputViews = calcActivity.getInputViewList();
        this.itemConfig = calcActivity.getCalculateItem();
        this.functionRadioGroup = calcActivity.getFunctionRadioGroup();
    }

    /**
     * Resolve arguments
     *
     * @param functions the functions
     *
     * @return the string
     */
    private String resolveArguments(NSDictionary functions)
    {
        String arguments = "";

        if (functions.containsKey(ItemConfig.keyDefault))
        {
            arguments = functions.objectForKey(ItemConfig.keyDefault).toString();
        }
        else
        {
            // When the function group is null or empty, the key starts empty and comes only from
            // the rows' radio groups.
            if(this.functionRadioGroup != null && this.functionRadioGroup.getChildCount() != 0)
            {
                arguments = (String) this.functionRadioGroup.findViewById(this.functionRadioGroup.getCheckedRadioButtonId()).getTag();
            }

            for (View inputView : (List<View>) this.inputViews)
            {
                RadioGroup g = (RadioGroup) inputView.findViewById(R.id.input_radio_group);

                // Tags are joined in row order: a function button tagged "a" and a row radio
                // tagged "m" select the expression stored under "am"; RadioItem tags its buttons
                // with its option keys.
                if(g != null)
                    arguments += inputView.findViewById(g.getCheckedRadioButtonId()).getTag();
            }

            arguments = functions.objectForKey(arguments).toString();
        }

        return arguments;
    }

    /**
     * Calculate
     *
     * @param returnRaw the return raw
     *
     * @return the string
     */
    public final String calculate(boolean returnRaw)
    {
        ExpressionBuilder parser = new ExpressionBuilder(resolveArguments(itemConfig.getFunctions()));

        for (View inputView : (List<View>) this.inputViews)
        {
            EditText inputValue = (EditText) inputView.findViewById(R.id.input_value);

            if (inputValue != null)
            {         
                //查找单位
                TextView unitInput = (TextView) inputView.findViewById(R.id.input_unit);
                // The unit label's tag holds EditItem's unit-to-factor map, and its text names the
                // unit currently shown.
                HashMap units = (HashMap) unitInput.getTag();
                String unitName = unitInput.getText().toString();

                // 查找单位转换比例
                Double unitChange = Double.parseDouble(units.get(unitName).toString());

                // The entry is divided by the shown unit's factor, so with factor 1000 an entry of
                // 5 binds 0.005; an empty or non-numeric field throws NumberFormatException, which
                // is not caught here.
                parser.withVariable(((EditItem)inputValue.getTag()).getName(), Double.parseDouble(inputValue.getEditableText().toString()) / unitChange);
            }

            CheckBox checkBox = (CheckBox) inputView.findViewById(R.id.input_check);

            if(checkBox != null)
            {
                CheckBoxItem checkboxItem = (CheckBoxItem) checkBox.getTag();
                double selectedValue = checkBox.isChecked() ? checkboxItem.getSelectedValue() : checkboxItem.getDefaultValue();

                parser.withVariable(checkboxItem.getName(), selectedValue);
            }
            
            Spinner spinner = (Spinner) inputView.findViewById(R.id.input_spinner);
            
            if(spinner != null)
            {
                SpinnerItem spinnerItem = (SpinnerItem) spinner.getTag();
                HashMap options = spinnerItem.getOptions();
                // SpinnerItem built its adapter from the same LinkedHashMap key order, so the
                // selected position picks the matching title, and that title's value string is
                // bound.
                String[] keys = (String[]) options.keySet().toArray(new String[options.size()]);
                
                parser.withVariable(spinnerItem.getName(), Double.parseDouble((String) options.get(keys[spinner.getSelectedItemPosition()])));
            }
        }

        try
        {
            Calculable calculable = parser.build();
            // Raw output keeps full precision; otherwise "####0.00" gives two decimals and at
            // least one integer digit, so 3.14159 becomes "3.14" and 0.5 becomes "0.50".
            return returnRaw ? String.valueOf(calculable.calculate()) : new DecimalFormat("####0.00").format(calculable.calculate());
        }
        catch (UnknownFunctionException e)
        {
            e.printStackTrace();
        }
        catch (UnparsableExpressionException e)
        {
            e.printStackTrace();
        }

        // Reached only after an UnknownFunctionException or UnparsableExpressionException was
        // caught, so callers must handle a null result.
        return null;
    }
}
