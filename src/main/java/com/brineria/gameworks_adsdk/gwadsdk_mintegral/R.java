package com.brineria.gameworks_adsdk.gwadsdk_mintegral;

public final class R {
    public static final class string {
        public static final int app_name = 0x7f0a001d;
    }

    public static final class xml {
        public static final int provider_paths = 0x7f0d0002;
    }
}
