/*
 * Reacts to each edit of an EditItem field. It colours the text red when it does not parse or
 * falls outside the item's min and max, and black otherwise. It then asks the activity to
 * recompute, passing this field as the source.
 */
package cn.sylatec.hematology.model;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import cn.sylatec.hematology.ui.activity.CalculateActivity;

/**
 * Listener
 * 输入框事件监听器.
 *
 */
final class EditTextWatcher implements TextWatcher {
    final EditItem item;
    final EditText editText;

    /**
     * Instantiates a new edits the text watcher
     *
     * @param item     the item
     * @param editText the edit text
     */
    EditTextWatcher(EditItem item, EditText editText) {
        this.item = item;
        this.editText = editText;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String value = editText.getEditableText().toString();
        EditItem inputItem = (EditItem) editText.getTag();

        // A lone "." becomes "0." with the cursor after it; setText re-enters this watcher, so the
        // output is updated for "0." twice.
        if (".".equals(value)) {
            value = "0.";
            editText.setText("0.");
            editText.setSelection(2);
        }

        // Clearing the field leaves the colour unchanged and skips the update.
        if (!TextUtils.isEmpty(value)) {
            try {
                Double v = Double.parseDouble(value);

                // Bounds are inclusive: with min 0 and max 100, an entry of 100 is black and 100.5
                // is red.
                if (v < inputItem.getMin() || v > inputItem.getMax()) {
                    editText.setTextColor(Color.RED);
                } else {
                    editText.setTextColor(Color.BLACK);
                }

            } catch (Exception e) {
                e.printStackTrace();
                editText.setTextColor(Color.RED);
            }
            ((CalculateActivity) item.context).updateOutput(editText);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
