package com.facebook.ads.internal;

/**
 * Exposes the dimensions of a TemplateType together with
 * the type id it was created from.
 */
public class AdSizeConfig implements AdSizeApi {

    /**
     * Kept as given, so getType returns the caller's id while the dimensions come from the
     * TemplateType it maps to.
     */
    private final int typeId;
    private final TemplateType adSize;

    public AdSizeConfig(int typeId) {
        this.adSize = TemplateType.fromValue(typeId);
        this.typeId = typeId;
    }

    @Override
    public int getWidth() {
        return adSize.getWidth();
    }

    @Override
    public int getHeight() {
        return adSize.getHeight();
    }

    @Override
    public int getMinHeight() {
        return adSize.getMinHeight();
    }

    @Override
    public int getType() {
        return this.typeId;
    }
}
