/*
 * Describes a group with a title, an enabled flag, AdSetting inputs and outputs, an AdSlot config
 * and a mutable list of ConsentRecord children. getChildren returns the live list, so callers that
 * add to it change this group directly.
 */
package app.sdk.core.common.UI.model;

import java.util.ArrayList;

import runtime.strings.StringDecoder;
import app.sdk.consent.core.UI.model.ConsentRecord;

// 对象
public final class Group
{
    // 标题
    public String title;

    // 副标题
    public String subtitle;

    // 描述
    public String description;

    // 启用
    public boolean enabled;

    // 输入
    public AdSetting inputs = new AdSetting();

    // 输出
    public AdSetting outputs = new AdSetting();

    // 配置
    public AdSlot config = new AdSlot();

    // 子对象
    public ArrayList<ConsentRecord> children = new ArrayList<ConsentRecord>();

    public final ArrayList<ConsentRecord> getChildren()
    {
        return children;
    }

    /**
     * subtitle and description are not printed, and children is appended through
     * ArrayList.toString, which writes each ConsentRecord's text inside brackets.
     */
    @Override
    public final String toString()
    {
        var builder = new StringBuilder(StringDecoder.decode("5U5"));
        builder.append(title);
        builder.append(StringDecoder.decode("5UR"));

        builder = BuilderUtil.appendTo(inputs, builder, StringDecoder.decode("5Uf"));
        builder = BuilderUtil.appendTo(outputs, builder, StringDecoder.decode("5UG"));

        builder.append(enabled);
        builder.append(StringDecoder.decode("5UC"));
        builder.append(config.toString());
        builder.append(StringDecoder.decode("5Uv"));
        builder.append(children);
        builder.append('}');

        return builder.toString();
    }
}
