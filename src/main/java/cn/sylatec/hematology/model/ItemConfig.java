/*
 * Wraps one calculator's property-list dictionary and reads its entries by the string keys
 * declared here. Plain strings come back through getString, which returns null when the key is
 * absent. The intro texts fall back to string resources. The inputs, functions and result sections
 * come back as nested dictionaries for the item and calculator classes to read, and the context is
 * used only to load the fallback strings.
 */
package cn.sylatec.hematology.model;

import android.content.Context;

import cn.sylatec.hematology.R;

import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;

/**
 * Model
 * Json配置项模型.
 *
 *
 */
public final class ItemConfig {

    /**
     * Keys of a calculator entry; formula, resource and info are read inside the nested intro
     * dictionary.
     */
    public static String keyName = "name";
    public static String keyDrug = "drug";
    public static String keyImage = "image";
    public static String keyType = "type";
    public static String keyHtml = "html";
    public static String keyIntro = "intro";
    public static String keyFormula = "formula";
    public static String keyResource = "resource";
    public static String keyInfo = "info";
    public static String keyFunctionChoose = "functionChoose";
    public static String keyInputs = "inputs";

    public static String keyArguments = "arguments";
    public static String keyResult = "result";
    public static String keyResult2 = "result2";

    public static String keyFunctions = "functions";
    public static String keyTitle = "title";
    public static String keyUnit = "unit";
    public static String keyUnitTransform = "unitTransForm";
    public static String keyRecommend = "recomment";

    /**
     * Parallel arrays paired by index: RadioItem uses itemsKey with itemsName, and SpinnerItem
     * uses itemsTitle with itemsValue.
     */
    public static String keyItemsKey = "itemsKey";
    public static String keyItemsName = "itemsName";
    public static String keyItemsValue = "itemsValue";
    public static String keyItemsTitle = "itemsTitle";

    /**
     * Bounds and values for EditItem and CheckBoxItem; default also names a fixed expression in
     * the functions dictionary.
     */
    public static String keyMin = "min";
    public static String keyMax = "max";
    public static String keyDefault = "default";
    public static String keySectionTitle = "sectionTitle";
    public static String keyDefaultValue = "defaultValue";
    public static String keySelectedValue = "selectedValue";

    public static String keyTransform = "transform";
    public static String keySubTitleTransform = "subTitleTransform";
    private NSDictionary json;
    private Context context;

    /**
     * Instantiates a new item config
     *
     * @param json the json
     * @param context the context
     */
    public ItemConfig(NSDictionary json, Context context)
    {
        this.json = json;
        this.context = context;
    }

    public final String getName()
    {
        return getString(keyName);
    }

    /**
     * Gets the string
     *
     * @param key the key
     *
     * @return the string
     */
    public final String getString(String key)
    {
        String value = null;

        // An absent key gives null rather than an exception, so callers can test optional entries.
        if(this.json.containsKey(key))
        {
            value = this.json.objectForKey(key).toString();
        }

        return value;
    }

    public final String getImage()
    {
        return getString(keyImage);
    }

    public final String getType()
    {
        return getString(keyType);
    }

    public final String getHtml()
    {
        return getString(keyHtml);
    }


    public final String getFormula()
    {
        // The intro dictionary itself must exist; only the formula entry inside it is optional,
        // and a string resource is used when it is missing.
        NSObject value = ((NSDictionary) this.json.objectForKey(keyIntro)).objectForKey(keyFormula);

        return value == null ? this.context.getString(R.string.default_formula_text) : value.toString();
    }

    public final String getResource()
    {
        NSObject value = ((NSDictionary) this.json.objectForKey(keyIntro)).objectForKey(keyResource);

        // Falls back to the same string resource as getFormula.
        return value == null ? this.context.getString(R.string.default_formula_text) : value.toString();
    }

    public final String getInfo()
    {
        NSObject value = ((NSDictionary) this.json.objectForKey(keyIntro)).objectForKey(keyInfo);

        return value == null ? this.context.getString(R.string.default_info_text) : value.toString();
    }

    public final NSDictionary getFunctionChoose()
    {
        return (NSDictionary) this.json.objectForKey(keyFunctionChoose);
    }

    public final NSDictionary getInputs()
    {
        return (NSDictionary) this.json.objectForKey(keyInputs);
    }

    public final NSDictionary getResult()
    {
        return (NSDictionary) this.json.objectForKey(keyResult);
    }

    public final NSDictionary getResult2()
    {
        return (NSDictionary) this.json.objectForKey(keyResult2);
    }

    public final NSDictionary getFunctions()
    {
        return (NSDictionary) this.json.objectForKey(keyFunctions);
    }

    public final NSDictionary getSubTitleTransform()
    {
        // Both transforms live inside the result dictionary, so a config without a result entry
        // throws NullPointerException here.
        return (NSDictionary) ((NSDictionary) this.json.objectForKey(keyResult)).objectForKey(keySubTitleTransform);
    }

    public final NSDictionary getTransform()
    {
        return (NSDictionary) ((NSDictionary) this.json.objectForKey(keyResult)).objectForKey(keyTransform);
    }
}
