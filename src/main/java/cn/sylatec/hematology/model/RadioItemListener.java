package cn.sylatec.hematology.model;

import android.widget.RadioGroup;

import cn.sylatec.hematology.ui.activity.CalculateActivity;

/**
 * Description
 * 选框改变监听器.
 *
 */
final class RadioItemListener implements RadioGroup.OnCheckedChangeListener {
    final RadioItem item;

    /**
     * Instantiates a new radio item listener
     *
     * @param item the item
     */
    RadioItemListener(RadioItem item) {
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        ((CalculateActivity) item.context).updateOutput(null);
    }
}
