/*
 * Holds two fixed sets of configuration key strings. Each set is filled once, when the class is
 * initialized, by decoding a literal for every entry through StringDecoder. Callers test a key
 * against either set with contains, and the two sets are independent of each other.
 */
package sdk.consent.core.main.internal.keys;

import java.util.Arrays;
import java.util.HashSet;

import runtime.strings.StringDecoder;

/**
 * The class holds only static state and has no instance behavior, and being final it cannot be
 * subclassed.
 */
public final class ConfigKeys {
  /**
   * Every decode call in both sets runs during class initialization, so the first access to either
   * field pays for all of them. Wrapping the list in a HashSet drops entries that decode to equal
   * strings and gives average constant-time contains checks. The field reference is final but the
   * set stays mutable, so an add or remove by any caller changes what every other reader sees.
   */
  public static final HashSet<String> knownKeys =
      new HashSet<>(
          Arrays.asList(
              StringDecoder.decode("5Z5"),
              StringDecoder.decode("5ZR"),
              StringDecoder.decode("5Zf"),
              StringDecoder.decode("5ZG"),
              StringDecoder.decode("5ZC"),
              StringDecoder.decode("5Zv"),
              StringDecoder.decode("5ZF"),
              StringDecoder.decode("5ZM"),
              StringDecoder.decode("5Zp"),
              StringDecoder.decode("5Zx"),
              StringDecoder.decode("5ZZ"),
              StringDecoder.decode("5Zy"),
              StringDecoder.decode("5Ze"),
              StringDecoder.decode("5Z2"),
              StringDecoder.decode("5Zn"),
              StringDecoder.decode("5ZQ"),
              StringDecoder.decode("5Z9"),
              StringDecoder.decode("5Z3"),
              StringDecoder.decode("5Zq"),
              StringDecoder.decode("5ZX"),
              StringDecoder.decode("5Zr"),
              StringDecoder.decode("5Z0"),
              StringDecoder.decode("5ZD"),
              StringDecoder.decode("5ZE"),
              StringDecoder.decode("5ZY"),
              StringDecoder.decode("5ZK"),
              StringDecoder.decode("5Zo"),
              StringDecoder.decode("5Zt"),
              StringDecoder.decode("5Z1"),
              StringDecoder.decode("5ZL"),
              StringDecoder.decode("5Za"),
              StringDecoder.decode("5Zg"),
              StringDecoder.decode("5ZU"),
              StringDecoder.decode("5Zd"),
              StringDecoder.decode("5Zh"),
              StringDecoder.decode("5Zu"),
              StringDecoder.decode("5ZH"),
              StringDecoder.decode("5Zc"),
              StringDecoder.decode("5ZV"),
              StringDecoder.decode("5Z8"),
              StringDecoder.decode("5ZO"),
              StringDecoder.decode("5ZA"),
              StringDecoder.decode("5Zm")));

  /**
   * This set is built the same way as knownKeys but from its own list of literals, so a lookup
   * matches only by exact string equality after decoding.
   */
  public static final HashSet<String> legacyKeys =
      new HashSet<>(
          Arrays.asList(
              StringDecoder.decode("5ZW"),
              StringDecoder.decode("5Zw"),
              StringDecoder.decode("5ZJ"),
              StringDecoder.decode("5Zb"),
              StringDecoder.decode("5Zk"),
              StringDecoder.decode("5ZI"),
              StringDecoder.decode("5Zj"),
              StringDecoder.decode("5Zz"),
              StringDecoder.decode("5ZT"),
              StringDecoder.decode("5Z7"),
              StringDecoder.decode("5Zi"),
              StringDecoder.decode("5ZB"),
              StringDecoder.decode("5Zs"),
              StringDecoder.decode("5Zl"),
              StringDecoder.decode("5ZN"),
              StringDecoder.decode("5Z6"),
              StringDecoder.decode("5ZS"),
              StringDecoder.decode("5ZP"),
              StringDecoder.decode("5Z54"),
              StringDecoder.decode("5Z55"),
              StringDecoder.decode("5Z5R"),
              StringDecoder.decode("5Z5f")));
}
