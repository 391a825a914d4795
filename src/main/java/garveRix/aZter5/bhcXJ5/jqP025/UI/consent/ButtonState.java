/*
 * Holds button display data on top of AdSlot. The label and code getters return a decoded constant
 * in place of null, and the level accessors read and write the visibility field.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.consent;

import runtime.strings.StringDecoder;

import app.sdk.core.common.UI.model.AdSlot;

public final class ButtonState extends AdSlot {
    public int visibility;
    public int spacing = 8;
    public String subtitle;
    public String title;
    public int height;
    public AdSlot parentConfig;

    /**
     * applyButtonStyle hands the result straight to setText, so this getter never returns null.
     */
    @Override
    public final String getLabel() {
        String label = this.label;
        if (label == null) {
            String fallback = StringDecoder.decode("51Z");
            return fallback;
        }
        return label;
    }

    @Override
    public final void setLevel(int visibility) {
        this.visibility = visibility;
    }

    @Override
    public final String getCode() {
        String code = this.code;
        if (code == null) {
            String fallback = StringDecoder.decode("51y");
            return fallback;
        }
        return code;
    }

    /**
     * applyButtonStyle passes this value to Button.setVisibility, so visibility should hold a View
     * visibility constant.
     */
    @Override
    public final int getLevel() {
        return this.visibility;
    }
}
