/*
 * Recomputes the output each time a spinner entry is selected by calling updateOutput(null) on the
 * item's context, which is cast to CalculateActivity; clearing the selection does nothing.
 */
package cn.sylatec.hematology.model;

import android.view.View;
import android.widget.AdapterView;

import cn.sylatec.hematology.ui.activity.CalculateActivity;

/**
 * Description
 * 数组下拉事件监听器.
 *
 */
final class SpinnerItemListener implements AdapterView.OnItemSelectedListener {
    final SpinnerItem item;

    /**
     * Instantiates a new spinner item listener
     *
     * @param item the item
     */
    SpinnerItemListener(SpinnerItem item) {
        this.item = item;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ((CalculateActivity) item.context).updateOutput(null);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }
}
