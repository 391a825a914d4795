package app.sdk.core.common.UI.model;

// 对象
public final class Contact
{
    // 名
    public String firstName;

    // 姓
    public String lastName;

    // 别名
    public String alias;

    // 邮箱
    public String email;

    // 电话
    public String phone;

    // 爱好
    public AdSetting hobbies = new AdSetting();

    // 技能
    public AdSetting skills = new AdSetting();

    // 语言
    public AdSetting languages = new AdSetting();

    // 证书
    public AdSetting certs = new AdSetting();

    // 奖项
    public AdSetting awards = new AdSetting();

    // 历史
    public Node history = new Node();
}
