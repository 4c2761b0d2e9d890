package cn.sylatec.hematology.model;

import android.widget.CompoundButton;

import cn.sylatec.hematology.ui.activity.CalculateActivity;

/**
 * Listener
 * 选框改变监听器.
 *
 *
 */
final class CheckBoxItemListener implements CompoundButton.OnCheckedChangeListener {
    final CheckBoxItem item;

    /**
     * Instantiates a new check box item listener
     *
     * @param item the item
     */
    CheckBoxItemListener(CheckBoxItem item) {
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ((CalculateActivity) item.context).updateOutput(null);
    }
}
