/*
 * Fills gaps in one model object from another of the same type. Most string fields keep the
 * current value when ConsentPrefsUtil.isBlank says it is not blank; otherwise they take the other
 * value, but only when that value is itself non-blank, so a field that is blank on both sides is
 * left as it was. A few fields reverse this and let the other object's non-blank value win, and
 * priority in mergeOverride(AdSlot) is copied without any check. Nested objects go through the
 * overloads here, including mergeMissing and mergeOverride, and those overloads also merge each
 * targeting field. Most methods change their first argument in place and return it, while
 * merge(Config, Record) writes into and returns the Record. Only merge(SdkConfig), merge(Card) and
 * the tag overload test for null; the others dereference their arguments directly.
 */
package app.sdk.core.common.UI.model;

import java.util.Objects;

import privacy.cmp.sdk.core.internal.BooleanUtils;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;

/**
 * Merge config objects, taking non-blank values from "other" when current is blank.
 */
public final class Merger {

	/**
	 * When either side is null the other one is returned unchanged, so merge(null, null) gives
	 * null.
	 */
	public static SdkConfig merge(final SdkConfig current, final SdkConfig other) {
		if (current == null) {
			return other;
		}
		if (other == null) {
			return current;
		}

		// Guarded pattern: a blank current timezone with other "UTC" becomes "UTC", a current
		// "CET" stays "CET" whatever other holds, and two blank timezones leave current untouched.
		String t = current.timezone;
		String ot = other.timezone;
		if (ConsentPrefsUtil.isBlank(t)) {
			t = ot;
		}
		if (t != null && !ConsentPrefsUtil.isBlank(t)) {
			current.timezone = t;
		}

		String appName = current.appName;
		String oAppName = other.appName;
		if (ConsentPrefsUtil.isBlank(appName)) {
			appName = oAppName;
		}
		if (appName != null && !ConsentPrefsUtil.isBlank(appName)) {
			current.appName = appName;
		}

		String country = current.country;
		String oCountry = other.country;
		if (ConsentPrefsUtil.isBlank(country)) {
			country = oCountry;
		}
		if (country != null && !ConsentPrefsUtil.isBlank(country)) {
			current.country = country;
		}

		// interstitialAd and bannerAd fill every blank field from other through mergeMissing,
		// while nativeAd goes through mergeOverride, which fills a different set of fields.
		current.interstitialAd = mergeMissing(current.interstitialAd, other.interstitialAd);
		current.bannerAd = mergeMissing(current.bannerAd, other.bannerAd);
		current.nativeAd = mergeOverride(current.nativeAd, other.nativeAd);

		String lang = current.language;
		String oLang = other.language;
		lang = ConsentPrefsUtil.isBlank(lang) ? oLang : lang;
		// Unlike the guarded fields, a blank current language is replaced by other's even when
		// that is blank too, and a null result throws NullPointerException; by then timezone,
		// appName, country and the ad fields of current are already changed.
		current.language = Objects.requireNonNull(lang);

		// The call resolves to the merge overload that matches bidConfig's declared type.
		current.bidConfig = merge(current.bidConfig, other.bidConfig);

		current.bannerSlot = mergeOverride(current.bannerSlot, other.bannerSlot);
		current.interstitialSlot = mergeOverride(current.interstitialSlot, other.interstitialSlot);

		String osVer = current.osVersion;
		String oOsVer = other.osVersion;
		osVer = ConsentPrefsUtil.isBlank(osVer) ? oOsVer : osVer;
		// osVersion and deviceModel follow the same rule as language, so a blank current value
		// paired with a null one from other throws here.
		current.osVersion = Objects.requireNonNull(osVer);

		String deviceModel = current.deviceModel;
		String oDeviceModel = other.deviceModel;
		deviceModel = ConsentPrefsUtil.isBlank(deviceModel) ? oDeviceModel : deviceModel;
		current.deviceModel = Objects.requireNonNull(deviceModel);

		current.rewardedAd = mergeMissing(current.rewardedAd, other.rewardedAd);

		// packageName and versionName use the guarded pattern again and are never set to a blank
		// or null value.
		String packageName = current.packageName;
		String oPackageName = other.packageName;
		if (ConsentPrefsUtil.isBlank(packageName)) {
			packageName = oPackageName;
		}
		if (packageName != null && !ConsentPrefsUtil.isBlank(packageName)) {
			current.packageName = packageName;
		}

		String versionName = current.versionName;
		String oVersionName = other.versionName;
		if (ConsentPrefsUtil.isBlank(versionName)) {
			versionName = oVersionName;
		}
		if (versionName != null && !ConsentPrefsUtil.isBlank(versionName)) {
			current.versionName = versionName;
		}

		return current;
	}

	/**
	 * Has no null checks, so a null argument throws NullPointerException. Each of the five colour
	 * strings keeps current's non-blank value; for example, a blank background with other's
	 * "#FFFFFF" becomes "#FFFFFF".
	 */
	public static AdColors merge(final AdColors current, final AdColors other) {
		String bg = current.background;
		String oBg = other.background;
		if (ConsentPrefsUtil.isBlank(bg)) {
			bg = oBg;
		}
		if (bg != null && !ConsentPrefsUtil.isBlank(bg)) {
			current.background = bg;
		}

		String text = current.text;
		String oText = other.text;
		if (ConsentPrefsUtil.isBlank(text)) {
			text = oText;
		}
		if (text != null && !ConsentPrefsUtil.isBlank(text)) {
			current.text = text;
		}

		String accent = current.accent;
		String oAccent = other.accent;
		if (ConsentPrefsUtil.isBlank(accent)) {
			accent = oAccent;
		}
		if (accent != null && !ConsentPrefsUtil.isBlank(accent)) {
			current.accent = accent;
		}

		String border = current.border;
		String oBorder = other.border;
		if (ConsentPrefsUtil.isBlank(border)) {
			border = oBorder;
		}
		if (border != null && !ConsentPrefsUtil.isBlank(border)) {
			current.border = border;
		}

		String highlight = current.highlight;
		String oHighlight = other.highlight;
		if (ConsentPrefsUtil.isBlank(highlight)) {
			highlight = oHighlight;
		}
		if (highlight != null && !ConsentPrefsUtil.isBlank(highlight)) {
			current.highlight = highlight;
		}

		return current;
	}

	/**
	 * Here other wins: current "a" and other "b" give "b", and a blank other.value leaves
	 * current's value as it was.
	 */
	public static AdSetting merge(final AdSetting current, final AdSetting other) {
		// take other's value whenever it has one
		if (other.value != null && !ConsentPrefsUtil.isBlank(other.value)) {
			current.value = other.value;
		}

		// url, name and targeting keep the current values
		String url = current.url;
		if (url != null && !ConsentPrefsUtil.isBlank(url)) {
			current.url = url;
		}

		String name = current.name;
		if (name != null && !ConsentPrefsUtil.isBlank(name)) {
			current.name = name;
		}

		current.targeting = current.targeting;

		return current;
	}

	/**
	 * Only label can end up different: a non-blank result from other.getLabel() replaces current's
	 * label even when current already has one.
	 */
	public static AdSlot merge(final AdSlot current, final AdSlot other) {
		// url and id keep the current values
		String url = current.url;
		if (url != null && !ConsentPrefsUtil.isBlank(url)) {
			current.url = url;
		}

		String id = current.id;
		if (id != null && !ConsentPrefsUtil.isBlank(id)) {
			current.id = id;
		}

		// label is taken from other's getLabel()
		String oLabel = other.getLabel();
		if (oLabel != null && !ConsentPrefsUtil.isBlank(oLabel)) {
			current.label = oLabel;
		}

		current.targeting = current.targeting;

		return current;
	}

	/**
	 * Merges the slot first through mergeOverride, so the slot's url, id and code are filled and
	 * its priority is copied from other before the fallback and label steps run. After that the
	 * direction depends on the field: footer prefers current, while subtitle, title, the outer id
	 * and body take other's non-blank value over current's. Both slots must be non-null.
	 */
	public static AdInfo merge(final AdInfo current, final AdInfo other) {
		current.slot = mergeOverride(current.slot, other.slot);

		// Current's fallback is kept when BooleanUtils.isTrue accepts it; otherwise any non-blank
		// fallback from other replaces it.
		if (!BooleanUtils.isTrue(current.slot.fallback) && !ConsentPrefsUtil.isBlank(other.slot.fallback)) {
			current.slot.fallback = other.slot.fallback;
		}

		// id
		String curId = current.slot.id;
		String oId = other.slot.id;
		if (ConsentPrefsUtil.isBlank(curId)) {
			curId = oId;
		}
		if (curId != null && !ConsentPrefsUtil.isBlank(curId)) {
			current.slot.id = curId;
		}

		// footer: prefer current, then other
		String cFooter = current.footer;
		String oFooter = other.footer;
		if (ConsentPrefsUtil.isBlank(cFooter)) {
			cFooter = oFooter;
		}
		if (cFooter != null && !ConsentPrefsUtil.isBlank(cFooter)) {
			current.footer = cFooter;
		}

		// subtitle
		if (!ConsentPrefsUtil.isBlank(other.subtitle)) {
			current.subtitle = other.subtitle;
		}

		// title
		if (!ConsentPrefsUtil.isBlank(other.title)) {
			current.title = other.title;
		}

		// id (outer)
		if (!ConsentPrefsUtil.isBlank(other.id)) {
			current.id = other.id;
		}

		// body
		if (!ConsentPrefsUtil.isBlank(other.body)) {
			current.body = other.body;
		}

		// label = other.slot.getLabel()
		if (!ConsentPrefsUtil.isBlank(other.slot.getLabel())) {
			current.slot.label = other.slot.getLabel();
		}

		return current;
	}

	/**
	 * Only name is merged; current's family, style, path and size stay as they are.
	 */
	public static TextStyle merge(final TextStyle current, final TextStyle other) {
		String name = current.name;
		String oName = other.name;
		if (ConsentPrefsUtil.isBlank(name)) {
			name = oName;
		}
		if (name != null && !ConsentPrefsUtil.isBlank(name)) {
			current.name = name;
		}
		return current;
	}

	/**
	 * Works inside the two profile settings: url and name keep current's non-blank values and
	 * otherwise take other's, then targeting is merged through its own overload. Both profiles
	 * must be non-null, and count, label, summary and title are not touched.
	 */
	public static Node merge(final Node current, final Node other) {
		AdSetting curSetting = current.profile;
		AdSetting otherSetting = other.profile;

		// url: prefer current if non-blank, else other
		String curUrl = curSetting.url;
		String oUrl = otherSetting.url;
		if (ConsentPrefsUtil.isBlank(curUrl)) {
			curUrl = oUrl;
		}
		if (curUrl != null && !ConsentPrefsUtil.isBlank(curUrl)) {
			curSetting.url = curUrl;
		}

		// name: prefer current if non-blank, else other
		String curName = curSetting.name;
		String oName = otherSetting.name;
		if (ConsentPrefsUtil.isBlank(curName)) {
			curName = oName;
		}
		if (curName != null && !ConsentPrefsUtil.isBlank(curName)) {
			curSetting.name = curName;
		}

		curSetting.targeting = merge(curSetting.targeting, otherSetting.targeting);

		current.profile = curSetting;
		return current;
	}

	/**
	 * A null tag falls back to the two-argument merge; otherwise url and targeting merge the same
	 * way and only the choice of name differs.
	 */
	public static Node merge(final Node current, final Node other, final Tag2 tag) {
		if (tag == null) {
			return merge(current, other);
		}

		AdSetting curSetting = current.profile;
		AdSetting otherSetting = other.profile;

		// url: prefer current if non-blank, else other
		String curUrl = curSetting.url;
		String oUrl = otherSetting.url;
		if (ConsentPrefsUtil.isBlank(curUrl)) {
			curUrl = oUrl;
		}
		if (curUrl != null && !ConsentPrefsUtil.isBlank(curUrl)) {
			curSetting.url = curUrl;
		}

		// name: prefer current; fallback to tag text; fallback to other
		String curName = curSetting.name;
		String oName = tag.text;

		if (ConsentPrefsUtil.isBlank(curName)) {
			curName = oName;
		}
		// Example: current name blank, tag text null and other "Main" gives "Main"; current name
		// blank and tag "Promo" gives "Promo", even when other has a name.
		if (curName != null && !ConsentPrefsUtil.isBlank(curName)) {
			curSetting.name = curName;
		} else {
			// fall back to the other node's name
			String oRaw = otherSetting.name;
			if (oRaw != null && !ConsentPrefsUtil.isBlank(oRaw)) {
				curSetting.name = oRaw;
			}
		}

		curSetting.targeting = merge(curSetting.targeting, otherSetting.targeting);

		current.profile = curSetting;
		return current;
	}

	/**
	 * Reads through getValue(), so a current marker value counts as empty and is replaced by
	 * other's real value. If other's value is also empty or the marker, current.value keeps its
	 * raw content, marker included. Flag compares the raw fields, and extra is never merged.
	 */
	public static Item merge(final Item current, final Item other) {
		// value: prefer current then other
		String curValue = current.getValue();
		String otherValue = other.getValue();

		if (ConsentPrefsUtil.isBlank(curValue)) {
			curValue = otherValue;
		}
		if (curValue != null && !ConsentPrefsUtil.isBlank(curValue)) {
			current.value = curValue;
		}

		// flag: prefer current then other
		String curFlag = current.flag;
		String otherFlag = other.flag;

		if (ConsentPrefsUtil.isBlank(curFlag)) {
			curFlag = otherFlag;
		}
		if (curFlag != null && !ConsentPrefsUtil.isBlank(curFlag)) {
			current.flag = curFlag;
		}

		return current;
	}

	/**
	 * Fills right from left and returns right, changing it in place; left is only read. Host, path
	 * and query each fill one AdSetting, and only when that setting's value is blank and the
	 * Config value is not. When they do, they also set its type to the string "true". The three
	 * settings and options must be non-null.
	 */
	public static Record merge(final Config left, final Record right) {
		// host -> primaryItems (AdSetting.value)
		AdSetting primary = right.primaryItems;
		if (ConsentPrefsUtil.isBlank(primary.value) && !ConsentPrefsUtil.isBlank(left.host)) {
			primary.value = left.host;
			primary.type = String.valueOf(true);
			right.primaryItems = primary;
		}

		// path -> tertiaryItems (AdSetting.value)
		AdSetting tertiary = right.tertiaryItems;
		if (ConsentPrefsUtil.isBlank(tertiary.value) && !ConsentPrefsUtil.isBlank(left.path)) {
			tertiary.value = left.path;
			tertiary.type = String.valueOf(true);
			right.tertiaryItems = tertiary;
		}

		// query -> extraItems (AdSetting.value)
		AdSetting extra = right.extraItems;
		if (ConsentPrefsUtil.isBlank(extra.value) && !ConsentPrefsUtil.isBlank(left.query)) {
			extra.value = left.query;
			extra.type = String.valueOf(true);
			right.extraItems = extra;
		}

		// fragment -> options (Item.value)
		Item options = right.options;
		// Because getValue() treats the marker as no value, a marker in options is replaced by the
		// fragment; unlike the settings above, no type flag is set.
		if (ConsentPrefsUtil.isBlank(options.getValue()) && !ConsentPrefsUtil.isBlank(left.fragment)) {
			options.value = left.fragment;
			right.options = options;
		}

		// user -> subtitle
		String u = left.user;
		// user overrides subtitle whenever it is non-blank, even if right already has a subtitle.
		if (!ConsentPrefsUtil.isBlank(u)) {
			right.subtitle = u;
		}

		return right;
	}

	/**
	 * A null current returns other as it is; a non-null current with a null other throws
	 * NullPointerException at the first field read.
	 */
	public static Card merge(final Card current, final Card other) {
		if (current == null) {
			return other;
		}

		// headline: prefer current then other
		String cHeadline = current.headline;
		String oHeadline = other.headline;
		if (ConsentPrefsUtil.isBlank(cHeadline)) {
			cHeadline = oHeadline;
		}
		if (cHeadline != null && !ConsentPrefsUtil.isBlank(cHeadline)) {
			current.headline = cHeadline;
		}

		// badge: prefer current then other
		String cBadge = current.badge;
		String oBadge = other.badge;
		if (ConsentPrefsUtil.isBlank(cBadge)) {
			cBadge = oBadge;
		}
		if (cBadge != null && !ConsentPrefsUtil.isBlank(cBadge)) {
			current.badge = cBadge;
		}

		// "missing" style fields (inherit from other if current is blank)
		current.lineA = mergeMissing(current.lineA, other.lineA);
		current.lineB = mergeMissing(current.lineB, other.lineB);
		current.sidebar = mergeMissing(current.sidebar, other.sidebar);

		current.popup = mergeOverride(current.popup, other.popup);
		current.banner = mergeOverride(current.banner, other.banner);

		// tagline: prefer current else other
		String cHighlight = current.tagline;
		String oHighlight = other.tagline;
		if (ConsentPrefsUtil.isBlank(cHighlight)) {
			cHighlight = oHighlight;
		}

		// caption/footer: prefer current else other; both must end up non-null
		String cCaption = current.caption;
		String oCaption = other.caption;
		cCaption = ConsentPrefsUtil.isBlank(cCaption) ? oCaption : cCaption;
		// A blank current caption takes other's caption even when that is blank, and a null
		// result, for example a blank current with a null other, throws NullPointerException.
		current.caption = Objects.requireNonNull(cCaption);

		String cFooter = current.footer;
		String oFooter = other.footer;
		cFooter = ConsentPrefsUtil.isBlank(cFooter) ? oFooter : cFooter;
		current.footer = Objects.requireNonNull(cFooter);

		if (cHighlight != null && !ConsentPrefsUtil.isBlank(cHighlight)) {
			current.tagline = cHighlight;
		}

		// panel goes through the merge overload for its type before lineC is filled last.
		current.panel = merge(current.panel, other.panel);

		current.lineC = mergeMissing(current.lineC, other.lineC);

		return current;
	}

	/**
	 * Only name and targeting are filled from override, so merged keeps its own value, url and
	 * type, unlike mergeMissing.
	 */
	public static AdSetting mergeOverride(final AdSetting merged, final AdSetting override) {
		// name: prefer merged, else override
		String name = merged.name;
		String oName = override.name;
		if (ConsentPrefsUtil.isBlank(name)) {
			name = oName;
		}
		if (name != null && !ConsentPrefsUtil.isBlank(name)) {
			merged.name = name;
		}

		merged.targeting = merge(merged.targeting, override.targeting);

		return merged;
	}

	/**
	 * url, id and code keep current's non-blank values and otherwise take other's non-blank ones
	 * before priority and targeting are handled.
	 */
	public static AdSlot mergeOverride(final AdSlot current, final AdSlot other) {
		// url
		String curUrl = current.url;
		String oUrl = other.url;
		if (ConsentPrefsUtil.isBlank(curUrl)) {
			curUrl = oUrl;
		}
		if (curUrl != null && !ConsentPrefsUtil.isBlank(curUrl)) {
			current.url = curUrl;
		}

		// id
		String curId = current.id;
		String oId = other.id;
		if (ConsentPrefsUtil.isBlank(curId)) {
			curId = oId;
		}
		if (curId != null && !ConsentPrefsUtil.isBlank(curId)) {
			current.id = curId;
		}

		// code (from getCode())
		String curLabel = current.getCode();
		String oLabel = other.getCode();
		if (ConsentPrefsUtil.isBlank(curLabel)) {
			curLabel = oLabel;
		}
		if (curLabel != null && !ConsentPrefsUtil.isBlank(curLabel)) {
			current.code = curLabel;
		}

		// priority always comes from other
		current.priority = other.priority;

		current.targeting = merge(current.targeting, other.targeting);

		return current;
	}

	/**
	 * Fills value, url, type and name one by one, then merges targeting. Example: current value
	 * blank and url "a" with other value "v" and url "b" gives value "v" and url "a".
	 */
	public static AdSetting mergeMissing(final AdSetting current, final AdSetting other) {
		// each field: prefer current if non-blank, else other
		String value = current.value;
		String oValue = other.value;
		if (ConsentPrefsUtil.isBlank(value)) {
			value = oValue;
		}
		if (value != null && !ConsentPrefsUtil.isBlank(value)) {
			current.value = value;
		}

		String url = current.url;
		String oUrl = other.url;
		if (ConsentPrefsUtil.isBlank(url)) {
			url = oUrl;
		}
		if (url != null && !ConsentPrefsUtil.isBlank(url)) {
			current.url = url;
		}

		String type = current.type;
		String oType = other.type;
		if (ConsentPrefsUtil.isBlank(type)) {
			type = oType;
		}
		if (type != null && !ConsentPrefsUtil.isBlank(type)) {
			current.type = type;
		}

		String name = current.name;
		String oName = other.name;
		if (ConsentPrefsUtil.isBlank(name)) {
			name = oName;
		}
		if (name != null && !ConsentPrefsUtil.isBlank(name)) {
			current.name = name;
		}

		current.targeting = merge(current.targeting, other.targeting);

		return current;
	}
}
