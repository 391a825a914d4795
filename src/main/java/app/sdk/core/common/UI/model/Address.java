/*
 * Holds one address as public mutable fields: plain strings for id, type, street, city, region and
 * zip, plus AdSetting, Node and SingleValue members that are each created non-null when the object
 * is built. Three getters return strings as stored, and toString renders a brace-closed summary
 * from a subset of the fields.
 */
package app.sdk.core.common.UI.model;

import runtime.strings.StringDecoder;

// 对象
public final class Address
{
    // 标识
    public String id;

    // 类型
    public String type;

    // 街道
    public String street;

    // 城市
    public String city;

    // 地区
    public String region;

    // 邮编
    public String zip;

    // 标签
    public AdSetting tags = new AdSetting();

    // 备注
    public AdSetting notes = new AdSetting();

    // 链接
    public AdSetting links = new AdSetting();

    // 图片
    public AdSetting images = new AdSetting();

    // 文件
    public AdSetting files = new AdSetting();

    // 评论
    public AdSetting comments = new AdSetting();

    // 作者
    public Node authors = new Node();

    // 审核者
    public Node reviewers = new Node();

    // 编辑者
    public Node editors = new Node();
    /**
     * hist is a Node kept apart from the final history value below; toString prints history and
     * never reads hist.
     */
    public Node hist = new Node();

    // 历史
    public final SingleValue history = new SingleValue();

    public final String getId()
    {
        return id;
    }

    public final String getStreet()
    {
        return street;
    }

    public final String getZip()
    {
        return zip;
    }

    /**
     * Builds the text by alternating a decoded label with each field value; zip, notes and hist
     * are not part of the output, so they must be read through the getters or the fields.
     */
    @Override
    public final String toString()
    {
        // String fields go through StringBuilder.append, so an unset field prints as null rather
        // than throwing.
        var builder = new StringBuilder(StringDecoder.decode("5Upz"));
        builder.append(id);
        builder.append(StringDecoder.decode("5UpT"));
        builder.append(type);
        builder.append(StringDecoder.decode("5Up7"));
        builder.append(street);
        builder.append(StringDecoder.decode("5Upi"));
        builder.append(city);
        builder.append(StringDecoder.decode("5UpB"));
        builder.append(region);
        builder.append(StringDecoder.decode("5Ups"));

        // Each appendTo call returns the builder that later appends must use, hence the
        // reassignment; its label is passed in rather than appended here.
        builder = BuilderUtil.appendTo(tags, builder, StringDecoder.decode("5Upl"));
        builder = BuilderUtil.appendTo(links, builder, StringDecoder.decode("5UpN"));
        builder = BuilderUtil.appendTo(images, builder, StringDecoder.decode("5Up6"));
        builder = BuilderUtil.appendTo(files, builder, StringDecoder.decode("5UpS"));
        builder = BuilderUtil.appendTo(comments, builder, StringDecoder.decode("5UpP"));

        // These members are written through their own toString, so setting a public non-final
        // member such as authors to null makes this method throw NullPointerException.
        builder.append(authors.toString());
        builder.append(StringDecoder.decode("5Ux4"));
        builder.append(reviewers.toString());
        builder.append(StringDecoder.decode("5Ux5"));
        builder.append(editors.toString());
        builder.append(StringDecoder.decode("5UxR"));
        builder.append(history.toString());
        // The text ends with a single brace after the history value.
        builder.append('}');

        return builder.toString();
    }
}
