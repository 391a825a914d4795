/*
 * Encodes an int as a string of two decoded markers, one per Fibonacci number up to the input,
 * followed by a closing copy of the one marker.
 */
package consent.sdk.publishers.headless.gpp;

import java.util.ArrayList;

import runtime.strings.StringDecoder;

// Zeckendorf 编码
public final class Zeckendorf
{
    /**
     Zeckendorf编码<br>
     用不超过该值的斐波那契数（1, 2, 3, 5, ...）贪心分解，从小到大逐位插入到结果前面
     */
    public static String encode(int integer)
    {
        var fibs = new ArrayList<Integer>();

        if (integer >= 1)
        {
            fibs.add(1);

            if (integer >= 2)
            {
                fibs.add(2);

                // Each new term is the sum of the previous two and is added only while it does not
                // exceed the input; inputs below 1 leave the list empty, so the result is just the
                // starting one marker.
                for (int i = 2; integer >= fibs.get(i - 1) + fibs.get(i - 2); i ++)
                {
                    fibs.add(fibs.get(i - 1) + fibs.get(i - 2));
                }
            }
        }

        int idx;

        int v;

        String one;

        var sb = new StringBuilder(one = StringDecoder.decode("5mR1"));

        // For 6 the list is 1, 2, 3, 5: 5 is taken (rest 1), 3 and 2 are skipped, and 1 is taken;
        // inserting each marker at the front gives one, other, other, one, then the trailing one.
        for (idx = fibs.size() - 1; idx >= 0; idx --)
        {
            v = fibs.get(idx);
            if (integer >= v)
            {
                sb.insert(0, one);
                integer -= v;
            }
            else
            {
                sb.insert(0, StringDecoder.decode("5mRL"));
            }
        }

        return sb.toString();
    }
}
