/*
 * Groups the text and style parts of one card: strings for headline, subhead, caption, footer,
 * badge and tagline, plus AdSetting, AdColors, AdSlot, SingleValue and StringTriple members
 * created at construction. Its only method, toString, joins a subset of these into one line.
 */
package app.sdk.core.common.UI.model;

import runtime.strings.StringDecoder;

// 对象
public final class Card
{
    // 标题
    public String headline;

    // 副标题
    public String subhead;

    // 标题
    public String caption;

    // 脚注
    public String footer;

    // 徽章
    public String badge;

    // 标签
    public String tagline;

    // 第一行
    public AdSetting lineA = new AdSetting();

    // 第二行
    public AdSetting lineB = new AdSetting();

    // 第三行
    public AdSetting lineC = new AdSetting();

    // 面板
    public AdColors panel = new AdColors();

    // 工具栏
    public AdSetting sidebar = new AdSetting();

    // 横幅
    public AdSetting banner = new AdSetting();

    // 弹出窗口
    public AdSlot popup = new AdSlot();

    // 工具提示
    public final SingleValue tooltip = new SingleValue();

    // 提示
    public final StringTriple hint = new StringTriple();

    /**
     * badge, lineC and popup are left out of the text, and tagline is written after panel instead
     * of beside the other strings, so the output order differs from the field order.
     */
    @Override
    public final String toString()
    {
        var builder = new StringBuilder(StringDecoder.decode("5Um"));
        builder.append(headline);
        builder.append(StringDecoder.decode("5UW"));
        builder.append(subhead);
        builder.append(StringDecoder.decode("5Uw"));
        builder.append(caption);
        builder.append(StringDecoder.decode("5UJ"));
        builder.append(footer);
        builder.append(StringDecoder.decode("5Ub"));

        builder = BuilderUtil.appendTo(lineA, builder, StringDecoder.decode("5Uk"));
        builder = BuilderUtil.appendTo(lineB, builder, StringDecoder.decode("5UI"));

        // panel, tooltip and hint go through their own toString; panel is public and non-final, so
        // setting it to null makes this throw, while tooltip and hint are final and stay non-null.
        builder.append(panel.toString());
        builder.append(StringDecoder.decode("5Uj"));
        builder.append(tagline);
        builder.append(StringDecoder.decode("5Uz"));

        builder = BuilderUtil.appendTo(sidebar, builder, StringDecoder.decode("5UT"));
        builder = BuilderUtil.appendTo(banner, builder, StringDecoder.decode("5U7"));

        builder.append(tooltip.toString());
        builder.append(StringDecoder.decode("5Ui"));
        builder.append(hint.toString());
        builder.append('}');

        return builder.toString();
    }
}
