/*
 * Query predicate that compares a node's named attribute, parsed as a long, against a fixed
 * integer threshold. Type 0 tests greater-than, and any other type tests less-than. evaluate
 * pushes the shared TRUE_RESULT or FALSE_RESULT onto the context's results stack. toString builds
 * its text through describe using the matching operator.
 */
package com.fenroto.android;

// 数值比较测试
public final class NumericComparisonTest extends ComparisonTest {

    public final int threshold;
    public final int type;

    public NumericComparisonTest(String attribute, int value, int type) {
        super(attribute, 0);
        this.type = type;
        this.threshold = value;
    }

    @Override
    public final String toString() {
        switch (type) {
            case 0: {
                return describe(">");
            }
            default: {
                return describe("<");
            }
        }
    }

    @Override
    public final String describe(String operator) {
        return ("[" + super.toString() + operator + "'" + threshold + "']");
    }

    @Override
    public final void evaluate(MarkerInterface singleMarker) throws EvaluationException {
        switch (type){
            case 0: {
                QueryContext context = (QueryContext) singleMarker;
                Object document = context.node;
                if (document instanceof AttributeHolder) {
                    // The attribute must parse with Long.parseLong, so null or "3.5" throws
                    // NumberFormatException. The comparison is strict: attribute "7" with
                    // threshold 5 under type 0 pushes TRUE_RESULT, while "5" pushes FALSE_RESULT.
                    double attr = Long.parseLong(((AttributeHolder) document).getAttribute(attribute));
                    Boolean result = attr > threshold ? QueryContext.TRUE_RESULT : QueryContext.FALSE_RESULT;
                    context.results.push(result);
                } else {
                    // A node that does not implement AttributeHolder fails the whole evaluation
                    // instead of pushing a false result.
                    throw new EvaluationException(context.query, "Cannot test attribute of document");
                }
                break;
            }
            default: {
                QueryContext context = (QueryContext) singleMarker;
                Object document = context.node;
                if (document instanceof AttributeHolder) {
                    double attr = Long.parseLong(((AttributeHolder) document).getAttribute(attribute));
                    Boolean result = attr < threshold ? QueryContext.TRUE_RESULT : QueryContext.FALSE_RESULT;
                    context.results.push(result);
                } else {
                    throw new EvaluationException(context.query, "Cannot test attribute of document");
                }
                break;
            }
        }
    }
}
