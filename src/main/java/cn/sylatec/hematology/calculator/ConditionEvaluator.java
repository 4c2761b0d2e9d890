/*
 * Evaluates a comparison condition such as "1<2<=3" to a boolean, with no variables and no
 * arithmetic. evaluate scans characters from left to right. It gathers runs of digits, '.' and '-'
 * into operands and every other run into an operator. An operator is pushed on operatorStack when
 * the next operand begins, and a finished operand is pushed on valueStack. matchOperator pops one
 * operator and one left operand and compares them with the current right operand, and checkAt
 * fires that match at the last character. Chained comparisons are combined with AND, so the
 * condition holds only if every pair holds.
 */
package cn.sylatec.hematology.calculator;

import java.util.Stack;

/**
 *
 * 状态验证.
 *
 *
 */
public final class ConditionEvaluator {

    /**
     * Built eagerly when the class loads; evaluate and its helpers are static and keep their
     * stacks local, so no state is shared between calls.
     */
    private static ConditionEvaluator instance = new ConditionEvaluator();

    private ConditionEvaluator()
    {

    }

    public static ConditionEvaluator getInstance()
    {
        return instance;
    }

    /**
     * Evaluate
     *
     * @param condition the condition
     *
     * @return true, if successful
     */
    public static boolean evaluate(String condition)
    {
        // Spaces are stripped first, so "2 < 3" scans the same as "2<3"; an empty condition skips
        // the loop and returns true.
        condition = condition.replace(" ", "");

        char[] chars = condition.toCharArray();

        String operatorStr = "";
        String valueStr = "";

        Stack<String> operatorStack = new Stack<String>();
        Stack<String> valueStack =new Stack<String>();

        boolean result = true;

        for(int i = 0, l = chars.length; i < l; i++)
        {
            char c = chars[i];

            // '-' counts as part of an operand, so a negative literal such as "-1" is read as one
            // number.
            if(Character.isDigit(c) || c == '.' || c == '-')
            {
                if(!operatorStr.equals(""))
                {
                    operatorStack.push(operatorStr);

                    operatorStr = "";
                }

                valueStr += c;

                result = checkAt(operatorStack, valueStack, l, valueStr, result, i);
            }
            else
            {
                // An operator character after an operand closes the previous comparison: for
                // "1<2<3", reaching the second '<' compares 1<2, then pushes 2 so it becomes the
                // left side of 2<3.
                if(!operatorStack.isEmpty() && !valueStack.isEmpty())
                {
                    if(valueStr.equals(""))
                    {
                        valueStr = valueStack.pop();

                        // Once result is false, && skips matchOperator, so later comparisons are
                        // neither evaluated nor popped.
                        result = result && matchOperator(operatorStack, valueStack, valueStr);
                    }
                    else
                    {
                        result = result && matchOperator(operatorStack, valueStack, valueStr);
                    }
                }

                if(!valueStr.equals(""))
                {
                    result = checkAt(operatorStack, valueStack, l, valueStr, result, i);

                    valueStack.push(valueStr);

                    valueStr = "";
                }

                operatorStr += c;
            }
        }

        return result;
    }

    /**
     * Check at
     *
     * @param operatorStack the operator stack
     * @param valueStack the value stack
     * @param totalLength the total length
     * @param curValue the cur value
     * @param result the result
     * @param index the index
     *
     * @return true, if successful
     */
    private static boolean checkAt(Stack<String> operatorStack, Stack<String> valueStack, int totalLength, String curValue, boolean result, int index)
    {
        // Only the final character triggers a match, because no later operator character will
        // close the last comparison; a condition with no operator pops an empty operatorStack here
        // and throws EmptyStackException.
        if(index == totalLength - 1)
            result = result && matchOperator(operatorStack, valueStack, curValue);

        return result;
    }


    private static boolean matchOperator(Stack<String> operatorStack, Stack<String> valueStack, String curValue)
    {
        String operator = operatorStack.pop();

        double leftValue = Double.parseDouble(valueStack.pop());
        double rightValue = Double.parseDouble(curValue);

        boolean result = true;

        char[] operatorChars = operator.toCharArray();

        // Without '<' or '>', each '=' tests plain equality, so "=" and "==" both compare for
        // equality.
        boolean hasLargerOrLess = operator.contains("<") || operator.contains(">");

        for(char ch : operatorChars)
        {
            switch (ch)
            {
                // Within "<=" or ">=", '=' is skipped while the strict test holds. If the strict
                // test fails, '=' tests equality instead. For example, 2<=3 is true from '<', and
                // 3<=3 is true from '='. In "!=", '!' negates the equality test.
                case '=':
                    if(result && hasLargerOrLess)
                        break;

                    result = (leftValue == rightValue) != operator.contains("!");

                    break;

                case '<':

                    if(result && leftValue < rightValue)
                        result = true;
                    else
                        result = false;

                    break;

                case '>':

                    if(result && leftValue > rightValue)
                        result = true;
                    else
                        result = false;

                    break;
            }
        }

        return result;
    }
}
