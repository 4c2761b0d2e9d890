package cn.sylatec.hematology.model;

import android.view.View;
import android.widget.EditText;

import cn.sylatec.hematology.ui.activity.CalculateActivity;

/**
 * item.context must be the CalculateActivity. It is asked to refresh unit text on both gaining and
 * losing focus.
 */
final class EditFocusListener implements View.OnFocusChangeListener {
    final EditItem item;
    final EditText editText;

    /**
     * Instantiates a new edits the focus listener
     *
     * @param item     the item
     * @param editText the edit text
     */
    EditFocusListener(EditItem item, EditText editText) {
        this.item = item;
        this.editText = editText;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        ((CalculateActivity) item.context).changeUnitText(editText);
    }
}
