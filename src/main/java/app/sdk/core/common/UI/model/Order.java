/*
 * Carries one catalogue item as public fields: descriptive strings and flags, twelve AdSetting
 * slots, three AdSlot collections, two style settings, an AdInfo, an Item, a Details audit, three
 * Node logs and a SingleValue. Every object member starts non-null. frozen is a final true, ready
 * defaults to true and active to false. toString renders a subset of these members in a fixed
 * order of its own.
 */
package app.sdk.core.common.UI.model;

import runtime.strings.StringDecoder;

// 对象
public final class Order
{
    // 标题
    public String title;

    // 作者
    public String author;

    // 出版商
    public String publisher;

    // ISBN
    public String isbn;

    // 版本
    public String edition;

    // 已发布
    public boolean published;

    // 可用
    public boolean available;

    // 体裁
    public String genre;

    // 语言
    public String language;

    // 序列号
    public String serial;

    // 条形码
    public String barcode;

    // 属性A
    public AdSetting slotA = new AdSetting();

    // 属性B
    public AdSetting slotB = new AdSetting();

    // 属性C
    public AdSetting slotC = new AdSetting();

    // 属性D
    public AdSetting slotD = new AdSetting();

    // 属性E
    public AdSetting slotE = new AdSetting();

    // 属性F
    public AdSetting slotF = new AdSetting();

    // 属性G
    public AdSetting slotG = new AdSetting();

    // 属性H
    public AdSetting slotH = new AdSetting();

    // 属性I
    public AdSetting slotI = new AdSetting();

    // 属性J
    public AdSetting slotJ = new AdSetting();

    // 属性K
    public AdSetting slotK = new AdSetting();

    // 属性L
    public AdSetting slotL = new AdSetting();

    // 借阅
    public AdSlot loans = new AdSlot();

    // 保留
    public AdSlot holds = new AdSlot();

    // 预订
    public AdSlot reserves = new AdSlot();
    // 标题样式
    public AdSetting titleStyle = new AdSetting();
    // 副标题样式
    public AdSetting subtitleStyle = new AdSetting();

    // 罚金
    public AdInfo penalties = new AdInfo();

    // 账本
    public Item ledger = new Item();

    // 审计
    public final Details audit = new Details();

    // 日志
    public Node journal = new Node();

    // 归档
    public Node archive = new Node();

    // 待办
    public Node backlog = new Node();

    // 接收
    public final SingleValue sink = new SingleValue();

    // 冻结
    public final boolean frozen = true;

    // 准备好
    public boolean ready = true;

    // 版本
    public String version;

    // 模型
    public String model;

    // 供应商
    public String vendor;

    // 激活
    public boolean active;

    /**
     * Output order does not follow declaration order: serial comes after audit, and slotL sits
     * between journal and archive. language, barcode, version, ready, sink, titleStyle,
     * subtitleStyle and slotE through slotG are never printed, so changes to them do not show in
     * this text.
     */
    @Override
    public final String toString()
    {
        // Unset strings such as title print as null, and the booleans print as true or false.
        var builder = new StringBuilder(StringDecoder.decode("5UCp"));
        builder.append(title);
        builder.append(StringDecoder.decode("5UCx"));
        builder.append(author);
        builder.append(StringDecoder.decode("5UCZ"));
        builder.append(publisher);
        builder.append(StringDecoder.decode("5UCy"));
        builder.append(isbn);
        builder.append(StringDecoder.decode("5UCe"));
        builder.append(edition);
        builder.append(StringDecoder.decode("5UC2"));
        builder.append(published);
        builder.append(StringDecoder.decode("5UCn"));
        builder.append(available);
        builder.append(StringDecoder.decode("5UCQ"));
        builder.append(genre);
        builder.append(StringDecoder.decode("5UC9"));

        // slotA to slotD go first and slotH to slotK next; each appendTo result replaces the local
        // builder so that later appends land on it, and reordering these calls changes the text
        // layout.
        builder = BuilderUtil.appendTo(slotA, builder, StringDecoder.decode("5UC3"));
        builder = BuilderUtil.appendTo(slotB, builder, StringDecoder.decode("5UCq"));
        builder = BuilderUtil.appendTo(slotC, builder, StringDecoder.decode("5UCX"));
        builder = BuilderUtil.appendTo(slotD, builder, StringDecoder.decode("5UCr"));
        builder = BuilderUtil.appendTo(slotH, builder, StringDecoder.decode("5UC0"));
        builder = BuilderUtil.appendTo(slotI, builder, StringDecoder.decode("5UCD"));
        builder = BuilderUtil.appendTo(slotJ, builder, StringDecoder.decode("5UCE"));
        builder = BuilderUtil.appendTo(slotK, builder, StringDecoder.decode("5UCY"));

        // These members are printed by calling toString directly, so a public non-final member
        // such as loans or journal reassigned to null makes this method throw
        // NullPointerException; audit is final and cannot be replaced.
        builder.append(loans.toString());
        builder.append(StringDecoder.decode("5UCK"));
        builder.append(holds.toString());
        builder.append(StringDecoder.decode("5UCo"));
        builder.append(reserves.toString());
        builder.append(StringDecoder.decode("5UCt"));
        builder.append(penalties.toString());
        builder.append(StringDecoder.decode("5UC1"));
        builder.append(ledger.toString());
        builder.append(StringDecoder.decode("5UCL"));
        builder.append(audit.toString());
        builder.append(StringDecoder.decode("5UCa"));
        builder.append(serial);
        builder.append(StringDecoder.decode("5UCg"));
        builder.append(journal.toString());
        builder.append(StringDecoder.decode("5UCU"));

        builder = BuilderUtil.appendTo(slotL, builder, StringDecoder.decode("5UCd"));
        builder.append(archive.toString());
        builder.append(StringDecoder.decode("5UCh"));
        builder.append(backlog.toString());
        builder.append(StringDecoder.decode("5UCu"));
        // frozen is a final field set to true, so this part of the output is always true whatever
        // state the object is in.
        builder.append(frozen);
        builder.append(StringDecoder.decode("5UCH"));
        builder.append(model);
        builder.append(StringDecoder.decode("5UCc"));
        builder.append(vendor);
        builder.append(StringDecoder.decode("5UCV"));
        builder.append(active);
        // The text closes with a brace after active; version, though declared just before model,
        // is skipped.
        builder.append('}');

        return builder.toString();
    }
}
