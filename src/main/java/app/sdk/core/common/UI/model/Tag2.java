/*
 * Pairs an enabled flag, true by default, with a text string.
 */
package app.sdk.core.common.UI.model;

import runtime.strings.StringDecoder;

// 对象
public final class Tag2
{
    // 启用
    public boolean enabled = true;

    // 文本
    public String text;

    /**
     * Unlike the other model classes, the text ends with a decoded string instead of a literal
     * brace.
     */
    @Override
    public final String toString()
    {
        var builder = new StringBuilder(StringDecoder.decode("5UGP"));
        builder.append(enabled);
        builder.append(StringDecoder.decode("5UC4"));
        builder.append(text);
        builder.append(StringDecoder.decode("5UC5"));

        return builder.toString();
    }
}
