package com.welmevex.itemstickeralbum;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class Config {
    public static final ModConfigSpec SPEC;
    // If false, items you take in creative mode never count as collected.
    public static final ModConfigSpec.BooleanValue COUNT_CREATIVE;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();
        COUNT_CREATIVE = b
                .comment("If false, items you take while in creative mode do not count as collected stickers.")
                .define("countCreativeMode", true);
        // build() comes last; a value defined after it would not be part of SPEC.
        SPEC = b.build();
    }

    private Config() {
    }
}
