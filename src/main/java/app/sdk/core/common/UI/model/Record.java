/*
 * Models a record with title and subtitle strings, five AdSetting item groups, an AdInfo detail,
 * three AdSlot parts, two Node members, an Item of options, a visible flag defaulting to true and
 * a separator string decoded once per construction. toString writes every member except separator,
 * mostly in declaration order, but detail comes after header and footer.
 */
package app.sdk.core.common.UI.model;

import runtime.strings.StringDecoder;

// 对象
public final class Record
{
    // 标题
    public String title;

    // 副标题
    public String subtitle;

    // 一级项目
    public AdSetting primaryItems = new AdSetting();

    // 二级项目
    public AdSetting secondaryItems = new AdSetting();

    // 三级项目
    public AdSetting tertiaryItems = new AdSetting();

    // 四级项目
    public AdSetting quaternaryItems = new AdSetting();

    // 扩展项目
    public AdSetting extraItems = new AdSetting();

    // 详情
    public AdInfo detail = new AdInfo();

    // 头部
    public AdSlot header = new AdSlot();

    // 底部
    public AdSlot footer = new AdSlot();

    // 摘要
    public AdSlot summary = new AdSlot();

    // 元数据
    public Node meta = new Node();

    // 扩展数据
    public Node extra = new Node();

    // 选项
    public Item options = new Item();

    // 可见
    public boolean visible = true;

    // 分隔符
    public String separator = StringDecoder.decode("5UF");

    /**
     * Follows the label-then-value pattern of the other model classes; decode is called again for
     * every label on every call, so the whole string is rebuilt each time.
     */
    @Override
    public final String toString()
    {
        var builder = new StringBuilder(StringDecoder.decode("5UM"));

        builder.append(title);
        builder.append(StringDecoder.decode("5Up"));
        builder.append(subtitle);
        builder.append(StringDecoder.decode("5Ux"));

        // The five item groups are passed to appendTo from primary to extra, and each returned
        // builder must replace the local one before the next append.
        builder = BuilderUtil.appendTo(primaryItems, builder, StringDecoder.decode("5UZ"));
        builder = BuilderUtil.appendTo(secondaryItems, builder, StringDecoder.decode("5Uy"));
        builder = BuilderUtil.appendTo(tertiaryItems, builder, StringDecoder.decode("5Ue"));
        builder = BuilderUtil.appendTo(quaternaryItems, builder, StringDecoder.decode("5U2"));
        builder = BuilderUtil.appendTo(extraItems, builder, StringDecoder.decode("5Un"));

        // header, footer, summary, meta, extra and options are public and non-final, so if any of
        // them is set to null its toString call here throws NullPointerException.
        builder.append(header.toString());
        builder.append(StringDecoder.decode("5UQ"));
        builder.append(footer.toString());
        builder.append(StringDecoder.decode("5U9"));
        builder.append(detail.toString());
        builder.append(StringDecoder.decode("5U3"));
        builder.append(summary.toString());
        builder.append(StringDecoder.decode("5Uq"));
        builder.append(meta.toString());
        builder.append(StringDecoder.decode("5UX"));
        builder.append(extra.toString());
        builder.append(StringDecoder.decode("5Ur"));
        builder.append(options.toString());
        builder.append(StringDecoder.decode("5U0"));
        // visible defaults to true, so a freshly made Record ends its text with true and a closing
        // brace.
        builder.append(visible);
        builder.append('}');

        return builder.toString();
    }
}
