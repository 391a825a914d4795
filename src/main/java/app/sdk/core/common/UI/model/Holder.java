/*
 * Bundles one AdSetting cache, one Node header and one AdSlot targeting, all created at
 * construction.
 */
package app.sdk.core.common.UI.model;

// 对象
public final class Holder
{
    // 缓存
    public AdSetting cache = new AdSetting();
    public Node header = new Node();
    public AdSlot targeting = new AdSlot();
}
