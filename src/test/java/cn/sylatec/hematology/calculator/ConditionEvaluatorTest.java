/*
 * Fixes the condition strings that ConditionEvaluator.evaluate accepts. These are <, >, <=, >=, ==
 * and != between decimals, with optional spaces and minus signs, and && joining two comparisons.
 */
package cn.sylatec.hematology.calculator;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The comparison rules that the result texts of formula.plist rest on. */
public class ConditionEvaluatorTest {

    @Test
    public void strictAndInclusiveComparisonsOnDecimals() {
        assertTrue(ConditionEvaluator.evaluate("29.99<30"));
        // Equal values fail the strict forms and pass the inclusive ones: 30<30 is false but
        // 30<=30 is true.
        assertFalse(ConditionEvaluator.evaluate("30<30"));
        assertTrue(ConditionEvaluator.evaluate("60.5>60"));
        assertFalse(ConditionEvaluator.evaluate("59.5>60"));
        assertTrue(ConditionEvaluator.evaluate("30<=30"));
        assertTrue(ConditionEvaluator.evaluate("29.5<=30"));
        assertFalse(ConditionEvaluator.evaluate("30.01<=30"));
        assertTrue(ConditionEvaluator.evaluate("60>=60.00"));
        assertFalse(ConditionEvaluator.evaluate("59.99>=60"));
    }

    @Test
    public void equalityAndNegativeValues() {
        // Numbers compare by value, not as text, so 2.50 equals 2.5 and 60.00 equals 60.
        assertTrue(ConditionEvaluator.evaluate("2.50==2.5"));
        assertFalse(ConditionEvaluator.evaluate("2.5==2.6"));
        assertTrue(ConditionEvaluator.evaluate("2.5!=2.6"));
        assertFalse(ConditionEvaluator.evaluate("2.50!=2.5"));
        assertTrue(ConditionEvaluator.evaluate("-1.5<0"));
        assertTrue(ConditionEvaluator.evaluate("3 > -2"));
        assertFalse(ConditionEvaluator.evaluate("-3>-2"));
    }

    @Test
    public void andKeyNeedsBothParts() {
        // Both sides of && must hold. 45 lies in [30, 60), so it passes; 25 fails the first side
        // and 65 the second.
        assertTrue(ConditionEvaluator.evaluate("45>=30&&45<60"));
        assertFalse(ConditionEvaluator.evaluate("25>=30&&25<60"));
        assertFalse(ConditionEvaluator.evaluate("65>=30&&65<60"));
    }
}
