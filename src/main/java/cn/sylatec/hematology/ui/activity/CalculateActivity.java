/*
 * Drives one calculator screen, picked from one of four item lists by the intent's "position" and
 * "type" extras. An item of the html type is loaded as a web page; any other item gets a native
 * form of radio groups, spinners, checkboxes and number fields, plus an output area. Every
 * recompute goes through updateOutput: it checks the EditText rows, asks ResultCalculator for a
 * number, maps it through the item's condition-keyed transform dictionaries, and fills "${...}"
 * placeholders in a second formula with exp4j. changeUnitText must run before a unit switch,
 * because it records the focused field, its unit map and the unit label that the unit listener and
 * updateInput then read.
 */
package cn.sylatec.hematology.ui.activity;

import de.congrace.exp4j.Calculable;
import de.congrace.exp4j.ExpressionBuilder;
import de.congrace.exp4j.UnknownFunctionException;
import de.congrace.exp4j.UnparsableExpressionException;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import cn.sylatec.hematology.R;
import cn.sylatec.hematology.calculator.ConditionEvaluator;
import cn.sylatec.hematology.calculator.ResultCalculator;
import cn.sylatec.hematology.model.CheckBoxItem;
import cn.sylatec.hematology.model.EditItem;
import cn.sylatec.hematology.model.ItemConfig;
import cn.sylatec.hematology.model.RadioItem;
import cn.sylatec.hematology.model.SpinnerItem;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CalculateActivity extends BaseActivity {

  /**
   * Main result line. It is hidden when the second formula has three or four placeholders, because
   * the second line then carries the figures.
   */
  private TextView tv_output_value;

  /**
   * Second result line. It is set INVISIBLE on bad input, and set GONE when a subtitle is shown
   * while it was still invisible.
   */
  private TextView tv_result2;

  /**
   * Unit label beside the focused field, found through that field's parent RelativeLayout.
   */
  TextView tv_unit;

  private TextView tv_output_result_subtitle;

  DrawerLayout mDrawerLayout;

  /**
   * Unit selector state. curNcv, et_current and curUnitMap belong to the focused number field;
   * unit1 and unit2 are the first two keys of its option map in keySet order.
   */
  RadioGroup rg_input_unit;
  EditItem curNcv;
  EditText et_current;
  HashMap curUnitMap;
  String unit1, unit2, curUnit;

  /**
   * Matches a "${...}" placeholder that has no comma, space or newline inside. substring(2, length
   * - 1) strips the "${" and the "}", so "${x*2}" yields the expression "x*2".
   */
  private static final String REGEX_FORMULA = "\\$\\{[^, \n]*\\}";
  /**
   * Joins two conditions in a transform key, and both of them must hold.
   */
  private static final String EXPRESSION_AND = "&&";
  /**
   * Placeholder in a transform condition that is replaced by the computed result text.
   */
  private static final String EXPRESSION_RESULT = "%@";

  ItemConfig mCalculateItem;
  private ResultCalculator mCalculateHelper;

  /**
   * One row view per input key, in allKeys() order. It is created only on the native path, so it
   * stays null on the html path.
   */
  List mInputViewList;

  private RadioGroup mFunctionRadioGroup;

  /**
   * A new function choice recomputes with a null view. isInputInvalid(null) is false, so only the
   * per-row checks can report an error.
   */
  RadioGroup.OnCheckedChangeListener checkedChangeListener =
      new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
          if (mInputViewList != null && mInputViewList.size() > 0) {
            // Guarded because the list is null on the html path and empty until the inputs are
            // built.
            updateOutput(null);
          }
        }
      };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_calculate);
    mCalculateItem =
        getSelectedItem(getIntent().getIntExtra("position", 0),
            getIntent().getIntExtra("type", 0));
    mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    initActionBar(mCalculateItem.getName());
    // A null type also takes the native layout.
    if (mCalculateItem.getType() != null
        && ItemConfig.keyHtml.equals(mCalculateItem.getType())) {
      initCalculateWebView();
    } else {
      initCalculateLayout();
    }
    // The instruction drawer is built on both paths.
    initCalculateDrawer();
  }

  private void initCalculateLayout() {
    findViewById(R.id.layout_calculate).setVisibility(View.VISIBLE);
    // Must exist before initInputArea, which adds each row to it.
    mInputViewList = new ArrayList<View>();
    initFunctionChooseArea();
    mCalculateHelper = new ResultCalculator(this);
    initInputArea();
    initOutputArea();
    initKeyboardArea();
  }

  private void initKeyboardArea() {
    rg_input_unit = (RadioGroup) findViewById(R.id.rg_input_unit);
    rg_input_unit.setOnCheckedChangeListener(unitCheckedChangeListener);
    // Fires on every layout pass of the drawer's view tree, including keyboard open and close.
    mDrawerLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
  }

  // Hides the unit selector while the soft keyboard is closed
  private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener =
      new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
          Rect r = new Rect();
          mDrawerLayout.getWindowVisibleDisplayFrame(r);
          int screenHeight = mDrawerLayout.getRootView().getHeight();
          // Root height minus the height of the visible frame. On a 1920 px screen with an 800 px
          // keyboard the visible frame is about 1120 px tall, so the difference is 800 and the
          // selector is shown. A gap under 100 px, such as bars alone, counts as the keyboard
          // being closed.
          int heightDifference = screenHeight - (r.bottom - r.top);
          if (heightDifference < 100) {
            rg_input_unit.setVisibility(View.GONE);
          } else {
            // The selector is shown only for a field that has at least two units.
            if (curUnitMap != null && curUnitMap.size() > 1) {
              rg_input_unit.setVisibility(View.VISIBLE);
            }
          }
        }
      };

  /**
   * Does nothing unless the given field is non-null and focused. Otherwise it makes that field
   * current, labels the two buttons with its first two unit keys, and checks the button whose unit
   * matches the field's label. Checking that button fires unitCheckedChangeListener, but the label
   * already equals the unit, so no conversion happens.
   */
  public void changeUnitText(EditText et_current) {
    RadioButton rb_unit1 = (RadioButton) rg_input_unit.findViewById(R.id.unit_volumn);
    RadioButton rb_unit2 = (RadioButton) rg_input_unit.findViewById(R.id.unit_length);
    if (et_current == null || !et_current.isFocused()) {
    } else {
      this.et_current = et_current;
      curNcv = (EditItem) et_current.getTag();
      curUnitMap = curNcv.getOptions();
      if (curUnitMap.size() > 1) {
        unit1 = curUnitMap.keySet().toArray()[0].toString();
        unit2 = curUnitMap.keySet().toArray()[1].toString();
        rg_input_unit.setVisibility(View.VISIBLE);
        rb_unit1.setText(unit1);
        rb_unit2.setText(unit2);
        RelativeLayout rl_parent = (RelativeLayout) this.et_current.getParent();
        tv_unit = (TextView) rl_parent.findViewById(R.id.input_unit);
        curUnit = tv_unit.getText().toString();
        if (unit1.equals(curUnit)) {
          rg_input_unit.check(R.id.unit_volumn);
        } else if (unit2.equals(curUnit)) {
          rg_input_unit.check(R.id.unit_length);
        }
      } else {
        // INVISIBLE keeps the selector's space, whereas the layout listener uses GONE.
        rg_input_unit.setVisibility(View.INVISIBLE);
      }
    }
  }

  /**
   * Converts the current field when the chosen unit differs from its label. The max is reset each
   * time from the configured max, which is in unit1 terms, so repeated switches never compound the
   * factor. For example, with a max of 100 and a factor of "10" for unit2, choosing unit2 sets the
   * max to 1000 and choosing unit1 sets it back to 100.
   */
  private RadioGroup.OnCheckedChangeListener unitCheckedChangeListener =
      new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
          curUnit = tv_unit.getText().toString();
          Double oldMax = Double.parseDouble(curNcv.getJson().objectForKey(ItemConfig.keyMax).toString());

          switch (checkedId) {
            case R.id.unit_volumn:
              if (!unit1.equals(curUnit)) {
                tv_unit.setText(unit1);
                // The max is set before updateInput, because updateInput checks the converted
                // value against it.
                curNcv.setMax(oldMax);
                updateInput(et_current, R.id.unit_volumn);
              }
              break;
            case R.id.unit_length:
              if (!unit2.equals(curUnit)) {
                tv_unit.setText(unit2);
                curNcv.setMax(oldMax * Double.parseDouble((String) curUnitMap.get(unit2)));
                updateInput(et_current, R.id.unit_length);
              }
              break;
            default:
              break;
          }
        }
      };

  /**
   * Converts a non-empty text into the chosen unit and writes it back with the cursor at the end.
   * A value outside min..max, or any parse failure, turns the text red, and isInputInvalid later
   * treats red text as invalid. Empty text is left as it is. For example, "5" switched to a unit
   * with factor 10 becomes "50.0".
   */
  public void updateInput(EditText et_input, int unitId) {
    String value = et_input.getEditableText().toString();
    boolean isEmptyInput = TextUtils.isEmpty(value);
    try {
      if (!isEmptyInput) {
        Double currentValue = Double.parseDouble(value);
        Double convertValue = transformInputValue(currentValue, unitId);
        if (convertValue < curNcv.getMin() || convertValue > curNcv.getMax()) {
          et_input.setTextColor(Color.RED);
        } else {
          et_input.setTextColor(Color.BLACK);
        }
        et_input.setText(convertValue.toString());
        et_input.setSelection(convertValue.toString().length());
      }
    } catch (Exception e) {
      e.printStackTrace();
      et_input.setTextColor(Color.RED);
    }
  }

  /**
   * 单位转换
   *
   * @param currentValue 输入的值
   * @param unitId 单位id
   * @return 返回转化后的值
   */
  private Double transformInputValue(Double currentValue, int unitId) {
    // The factor always comes from the second unit key, whichever way the conversion goes.
    // Switching to unit1 divides by it and switching to unit2 multiplies by it.
    String prefix = curUnitMap.keySet().toArray()[1].toString();
    Double ConvertFactor = Double.parseDouble((String) curUnitMap.get(prefix));
    Double newValue;
    switch (unitId) {
      case R.id.unit_volumn:
        newValue = currentValue / ConvertFactor;
        break;
      case R.id.unit_length:
        newValue = ConvertFactor * currentValue;
        break;

      default:
        newValue = currentValue;
        break;
    }
    // Rounds to four decimals, using DecimalFormat's default HALF_EVEN rounding, and parses the
    // text back. For example, 12.345678 becomes "12.3457" and then 12.3457.
    return Double.parseDouble(new DecimalFormat("####0.0000").format(newValue));
  }

  /**
   * The given view is checked first, and then every row's input_value field. Any blank or red
   * field shows the error tip and hides the second line. Otherwise the main result and the
   * optional subtitle are set, and then the second formula is evaluated.
   */
  public void updateOutput(View view) {
    // Shown again here, because a formula with several values hides it below.
    tv_output_value.setVisibility(View.VISIBLE);
    if (!isInputInvalid(view)) {
      for (Object obj : mInputViewList) {
        View views = (View) obj;
        if (isInputInvalid(views.findViewById(R.id.input_value))) {
          tv_output_value.setText(getString(R.string.input_error_tip));
          tv_result2.setVisibility(View.INVISIBLE);
          return;
        }
      }
      // false selects the calculator's plain result; the result is then mapped through the
      // transform dictionary.
      String result1 = getResultTransform(mCalculateItem.getTransform(), false);
      tv_output_value.setText(result1);
      // The subtitle is only ever made visible here and is never hidden again.
      if (mCalculateItem.getSubTitleTransform() != null) {
        tv_output_result_subtitle.setVisibility(View.VISIBLE);
        tv_output_result_subtitle.setText(
            getResultTransform(mCalculateItem.getSubTitleTransform(), false));
        if (tv_result2.getVisibility() == View.INVISIBLE) {
          tv_result2.setVisibility(View.GONE);
        }
      }
      if (mCalculateItem.getResult2() != null) {
        tv_result2.setVisibility(View.VISIBLE);
        String formula = getResult2Formula();
        // The fragment count is the number of "$" signs plus one, and a leading "$" still gives an
        // empty first fragment. So 2, 4 and 5 fragments mean one, three and four placeholders. An
        // empty formula gives one fragment, and no branch then sets the text.
        String[] formulaFragments = formula.split("\\$");
        // Turns the formula into a String.format template. For example, "Dose ${x*2} mg" becomes
        // "Dose %s mg".
        String modelFormula = formula.replaceAll(REGEX_FORMULA, "%s");
        Pattern pattern = Pattern.compile(REGEX_FORMULA);
        Matcher matcher = pattern.matcher(formula);
        // Calculator result with the flag set to true, passed through the same transform
        // dictionary. Only the first placeholder uses it.
        String result2 = getResultTransform(mCalculateItem.getTransform(), true);
        if (formulaFragments.length == 2) {
          if (matcher.find()) {
            tv_result2.setText(String.format(modelFormula, convertTbmjResult(calculate(
                matcher.group(0).substring(2, matcher.group(0).length() - 1), result2, true))));
          }
        } else if (formulaFragments.length == 4) {
          // The first placeholder is evaluated against result2 without rounding and then formatted
          // to two decimals. The other placeholders are evaluated against result1 and rounded to
          // two decimals by the two-argument calculate.
          tv_output_value.setVisibility(View.GONE);
          List<String> results = new ArrayList<String>();
          boolean isFristReplace = true;
          while (matcher.find()) {
            if (isFristReplace) {
              results.add(calculate(matcher.group(0).substring(2, matcher.group(0).length() - 1),
                  result2, true));
              isFristReplace = false;
            } else {
              results.add(calculate(matcher.group(0).substring(2, matcher.group(0).length() - 1),
                  result1));
            }
          }
          // The text is set only when every placeholder produced a value; otherwise the earlier
          // text stays.
          if (results.size() == 3) {
            tv_result2.setText(
                String.format(modelFormula, convertTbmjResult(results.get(0)), results.get(1),
                    results.get(2)));
          }
        } else if (formulaFragments.length == 5) {
          tv_output_value.setVisibility(View.GONE);
          List<String> results = new ArrayList<String>();
          boolean isFristReplace = true;
          while (matcher.find()) {
            if (isFristReplace) {
              results.add(calculate(matcher.group(0).substring(2, matcher.group(0).length() - 1),
                  result2, true));
              isFristReplace = false;
            } else {
              results.add(calculate(matcher.group(0).substring(2, matcher.group(0).length() - 1),
                  result1));
            }
          }
          if (results.size() == 4) {
            tv_result2.setText(String.format(modelFormula, convertTbmjResult(results.get(0)),
                results.get(1), results.get(2), results.get(3)));
          }
        }
      }
    } else {
      tv_output_value.setText(getString(R.string.input_error_tip));
      tv_result2.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * With a null dictionary the raw calculator result is returned. Otherwise each key is a
   * condition in which "%@" stands for the result. For example, "%@>=18.5&&%@<24" with a result of
   * "20.1" is tested as "20.1>=18.5" and "20.1<24", and the value under the first key that holds
   * is returned. When no key holds, the default value is returned, or "" if there is none.
   */
  private String getResultTransform(NSDictionary jsonObject, boolean calculateBmiAndBsa) {
    String result1 = "";
    if (calculateBmiAndBsa) {
      result1 = mCalculateHelper.calculate(true);
    } else {
      result1 = mCalculateHelper.calculate(false);
    }
    ConditionEvaluator conditionEvaluator = ConditionEvaluator.getInstance();
    if (jsonObject != null) {
      String[] keyList = jsonObject.allKeys();
      for (String key : keyList) {
        if (!key.contains(EXPRESSION_AND)) {
          if (key.contains(EXPRESSION_RESULT)) {
            // Keys are tried in the order allKeys() returns them, and the first key whose condition
            // holds wins. Keys with neither "&&" nor "%@" are skipped, and that includes the
            // default key.
            if (conditionEvaluator.evaluate(key.replaceAll(EXPRESSION_RESULT, result1))) {
              return jsonObject.objectForKey(key).toString();
            }
          } else {
            continue;
          }
        } else {
          // Only the first two parts around "&&" are tested.
          String[] temp = key.split(EXPRESSION_AND);
          if (conditionEvaluator.evaluate(temp[0].replaceAll(EXPRESSION_RESULT, result1))
              && (conditionEvaluator.evaluate(
              temp[1].replaceAll(EXPRESSION_RESULT, result1)))) {
            return jsonObject.objectForKey(key).toString();
          }
        }
      }
      if (jsonObject.containsKey(ItemConfig.keyDefault)) {
        return jsonObject.objectForKey(ItemConfig.keyDefault).toString();
      }
      return "";
    }
    return result1;
  }

  /**
   * A default entry wins outright. Otherwise every row is scanned: a radio row contributes its
   * checked button's tag, and a spinner row contributes the option value at the selected position,
   * with positions indexed in keySet order. Each value is matched against the keys by substring.
   * Later rows override earlier matches, and the result is "" when nothing matches.
   */
  private String getResult2Formula() {
    NSDictionary jsonObject = mCalculateItem.getResult2();
    String[] keyList = jsonObject.allKeys();
    String formula = "";
    if (jsonObject.containsKey(ItemConfig.keyDefault)) {
      formula = jsonObject.objectForKey(ItemConfig.keyDefault).toString();
    } else {
      for (Object obj : mInputViewList) {
        View view = (View) obj;
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.input_radio_group);
        if (radioGroup != null) {
          int radioButtonId = radioGroup.getCheckedRadioButtonId();
          View button = view.findViewById(radioButtonId);
          String radioButtonTag = (String) button.getTag();
          String radioKey = getFormulaKey(keyList, radioButtonTag);
          if (radioKey != null) {
            if (jsonObject.containsKey(radioKey)) {
              formula = jsonObject.objectForKey(radioKey).toString();
            }
          }
        }
        Spinner spinner = (Spinner) view.findViewById(R.id.input_spinner);
        if (spinner != null) {
          SpinnerItem vsi = (SpinnerItem) spinner.getTag();
          HashMap itemConfigMap = vsi.getOptions();
          String[] contents = (String[]) itemConfigMap.keySet().toArray(
              new String[itemConfigMap.size()]);
          String spinnerContent = contents[spinner.getSelectedItemPosition()];
          String spinnerKey = getFormulaKey(keyList, (String) itemConfigMap.get(spinnerContent));
          if (spinnerKey != null) {
            if (jsonObject.containsKey(spinnerKey)) {
              formula = jsonObject.objectForKey(spinnerKey).toString();
            }
          }
        }
      }
    }
    return formula;
  }

  /**
   * Picks one of four lists by type (0 to 3) and returns the item at the given position. It also
   * stores the item in the field. Any other type leaves the field unchanged.
   */
  private ItemConfig getSelectedItem(int position, int type) {
    switch (type) {
      case 0:
        mCalculateItem =
            (ItemConfig) ContextCompat.getCalculateList(this).get(position);
        break;
      case 1:
        mCalculateItem =
            (ItemConfig) ContextCompat.getVelcadeCalculateList(this).get(position);
        break;
      case 2:
        mCalculateItem =
            (ItemConfig) ContextCompat.getDacogenCalculateList(this).get(position);
        break;
      case 3:
        mCalculateItem =
            (ItemConfig) ContextCompat.getSporanoxCalculateList(this).get(position);
        break;
    }
    return mCalculateItem;
  }

  /**
   * Returns the first key that contains the content as a substring, so "a" would match a key "ab".
   * Returns null when no key matches.
   */
  private String getFormulaKey(String[] keys, String content) {
    for (String key : keys) {
      if (key.contains(content)) {
        return key;
      }
    }
    return null;
  }

  /**
   * Reads the asset named by a string resource line by line and joins the lines without newlines.
   * It then fills three %s slots in order with the item's info, formula and resource. A read
   * failure leaves an empty template.
   */
  @SuppressWarnings("deprecation")
  private void initCalculateDrawer() {
    WebView mWebView = (WebView) findViewById(R.id.calculate_instruction_webView);
    String html = "";
    StringBuilder stringBuilder = new StringBuilder();
    try {
      InputStreamReader isr =
          new InputStreamReader(getAssets().open(getString(R.string.calculate_drawer_html)));
      BufferedReader br = new BufferedReader(isr);
      while ((html = br.readLine()) != null) {
        stringBuilder.append(html);
      }
      br.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    html = stringBuilder.toString();
    html = String.format(html, mCalculateItem.getInfo(), mCalculateItem.getFormula(),
        mCalculateItem.getResource());
    mWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    mWebView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent = new Intent(CalculateActivity.this, WebViewActivity.class);
        intent.putExtra("title", getString(R.string.item_fragment_title));
        intent.putExtra("url", url);
        startActivity(intent);
        return true;
      }
    });
  }

  private void initCalculateWebView() {
    WebView webView = (WebView) findViewById(R.id.calculate_webView);
    webView.setVisibility(View.VISIBLE);
    WebSettings webSettings = webView.getSettings();
    // Fixed at 100 so that the system font scale does not resize the page.
    webSettings.setTextZoom(100);
    webSettings.setJavaScriptEnabled(true);
    // The page address is the host string resource followed by the item's html path.
    webView.loadUrl(getString(R.string.calculates_url_host) + mCalculateItem.getHtml());
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent = new Intent(CalculateActivity.this, WebViewActivity.class);
        intent.putExtra("title", mCalculateItem.getName());
        intent.putExtra("url", url);
        startActivity(intent);
        return true;
      }
    });
  }

  /**
   * Inflates the stub only when the item has a function choice. It adds one button per entry of
   * the parallel key and name arrays, with the key as the tag and the name as the text. itemsName
   * needs at least as many entries as itemsKey.
   */
  private void initFunctionChooseArea() {
    ViewStub chooseStub = (ViewStub) findViewById(R.id.function_choose_stub);
    NSDictionary functionChoose = mCalculateItem.getFunctionChoose();
    if (functionChoose != null) {
      RadioGroup.LayoutParams params =
          new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
              RadioGroup.LayoutParams.WRAP_CONTENT, 1);
      mFunctionRadioGroup = (RadioGroup) chooseStub.inflate();
      NSArray itemsKey = (NSArray) functionChoose.objectForKey(ItemConfig.keyItemsKey);
      NSArray itemsName = (NSArray) functionChoose.objectForKey(ItemConfig.keyItemsName);
      for (int i = 0; i < itemsKey.count(); i++) {
        RadioButton button =
            (RadioButton) inflater.inflate(R.layout.calculate_radio_button, mFunctionRadioGroup,
                false);
        button.setTag(itemsKey.objectAtIndex(i).toString());
        button.setText(itemsName.objectAtIndex(i).toString());
        mFunctionRadioGroup.addView(button, params);
      }
      // The first button is checked before the listener is attached, so this first check does not
      // trigger a recompute.
      mFunctionRadioGroup.check(mFunctionRadioGroup.getChildAt(0).getId());
      mFunctionRadioGroup.setVisibility(View.VISIBLE);
      mFunctionRadioGroup.setOnCheckedChangeListener(checkedChangeListener);
    }
  }

  /**
   * Builds one row per input key, with the row class chosen by the type value. When every input is
   * a checkbox, the result tip area is hidden; with no inputs, 0 equals 0, so it is hidden as
   * well.
   */
  private void initInputArea() {
    TableLayout mTableLayout = (TableLayout) findViewById(R.id.input_layout_table);
    NSDictionary jsonObject = mCalculateItem.getInputs();
    String[] keyList = jsonObject.allKeys();
    int isCheckBoxCount = 0;
    for (String key : keyList) {
      NSDictionary inputItems = (NSDictionary) jsonObject.objectForKey(key);
      String checkBox = inputItems.objectForKey(ItemConfig.keyType).toString();
      if ("checkbox".equals(checkBox)) {
        isCheckBoxCount++;
      }
      String inputType = inputItems.objectForKey(ItemConfig.keyType).toString();
      View view = null;
      if ("number".equals(inputType)) {
        EditItem mNumbericConfigItem = new EditItem(key, inputItems, this, mTableLayout);
        view = mNumbericConfigItem.createView();
      } else if ("functionSegmented".equals(inputType)) {
        RadioItem mMultiFunctionConfigItem = new RadioItem(key, inputItems, this, mTableLayout);
        view = mMultiFunctionConfigItem.createView();
      } else if ("valueSelection".equals(inputType)) {
        SpinnerItem mValueSpinnerItem = new SpinnerItem(key, inputItems, this, mTableLayout);
        view = mValueSpinnerItem.createView();
      } else if ("checkbox".equals(inputType)) {
        CheckBoxItem checkBoxItem = new CheckBoxItem(key, inputItems, this, mTableLayout);
        view = checkBoxItem.createView();
      }
      mInputViewList.add(view);
      mTableLayout.addView(view);
    }
    if (isCheckBoxCount == keyList.length) {
      findViewById(R.id.ll_calculate_result_tip).setVisibility(View.GONE);
    }
  }

  /**
   * Fills in the output title and the first entry of the unit array. The recommendation tip is
   * shown only when its text is non-empty.
   */
  private void initOutputArea() {
    TextView tv_output_title = (TextView) findViewById(R.id.result_title);
    TextView tv_output_unit = (TextView) findViewById(R.id.result_unit);
    TextView tv_output_tip = (TextView) findViewById(R.id.result_tip);
    tv_output_result_subtitle = (TextView) findViewById(R.id.result_subtitle);
    tv_output_value = (TextView) findViewById(R.id.calculate_result1);
    tv_result2 = (TextView) findViewById(R.id.calculate_result2);
    NSDictionary outputConfig = mCalculateItem.getResult();
    tv_output_title.setText(outputConfig.objectForKey(ItemConfig.keyTitle).toString());
    tv_output_unit.setText(((NSArray) outputConfig.objectForKey(ItemConfig.keyUnit)).objectAtIndex(0).toString());
    if (!TextUtils.isEmpty(outputConfig.objectForKey(ItemConfig.keyRecommend).toString())) {
      tv_output_tip.setVisibility(View.VISIBLE);
      tv_output_tip.setText(outputConfig.objectForKey(ItemConfig.keyRecommend).toString());
    }
  }

  /**
   * Accessors for code that is handed this activity.
   */
  public ItemConfig getCalculateItem() {
    return mCalculateItem;
  }

  public RadioGroup getFunctionRadioGroup() {
    return mFunctionRadioGroup;
  }

  public List getInputViewList() {
    return mInputViewList;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_calculate, menu);
    return true;
  }

  /**
   * Home closes the screen with a slide-out animation; the other action toggles the end drawer.
   * Both cases still pass the item on to the superclass.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        overridePendingTransition(R.anim.slide_remain, R.anim.slide_out_right);
        break;
      case R.id.action_other_calculate:
        if (!mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
          mDrawerLayout.openDrawer(GravityCompat.END);
        } else {
          mDrawerLayout.closeDrawer(GravityCompat.END);
        }
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Only an EditText can be invalid, and it is invalid when its text is red or blank after
   * trimming. A null view or any other view counts as valid.
   */
  private boolean isInputInvalid(View view) {
    if (view != null && view instanceof EditText) {
      EditText mEditText = (EditText) view;
      if (mEditText.getCurrentTextColor() == Color.RED
          || mEditText.getEditableText().toString().trim().equals("")) {
        return true;
      }
    }
    return false;
  }

  /**
   * 计算器计算公式入口
   */
  private String calculate(String formula, String value) {
    ExpressionBuilder parser = new ExpressionBuilder(formula);
    // Spinner variables are bound only when the formula contains "/". Each spinner row binds its
    // item name to the numeric value of its selected option.
    if (formula.contains("/")) {
      for (Object obj : mInputViewList) {
        View inputView = (View) obj;
        Spinner valueSelectionSpinner = (Spinner) inputView.findViewById(R.id.input_spinner);
        if (valueSelectionSpinner != null) {
          SpinnerItem spinnerItem = (SpinnerItem) valueSelectionSpinner.getTag();
          HashMap itemConfigMap = spinnerItem.getOptions();
          String[] contentArray = (String[]) itemConfigMap.keySet().toArray(
              new String[itemConfigMap.size()]);
          String cur_spvs = contentArray[valueSelectionSpinner.getSelectedItemPosition()];
          Double value1 = Double.parseDouble((String) itemConfigMap.get(cur_spvs));
          parser.withVariable(spinnerItem.getName(), value1);
        }
      }
    }
    // The row's value is bound under the configured result variable name.
    parser.withVariable(ItemConfig.keyResult, Double.parseDouble(value));
    Calculable result = null;
    try {
      // Rounds to two decimals. An expression that cannot be parsed, or an unknown function,
      // returns "".
      DecimalFormat decimalFormat = new DecimalFormat("####0.00");
      result = parser.build();
      return decimalFormat.format(result.calculate());
    } catch (UnknownFunctionException e) {
      e.printStackTrace();
    } catch (UnparsableExpressionException e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * 根据计算公式计算其他结果
   */
  private String calculate(String formula, String value, boolean isSpecialDealItem) {
    ExpressionBuilder parser = new ExpressionBuilder(formula);
    if (formula.contains("/")) {
      for (Object obj : mInputViewList) {
        View inputView = (View) obj;
        Spinner valueSelectionSpinner = (Spinner) inputView.findViewById(R.id.input_spinner);
        if (valueSelectionSpinner != null) {
          SpinnerItem spinnerItem = (SpinnerItem) valueSelectionSpinner.getTag();
          HashMap itemConfigMap = spinnerItem.getOptions();
          String[] contentArray = (String[]) itemConfigMap.keySet().toArray(
              new String[itemConfigMap.size()]);
          String cur_spvs = contentArray[valueSelectionSpinner.getSelectedItemPosition()];
          Double value1 = Double.parseDouble((String) itemConfigMap.get(cur_spvs));
          parser.withVariable(spinnerItem.getName(), value1);
        }
      }
    }
    // Works like the two-argument form, but returns the full double as text so the caller can
    // format it.
    parser.withVariable(ItemConfig.keyResult, Double.parseDouble(value));
    Calculable result = null;
    try {
      result = parser.build();
      return String.valueOf(result.calculate());
    } catch (UnknownFunctionException e) {
      e.printStackTrace();
    } catch (UnparsableExpressionException e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * Formats to two decimals, and any text that cannot be parsed, including "", counts as 0. For
   * example, "3.14159" becomes "3.14" and "" becomes "0.00".
   */
  private String convertTbmjResult(String result) {
    DecimalFormat decimalFormat = new DecimalFormat("####0.00");
    double resultValue = 0;
    try {
      resultValue = Double.parseDouble(result);
    } catch (Exception e) {
    }
    return decimalFormat.format(resultValue);
  }
}
