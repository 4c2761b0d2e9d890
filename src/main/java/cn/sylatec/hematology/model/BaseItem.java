package cn.sylatec.hematology.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dd.plist.NSDictionary;

import java.util.HashMap;

/**
 * Model
 * 计算项基类.
 *
 */
public class BaseItem {

    private String name;

    private String title;

    protected HashMap options;

    protected NSDictionary json;

    protected Context context;

    protected ViewGroup container;

    /**
     * Instantiates a new base item.
     *
     * @param name      the name
     * @param json      the json
     * @param context   the context
     * @param container the container
     */
    public BaseItem(String name, NSDictionary json, Context context, ViewGroup container)
    {
        this.name = name;
        this.title = json.objectForKey(ItemConfig.keyTitle).toString();
        this.json = json;
        this.context = context;
        this.container = container;

        // This is called from the constructor, before subclass fields are assigned. An override
        // must therefore use only json, context and container.
        loadOptions();
    }

    /**
     * Gets the name
     *
     * @return the name
     */
    public final String getName()
    {
        return name;
    }

    /**
     * Creates the view
     *
     * @return the view
     */
    public View createView()
    {
        return null;
    }

    /**
     * Load options
     */
    protected void loadOptions()
    {

    }

    /**
     * Gets the options
     *
     * @return the options
     */
    public final HashMap getOptions()
    {
        return this.options;
    }

    /**
     * Gets the json
     *
     * @return the json
     */
    public final NSDictionary getJson()
    {
        return this.json;
    }
}
