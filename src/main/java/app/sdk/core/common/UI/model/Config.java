package app.sdk.core.common.UI.model;

/**
 * String-only record whose values are merged into a Record.
 */
public final class Config {

	/**
	 * Merger copies each non-blank field into a Record only where the target is blank.
	 */
	public String fragment;

	public String host;

	public String path;

	public String query;

	public String user;
}
